/*
 * Draws five animated vertical bars whose lengths follow the absolute sine of each bar's fixed
 * offset plus a shared phase. In top mode each bar is centred on topBaseline; in bottom mode bars
 * grow upward from bottomBaseline. start hands advancePhase to CoroutineFlows on the main
 * dispatcher, and stop or detaching from the window cancels that task. The XML constructor reads
 * mode, stroke width, colour and spacing, then derives a fixed measured size.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.coroutine.handler.DelayedTask;
import com.evveza.adreader.R;

public class WaveLineView extends View {

    /**
     * Built by initPaint, which must run after color and strokeWidth hold their final values.
     */
    private Paint paint;

    // 顶部数据
    private int[] topAmplitudes = new int[]{16, 16, 16, 16, 16};
    // 底部
    private int[] bottomAmplitudes = new int[]{32, 32, 32, 32, 32};
    // 顶部中心的y
    private int topBaseline = 25;
    // 底部中心的y
    private int bottomBaseline = 45;
    // 每条线条的相位偏移
    private int[] phases = new int[]{90, 30, 0, 210, 270};
    // 顶部或者底部
    private int mode = 0;
    // 线条宽度
    private int strokeWidth = 8;
    // 线条颜色
    private String color = "#FF0000";
    // 当前动画相位
    private float phase = 1f;
    // 线条之间的间距
    private int spacing = 5;
    // 绘制模式
    private static final int MODE_TOP = 0;
    private static final int MODE_BOTTOM = 1;
    // 度数转弧度
    private double radiansPerDegree = Math.PI / 180;
    // 动画是否运行
    public boolean running = true;
    // 动画任务handler
    private DelayedTask animationTask;
    // 默认宽度，根据情况会被调整
    private int measuredWidth = 70;
    // 默认高度，根据情况会被调整
    private int measuredHeight = 55;
    
    
    public WaveLineView(Context context) {
        super(context);
        // 初始化画笔
        initPaint();
    }

    private void initPaint() {
        // 初始化画笔
        paint = new Paint();
        paint.setColor(Color.parseColor(color));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * 每一个loop 的动画 渲染功能
     */
    private void advancePhase() {
        // Values go 1, 4, ..., 358, then 361 % 360 = 1, so the phase stays in [0, 360) and repeats
        // every 120 runs.
        phase = (phase + 3f) % 360f;
        // postInvalidate can be called from any thread and queues an onDraw that uses the new
        // phase.
        postInvalidate();
    }

    public void stopSafely() {
        try {
            // Any exception from stop is swallowed, so onDetachedFromWindow cannot throw from
            // here.
            stop();
        } catch (Exception ignored) {
            
        }
    }

    public void stop() {
        running = false;
        if (animationTask != null) {
            animationTask.cancel();
            animationTask = null;
        }
    }

    public void start() {
        running = true;
        // Cancelling the earlier task first means only one task is held, even if start is called
        // twice.
        if (animationTask != null) {
            animationTask.cancel();
            animationTask = null;
        }
        // The returned DelayedTask is kept so that stop can cancel it.
        animationTask = CoroutineFlows.schedule(Dispatcher.MAIN, this::advancePhase, 15L);
        
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSafely();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mode == MODE_TOP) {
            // 绘制波浪
            float x = spacing + 2;
            // Bars start at x = spacing + 2 and step by spacing + strokeWidth; with the defaults 5
            // and 8 they sit at 7, 20, 33, 46 and 59. Both amplitude arrays need at least
            // phases.length entries.
            for (int i = 0; i < phases.length; i++) {
                float phase = this.phases[i];
                // Example: bar 0 has offset 90, and with phase 1 it gets 16 * |sin(91°)| ≈ 16, so
                // it spans y 9 to 41 around baseline 25. The local phase shadows the field, hence
                // this.phase.
                float height = topAmplitudes[i] * (float) Math.abs(Math.sin(radiansPerDegree * (phase + this.phase)));
                canvas.drawLine(x, topBaseline - height, x, topBaseline + height, paint);
                x += spacing + strokeWidth;
            }
            return;
        }

        if (mode == MODE_BOTTOM) {
            // 绘制波浪
            float x = spacing + 2;
            for (int i = 0; i < phases.length; i++) {
                float phase = this.phases[i];
                float height = bottomAmplitudes[i] * (float) Math.abs(Math.sin(radiansPerDegree * (phase + this.phase)));
                // Only the upper end moves: with amplitude 32 and baseline 45 the bar reaches up
                // to y 13 at most.
                canvas.drawLine(x, bottomBaseline - height, x, bottomBaseline, paint);
                x += spacing + strokeWidth;
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The fixed size replaces what super measured, so the parent's measure specs have no
        // effect.
        super.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.n2);
        // 从XML 属性中解析模式（顶部或底部），默认为顶部
        mode = a.getInt(R.styleable.n2_waveLine_mode, MODE_TOP);
        // 设置线条的宽度
        strokeWidth = a.getInt(R.styleable.n2_waveLine_strokeWidth, 8);
        // 获取字符串属性值，可能为 null
        String waveLineColor = a.getString(R.styleable.n2_waveLine_color);
        // 如果 waveLineColor 不为 null，则将其赋值给 color 属性
        if (waveLineColor != null) {
            color = waveLineColor;
        }
        // 从XML 属性中解析每个线条之间的间距，默认为 5
        spacing = a.getInt(R.styleable.n2_waveLine_spacing, 5);

        a.recycle();
        // With the defaults 8 and 5 this is 8 * 5 + 5 * 5 = 65; the one-argument constructor keeps
        // 70.
        measuredWidth = strokeWidth * phases.length + spacing * phases.length;
        // 根据模式调整视图高度
        if (mode == MODE_TOP) {
            // Top mode gives 25 * 2 = 50 and bottom mode 45 + 10 = 55. Any other mode keeps 55,
            // and onDraw then draws nothing.
            measuredHeight = topBaseline * 2;
        } else if (mode == MODE_BOTTOM) {
            measuredHeight = bottomBaseline + 10;
        }
        
        // Runs after the attributes are read so the paint uses them. Color.parseColor throws
        // IllegalArgumentException for a colour string it cannot parse.
        initPaint();
        
    }

}
