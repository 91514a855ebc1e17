/*
 * Hosts a catalog panel that slides in from the left edge over a dimmed backdrop and can be
 * dragged or flung shut. onInterceptTouchEvent uses the slope from the down point to the move
 * point to decide whether a gesture is a horizontal drag to take from the children. onTouchEvent
 * moves the panel with offsetLeftAndRight and, on release, either closes it after a tap outside or
 * lets settle pick open or closed from velocity and position. Animated moves go through
 * smoothScrollBy into a Scroller that dispatchDraw advances each frame, and dispatchDraw also
 * paints the edge shadow and the backdrop. The panel is the child with id catalog_layout and has
 * to exist before any gesture or show call.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;

import com.evveza.adreader.R;
import com.evveza.common.util.Util;

public class CatalogGestureLayout extends FrameLayout {
    private static final int MODE_IDLE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SETTLE = 2;
    /**
     * Upper bound in ms for every smoothScrollBy animation.
     */
    private static final int MAX_SCROLL_DURATION = 400;
    /**
     * Backdrop alpha when the panel is fully shown, as a fraction of opaque.
     */
    private static final float SHADOW_ALPHA_RATIO = 0.7f;
    
    private Scroller scroller;
    private int minFlingVelocity;
    private Point movePoint;
    private Point downPoint;
    /**
     * One of the MODE_ constants; MODE_DRAG means this layout owns the current gesture.
     */
    private int scrollMode;
    private int touchSlop;
    private float lastX;
    private VelocityTracker velocityTracker;
    /**
     * Set when a tap lands right of the panel while no animation runs, so lifting the finger
     * closes the catalog; any movement past touch slop clears it.
     */
    private boolean isClosing = false;
    /**
     * Set when a gesture is judged vertical, so this layout stops trying to intercept it until the
     * next down.
     */
    private boolean isDragBlocked = false;
    private boolean enableScroll = true;
    private View catalogView;
    /**
     * Fallback panel width of 310 dp, used by showCatalog when the panel has not been laid out
     * yet.
     */
    private int catalogWidth;
    // 滑动阴影
    private Drawable shadowDrawable;
    private int shadowWidth;
    private Paint shadowPaint;
    
    public CatalogGestureLayout(Context context) {
        super(context);
        initView(context);
    }
    
    /**
     * Picks the end position after a release. With a minimum fling velocity of 50 px/s the
     * threshold is 100: a speed of 300 opens the panel fully, -300 closes it, and anything in
     * between falls back to position. On a 310 wide panel a left edge at -200 (past half, -155)
     * closes and one at -100 opens. The closed target also hides the shadow strip, so the panel
     * lands at minus its width minus shadowWidth.
     */
    private void settle(float x, int extraSpec) {
        resetVelocityTracker();
        // 当前item左边相对于View左边缘的距离
        int distance = catalogView.getLeft() - 0;
        if (extraSpec > minFlingVelocity << 1) {
            // 具有向右的水平速度，直接完全展开
            smoothScrollBy(catalogView.getLeft(), -distance, Math.abs(extraSpec));
        } else if (extraSpec < -(minFlingVelocity << 1)) {
            // 具有向左的水平速度，直接完全隐藏
            smoothScrollBy(catalogView.getLeft(), - catalogView.getWidth() - shadowWidth - catalogView.getLeft(), Math.abs(extraSpec));
        } else if (catalogView.getLeft() < -catalogView.getMeasuredWidth() * 0.5) {
            // 移出超过菜单的一半，则完全隐藏
            smoothScrollBy(catalogView.getLeft(), - catalogView.getWidth() - shadowWidth - catalogView.getLeft(), Math.abs(extraSpec));
        } else {
            // 没超过菜单的一半，则完全展开
            smoothScrollBy(catalogView.getLeft(), -catalogView.getLeft(), Math.abs(extraSpec));
        }
    }
    
    private void stopScroll() {
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }
    
    /**
     * 两点之间的距离
     */
    public int distance(Point p0, Point p1) {
        // x方向差
        int m = p0.x - p1.x;
        // y方向差
        int n = p0.y - p1.y;
        // The result is truncated to an int, e.g. points 3 and 4 apart give 5.
        return (int) Math.sqrt(m * m + n * n);
    }
    
    /**
     * 过两点的直线的斜率
     */
    public float slope(Point p0, Point p1) {
        // Horizontal over vertical movement, so a larger value means a more horizontal gesture.
        // When the y values match but x differs, float division gives an infinity, which the
        // caller's abs check treats as horizontal.
        return ((float) (p0.x - p1.x)) / ((float) (p0.y - p1.y));
    }

    /**
     * 重置滑动速度跟踪器
     */
    protected void resetVelocityTracker() {
        // Also returns to MODE_IDLE, so settling ends the current drag state.
        scrollMode = MODE_IDLE;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // Each frame while the Scroller runs, the panel is shifted so its left edge matches
            // the scroller's x, then another frame is requested.
            if (scroller.computeScrollOffset()) {
                catalogView.offsetLeftAndRight(scroller.getCurrX() - catalogView.getLeft());
                // Any finished animation that does not end at left 0 counts as a close, so only
                // the fully open position keeps the layout visible.
                if (scroller.isFinished() && catalogView.getLeft() != 0) {
                    // 隐藏动画结束，通过setVisibility()隐藏该view
                    hideLayout();
                }
                ViewCompat.postInvalidateOnAnimation(this);
            }
            super.dispatchDraw(canvas);
            // 绘制阴影
            shadowDrawable.setBounds(catalogView.getRight(), 0,
                    catalogView.getRight() + shadowWidth, getMeasuredHeight());
            // 绘制阴影
            shadowDrawable.draw(canvas);
            // The backdrop is drawn only while the panel's right edge lies inside the layout. Its
            // alpha scales with how much of the panel shows: a right edge at 155 on a 310 wide
            // panel gives 0.5 × 0.7 × 255 ≈ 89.
            if (catalogView.getRight() < getMeasuredWidth() &&
                    catalogView.getRight() > 0) {
                float percent = ((float) catalogView.getRight() / catalogView.getMeasuredWidth());
                shadowPaint.setAlpha((int) (percent * SHADOW_ALPHA_RATIO * 255));
                canvas.drawRect(catalogView.getRight(), 0, getMeasuredWidth(), getMeasuredHeight(), shadowPaint);
            }
        } catch (Exception e) {
            // 绘制异常时忽略
        }
    }

    /**
     * Animates from the current position to fully hidden with the default 400 ms duration; does
     * nothing if no panel can be found.
     */
    public void hideCatalog() {
        if (catalogView == null) {
            catalogView = findViewById(R.id.catalog_layout);
        }
        if (catalogView == null) {
            return;
        }
        smoothScrollBy(catalogView.getLeft(), -catalogView.getWidth() - shadowWidth - catalogView.getLeft(), 0);
    }

    public void hideLayout() {
        setVisibility(GONE);
    }
    
    /**
     * 将距离占比映射到以0.5为中心的正弦曲线上
     */
    public float interpolate(float t) {
        // Returns 0 at t = 0.5, a negative value below it and a positive one above it, so the
        // influence distance in smoothScrollBy grows with the share of the width being moved.
        return (float) Math.sin((float) ((t - 0.5f) * 0.4712389167638204));
    }
    
    protected void initView(Context context) {
        // Decelerating interpolator shared by all animated moves.
        scroller = new Scroller(context, AnimationUtils.loadInterpolator(context, R.anim.interpolator_decelerate));
        scrollMode = MODE_IDLE;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        downPoint = new Point();
        movePoint = new Point();
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[] {0x00000000,0x55333333});
        shadowWidth = Util.Size.dp2px(5);
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.BLACK);

        // Clicks on the layout itself close the catalog.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCatalog();
            }
        });

        // Children inflated from XML are added after the constructor runs, so this lookup can
        // return null; showCatalog and hideCatalog repeat it when needed.
        catalogView = findViewById(R.id.catalog_layout);
        catalogWidth = Util.Size.dp2px(310);
    }

    /**
     * Makes the layout visible and slides the panel from fully hidden (its width plus the shadow
     * to the left) to left edge 0, using the measured width or the 310 dp fallback.
     */
    public void showCatalog() {
        if (catalogView == null) {
            catalogView = findViewById(R.id.catalog_layout);
        }
        setVisibility(VISIBLE);
        int catalogViewWidth;
        if (catalogView.getWidth() > 0) {
            catalogViewWidth = catalogView.getWidth();
        } else {
            catalogViewWidth = catalogWidth;
        }
        int from = -catalogViewWidth - shadowWidth;
        int length = catalogViewWidth + shadowWidth;
        smoothScrollBy(from, length, 0);
    }

    /**
     * Starts a Scroller run of dx pixels from start and requests a frame; dispatchDraw applies the
     * motion. A dx of zero does nothing, and with no velocity the duration is 400 ms. With
     * velocity, on a 1080 px layout moving 540 px, the ratio 0.5 gives an influence of 540: 2000
     * px/s gives 4 × 270 = 1080 ms, capped to 400, and 10000 px/s gives 4 × 54 = 216 ms.
     */
    public void smoothScrollBy(int start, int dx, int velocity) {
        if (dx != 0) {
            int width = getMeasuredWidth();
            int halfWidth = width / 2;
            // dx的占比值
            float distanceRatio = Math.min(1f, 1.0f * Math.abs(dx) / width);
            // 按距离占比计算影响距离
            float distanceInfluence = halfWidth + interpolate(distanceRatio) * halfWidth;
            int duration = MAX_SCROLL_DURATION;
            if (velocity > 0) {
                // 有滑动速度时按速度计算时长
                duration = 4 * Math.round(1000 * Math.abs(distanceInfluence / velocity));
            }
            // 确定最大动画播放时间，不超过MAX_SCROLL_DURATION
            int duration0 = MAX_SCROLL_DURATION;
            scroller.startScroll(start, 0, dx, 0, Math.min(duration0, duration));
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling disabled, interception falls back to FrameLayout's behavior.
        if (!enableScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        float x;
        float y;
        x = ev.getX();
        y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            downPoint.x = (int) x;
            downPoint.y = (int) y;
            // 重置拦截事件，防止上一次遗留下来是isDragBlocked为true，后面不会处理事件
            isDragBlocked = false;
        }
        // 已处于拖拽状态时，目录区域内的移动直接拦截
        if (ev.getAction() == MotionEvent.ACTION_MOVE && scrollMode != MODE_IDLE) {
            // Once a drag or a settle is under way, moves over the panel are always taken; moves
            // to its right fall back to default interception.
            return x < catalogView.getRight() || super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down during a running animation starts in drag mode, so the gesture is
                // intercepted and can catch the panel mid-move.
                scrollMode = (scroller.isFinished()) ? MODE_IDLE : MODE_DRAG;
                break;
            case MotionEvent.ACTION_MOVE: {
                movePoint.x = (int) x;
                movePoint.y = (int) ev.getY();
                int distance = distance(downPoint, movePoint);
                float slope = slope(downPoint, movePoint);
                if (!isDragBlocked) {
                    if (distance >= touchSlop) {
                        // A slope above 2 means horizontal movement exceeds twice the vertical.
                        // Below 0.8 the gesture is mostly vertical and is left to the children,
                        // and slopes between the two decide nothing yet.
                        if (Math.abs(slope) > 2) {
                            // 直线有一定的斜率
                            lastX = x;
                            // 横向拖拽
                            scrollMode = MODE_DRAG;
                            // 取消点击关闭
                            isClosing = false;
                        } else {
                            if (scrollMode != MODE_DRAG && Math.abs(slope) < 0.8f) {
                                // 纵向滑动，不拦截
                                isDragBlocked = true;
                            }
                        }
                    }
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scrollMode = MODE_IDLE;
                break;
        }
        // Intercept only a horizontal drag that has not been ruled vertical.
        if (scrollMode == MODE_DRAG && !isDragBlocked) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Disabled scrolling still consumes every event that reaches here, so nothing is handed
        // back to the parent.
        if (!enableScroll) {
            return true;
        }
        int extraSpeed;
        float x;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 重置拦截标记
            isDragBlocked = false;
        }
        x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!scroller.isFinished()) {
                    // 动画进行中且按在目录区域内，停止动画
                    if (x < catalogView.getRight()) {
                        isClosing = false;
                        stopScroll();
                    }
                }
                // 动画已结束且按在目录右侧区域时，抬起后关闭
                isClosing = (scroller.isFinished()) && x > catalogView.getRight();
                lastX = x;
                // The tracker is created once per gesture and released by settle through
                // resetVelocityTracker.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float dx = x - lastX;
                movePoint.x = (int) x;
                movePoint.y = (int) ev.getY();
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(ev);
                float catalogViewLeft = catalogView.getLeft();
                // 滑动距离超出触摸最小，防止手指不经意的抖动导致页面在未滑动的情况下发生意外滑动
                int distance = distance(downPoint, movePoint);
                if (distance >= touchSlop) {
                    float destPos = catalogViewLeft + dx;
                    // A move applies only if the left edge stays between minus the panel width and
                    // 0, so the panel cannot be dragged past fully open. A move that would
                    // overshoot is skipped entirely rather than clamped.
                    if (destPos <= 0 && destPos >= -catalogView.getWidth()) {
                        catalogView.offsetLeftAndRight((int) dx);
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                    // 只要用户尝试滑动，就表示用户不希望关闭或明显后续想要处理滑动，标记为不可以处理关闭
                    isClosing = false;
                }
                lastX = x;
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                extraSpeed = 0;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Velocity is in pixels per second; a positive value means moving right,
                    // toward opening.
                    velocityTracker.computeCurrentVelocity(1000);
                    extraSpeed = (int) velocityTracker.getXVelocity();
                }
                // 按下位于关闭区域且没有发生滑动时才关闭
                if (isClosing) {
                    isClosing = false;
                    // Closing after a tap ignores the measured speed and uses the default
                    // duration.
                    int dx = -catalogView.getWidth() - shadowWidth;
                    smoothScrollBy(catalogView.getLeft(), dx - catalogView.getLeft(), 0);
                } else {
                    // 处理自动滚动scroller
                    settle(x, extraSpeed);
                }
                break;
        }
        return true;
    }
    
    /**
     * When false, neither dragging nor tap-to-close is handled, but showCatalog and hideCatalog
     * still animate.
     */
    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    public CatalogGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CatalogGestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CatalogGestureLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
}
