/*
 * Draws a floating, draggable coin badge: a filled circle with a ring, a coin icon, optional
 * reward text and a progress arc that fills clockwise from the top. startCoinAnimation sets the
 * step size and tick budget and starts one worker thread. While playing and while ticks remain,
 * that thread adds one step to progress once per tickDelayMs and calls refreshDisplay. When
 * progress passes maxProgress it wraps to 0, the reward is shown as text and the GameCoinListener
 * is notified. The worker writes progress and strText while onDraw reads them on the UI thread.
 */
package com.evveza.adreader.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.evveza.adreader.R;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.util.ScreenUtils;

public class GameFloatCoinView extends View {
    /**
     * Kept for the dp conversion in applyMargin.
     */
    private Context context;
    private int ringColor = 0xffffd374;  // 声明并初始化颜色变量
    private int progressColor = 0xfffbab00;  // 声明并初始化内圈变量
    private int fillColor = 0xffffffff;  // 声明并初始化填充色变量
    /**
     * Decoded once in the constructor from a drawable resource and drawn scaled into a fixed
     * square at the ring's center.
     */
    private Bitmap coinBitmap; // 声明并初始化圆环中央的图标
    private int textColor = 0xff544a41;  // 声明并初始化字体颜色变量


    /**
     * Grows by increment on each worker tick; refreshDisplay wraps it to 0 once it exceeds
     * maxProgress.
     */
    private int progress;  // 声明变量：当前进度（初始为0）
    private int maxProgress = 100;  // 声明并初始化变量：最大进度（100）
    /**
     * Ring and arc stroke in pixels: 3.4dp truncated to a whole pixel.
     */
    private float strokeWidth;  // 声明变量：画笔(描边)宽度
    /**
     * refreshDisplay clears this on every call, so the reward text stays visible only until the
     * next tick.
     */
    private String strText = "";  // 声明并初始化变量：显示的文字（空字符串）


    private Paint paint;  // 声明 Paint 对象
    /**
     * Square bounds of the ring, recomputed in each onDraw and shared by the white fill and the
     * progress arc.
     */
    RectF ringBounds;  // 声明 RectF 对象，用于定义矩形的坐标


    private int downX = 0;
    private int downY = 0;
    private boolean isDragging = false;
    private float minX = 0;
    private float minY = 0;
    private float maxX;
    private float maxY;
    /**
     * Progress added per tick, set to maxProgress / coinSize by startCoinAnimation.
     */
    private int increment = 0;
    private int points = 0; // 奖励点数
    private int totalTicks = 0; // 总滴答数
    /**
     * Counts down once per tick; at 0 the worker stops advancing progress until resetTicks refills
     * it from totalTicks.
     */
    private int leftTicks = 0;  // 剩余的滴答数
    /**
     * Degrees by which the whole drawing is turned about the canvas center.
     */
    private int rotation = 0;
    private int tickDelayMs = 1000; // 点的间隔(毫秒)
    private Thread thread = null;
    /**
     * Loop flag of the worker thread; clearing it ends the loop after the current sleep.
     */
    private boolean isRunning = true;
    /**
     * While false, the worker keeps sleeping but neither spends ticks nor advances progress.
     */
    private boolean isPlay = true;


    public GameFloatCoinView(Context context) {
        this(context, null);
    }

    /**
     * Zeroing totalTicks means a later resetTicks leaves no ticks. The thread field stays set, so
     * startCoinAnimation starts no new worker afterwards.
     */
    public void stopAnimation() {
        try {
            totalTicks = 0;
            isRunning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 更新显示画面
    public void refreshDisplay() {
        // Example: with increment 25, progress goes 25, 50, 75, 100, then 125 on the fifth tick,
        // which exceeds 100, so progress returns to 0, "+points" is shown when points is positive,
        // and the listener fires. It is called from the worker thread, hence postInvalidate rather
        // than invalidate.
        strText = "";
        if (progress > maxProgress) {
            progress = 0;
            if (points > 0) {
                strText += "+" + points;
            }

            // For tick updates this runs on the worker thread, not the UI thread.
            if (coinListener != null) {
                coinListener.onCoinsEarned();
            }
        }
        // 刷新视图
        this.postInvalidate();
    }


    /**
     * 设置收入硬币事件监听器接口
     */
    public interface GameCoinListener {
        void onCoinsEarned();
    }

    private GameCoinListener coinListener;
    /**
     * Only one listener is held; a new call replaces the previous one, and null turns the callback
     * off.
     */
    public void setGameCoinListener(GameCoinListener coinListener) {
        this.coinListener = coinListener;
    }
    public void pauseAnimation() {
        isPlay = false;
    }

    /**
     * The movement since the down point is added to the current position and clamped, with the
     * right and bottom limits checked first; applyMargin changes the limits used here.
     */
    public void handleDrag(MotionEvent events) {
        float oriLeft = this.getX();
        float oriTop = this.getY();
        int height = this.getHeight();
        int width = this.getWidth();

        float moveX = events.getX() - downX;
        float moveY = events.getY() - downY;

        float startX = oriLeft + moveX;
        float startY = oriTop + moveY;
        if (startX + width > maxX) {
            this.setX(maxX - width);
        } else if (startX <= minX) {
            this.setX(minX);
        } else {
            this.setX(startX);
        }

        if (startY + height > maxY) {
            this.setY(maxY - height);
        } else if (startY <= minY) {
            this.setY(minY);
        } else {
            this.setY(startY);
        }
    }

    public void resetTicks() {
        leftTicks = totalTicks;
    }

    public void resumeAnimation() {
        isPlay = true;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 当View从窗口分离时，停止动画
        stopAnimation();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // restore at the end undoes the rotation, so later drawing on this canvas is not turned.
        canvas.save();
        // The pivot is the canvas center, while the shapes below are placed at half the width on
        // both axes, so they line up with it only in a square view.
        canvas.rotate(rotation, canvas.getWidth() / 2, canvas.getHeight() / 2);

        int width2 = getWidth() / 2;  // 获取当前 View 宽度的一半（用于计算位置）
        float padding = strokeWidth / 2.0F;  // 计算内边距
        // Example: a 120px view with a 10px stroke gives padding 5, radius 55 and bounds 5 to 115,
        // so the whole stroke stays inside the view.
        int ringRadius = (int) (width2 - padding);  // 计算圆环的半径

        // 设置圆形边框的范围
        ringBounds.left = ringBounds.top = width2 - ringRadius;  // 设置左上角坐标
        ringBounds.right = ringBounds.bottom = width2 + ringRadius;  // 设置右下角坐标

        paint.setColor(fillColor);  // 设置画笔颜色为填充色
        paint.setStyle(Paint.Style.FILL_AND_STROKE);  // 设置画笔样式为填充和描边
        canvas.drawArc(ringBounds, 0, 360, true, paint);  // 绘制圆形填充区域

        paint.setColor(ringColor);  // 设置画笔颜色为进度环的颜色
        paint.setStyle(Paint.Style.STROKE);  // 设置画笔样式为描边
        paint.setStrokeWidth(strokeWidth);  // 设置描边宽度
        paint.setAntiAlias(true);  // 设置抗锯齿
        canvas.drawCircle(width2, width2, ringRadius, paint);  // 绘制圆环


        // 绘制圆环中央的图标
        RectF oval = new RectF(width2 - 32, width2 - 32, width2 + 32, width2 + 32);
        // The icon is scaled into a fixed 64px square around the center, independent of density
        // and view size.
        canvas.drawBitmap(coinBitmap, null, oval, null);



        paint.setColor(textColor);  // 设置画笔颜色为文字颜色
        paint.setStrokeWidth(3);
        paint.setTextSize(28);  // 设置文字大小
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));  // 设置字体样式
        paint.setTextAlign(Paint.Align.CENTER);  // 设置文字对齐方式
        // The baseline sits 9px below center so the 28px text lies roughly centered on the icon.
        canvas.drawText(strText, width2, width2 + 9, paint);  // 绘制文字

        paint.setStrokeWidth(strokeWidth);  // 设置画笔笔触宽度
        paint.setColor(progressColor);  // 设置画笔颜色为内圈颜色
        paint.setStyle(Paint.Style.STROKE);  // 设置画笔样式为描边
        paint.setStrokeCap(Paint.Cap.ROUND);  // 设置画笔线帽为圆形
        paint.setStrokeWidth(strokeWidth);  // 设置画笔笔触宽度
        paint.setStyle(Paint.Style.STROKE);  // 设置画笔样式为描边
        // The sweep starts at 12 o'clock and grows clockwise: progress 25 of 100 draws 90 degrees,
        // 100 a full circle.
        canvas.drawArc(ringBounds, -90, progress * 360.0F / maxProgress, false, paint);  // 绘制圆弧
        canvas.restore();
    }


    @Override
    public boolean onTouchEvent (MotionEvent event) {
        // Every event returns true, so the view gets the rest of the gesture; there is no
        // ACTION_UP branch, so a tap without movement has no effect here.
        super.onTouchEvent(event);

        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
                if (!isDragging) {// 是否可拖动
                    float differX = Math.abs(downX - event.getX());
                    float differY = Math.abs(downY - event.getY());
                    // Dragging starts once movement exceeds the touch slop and stays on until the
                    // next ACTION_DOWN.
                    isDragging = differX > touchSlop || differY > touchSlop;
                }
                // 移动
                if (isDragging) {
                    handleDrag(event);
                }
                break;
        }

        return true;
    }

    public GameFloatCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        paint = new Paint();
        // The value is truncated to whole pixels: a result of 10.2 becomes 10.
        strokeWidth = (int) ScreenUtils.dpToPx(getContext(), 3.4f);
        ringBounds = new RectF();

        try {
            if (coinBitmap != null) {
                coinBitmap.recycle();
                coinBitmap = null;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel and has no alpha channel, so transparent parts of
            // the drawable are not kept.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            coinBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.gc_zuanshi, opts);

            // progress is still 0 here, so this only clears the text and requests a first draw.
            refreshDisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The 10dp inset is applied on every edge; maxX and maxY are taken from the default
        // display once, here.
        minX = AppHelper.dipToPx(context, 10.0F);
        minY = AppHelper.dipToPx(context, 10.0F);

        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        maxX = dm.widthPixels - minX;
        maxY = dm.heightPixels - minY;

    }

    /**
     * 感应位置
     * @param screenType portrait: 竖状; landscape: 横状
     * @param position top:靠上; bottom: 靠下
     */
    public void applyMargin(String screenType, String position) {
        // Moves one drag limit inward by 60dp. In landscape, top lowers the right limit and bottom
        // raises the left limit. Each call changes the current limit, so repeated calls add up;
        // other values change nothing.
        float margin = AppHelper.dipToPx(context, 60.0F);
        if ("portrait".equals(screenType) && "top".equals(position)) {
            minY += margin;
        } else if ("portrait".equals(screenType) && "bottom".equals(position)) {
            maxY -= margin;
        } else if ("landscape".equals(screenType) && "top".equals(position)) {
            maxX -= margin;
        } else if ("landscape".equals(screenType) && "bottom".equals(position)) {
            minX += margin;
        }
    }




    /**
     * 开始动画效果
     * @param coinSize
     */
    public void startCoinAnimation(int coinSize, int points, int seconds, int rotation) {
        // Ticks come once per tickDelayMs, so at the default 1000ms seconds equals the tick count.
        // Integer division sets the step: coinSize 3 gives 33, so the reward fires on the fourth
        // tick at 132; coinSize above 100 gives 0 and progress never moves; coinSize 0 throws
        // ArithmeticException.
        progress = 0;
        increment = maxProgress / coinSize;
        this.points = points;
        this.totalTicks = seconds;
        resetTicks();
        this.rotation = rotation;
        refreshDisplay();

        // Only the first call starts a worker; later calls reuse it by changing the shared fields
        // it reads.
        if (thread == null) {
            thread = new Thread() {
                @Override
                public void run() {
                    while(isRunning) {
                        if (isPlay && leftTicks > 0) {
                            leftTicks--;
                            progress += increment;
                            refreshDisplay();
                        }
                        try {
                            // The sleep runs on every pass, paused or not, so the loop wakes once
                            // per tickDelayMs; an interrupt is printed and the loop goes on.
                            sleep(tickDelayMs);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            thread.start();
        }
    }

}
