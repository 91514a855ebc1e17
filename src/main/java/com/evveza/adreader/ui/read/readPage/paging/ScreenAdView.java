/*
 * Wraps the read-page ad area and routes touches according to a ConfigListener. When ads are
 * disabled, every dispatched event is also handed to the listener along with the view's last known
 * size. When ads are enabled, the view reports each down to the TouchEventListener and intercepts
 * the gesture once it moves more than 30 px along the scroll axis. The owner sets both listeners
 * after construction, and RecomView reuses these interfaces.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ScreenAdView extends FrameLayout {
    /**
     * Updated in onSizeChanged; both are 0 until the first layout.
     */
    int viewWidth, viewHeight;

    public ScreenAdView(Context context) {
        this(context, null);
    }
    public ScreenAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    ScreenAdViewPath pathView;
    private void initPathView(Context context) {
        pathView = new ScreenAdViewPath(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pathView.setLayoutParams(params);
        addView(pathView);
    }

    /**
     * touch (Menu-ad)
     */
    private float touchDownX;
    private float touchDownY;
    ScreenAdView.ConfigListener configListener;

    /**
     * touch 事件监听
     */
    ScreenAdView.TouchEventListener touchListener;
    /**
     * 防止多次点击
     */
    int clickCount = 0;
    boolean touchActive = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down starts a new gesture and resets the counter; an up or cancel ends it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            clickCount = 0;
            touchActive = true;
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
            touchActive = false;
        }

        // With ads disabled, the listener sees every event in addition to normal dispatch,
        // together with the view size, so it can map the touch to its own page handling.
        if (configListener != null){
            if (!configListener.isAdEnabled()) {
                configListener.dispatchTouch(ev, viewWidth, viewHeight);
                if (touchActive && ev.getAction() == MotionEvent.ACTION_UP){
                    clickCount++;
                }
            }
        }

        if (clickCount > 1) {
            return true;
        }

        // Normal dispatch still runs, so children receive the event after the listener.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if(null == configListener){
            return false;
        }

        // Interception applies only when ads are enabled; otherwise the children keep the whole
        // gesture.
        if (!configListener.isAdEnabled())
            return false;

        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                // Reports the down with fromChild false, which tells the listener apart from
                // RecomView's calls, which pass true.
                touchListener.handleTouch(ev, false);
                break;

            case MotionEvent.ACTION_MOVE:
                float distance = Math.abs(x - touchDownX);
                if (configListener.isVerticalScroll()) {
                    distance = Math.abs(y - touchDownY);
                }
                // Same 30 px threshold as RecomView, measured vertically or horizontally as the
                // listener decides.
                if (distance > 30) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    public void setConfigListener(ConfigListener configListener) {
        this.configListener = configListener;
    }

    /**
     * 设置 touch 事件监听
     */
    public void setTouchEventListener(TouchEventListener touchListener){
        this.touchListener = touchListener;
    }

    /**
     * isVerticalScroll picks the axis for the move threshold and isAdEnabled picks the routing
     * here. isAdVisible and hasBottomBar are read by RecomView when it binds.
     */
    public interface ConfigListener {
        boolean isVerticalScroll();

        boolean isAdEnabled();

        boolean isAdVisible();

        boolean hasBottomBar();

        void dispatchTouch(MotionEvent ev, int w, int h);
    }
    /**
     * touch 事件监听
     */
    public interface TouchEventListener{
        /**
         * The returned value is ignored by both views that call it.
         */
        boolean handleTouch(MotionEvent ev, boolean fromChild);
    }
}
