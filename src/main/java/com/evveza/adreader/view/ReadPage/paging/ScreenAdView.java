/*
 * Decides, while a page with an ad is shown, whether a finger drag belongs to the page flipper
 * rather than to the ad's child views. setConfigListener must be called first: without a
 * FlipConfig, or when it reports that the ad cannot flip, every event passes straight to the
 * children. On a press it records the start point and reports the press to the TouchEventListener.
 * A later move is intercepted once it passes 30 pixels on the flip axis: vertical in scroll mode,
 * horizontal otherwise.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ScreenAdView extends FrameLayout {
    FlipConfig configListener;
    float downX;
    float downY;
    TouchEventListener touchListener;

    public interface FlipConfig {
        boolean isAdCanFlip();

        boolean isAdConfigEmpty();

        boolean isScrollFlipMode();
    }

    public interface TouchEventListener {
        boolean onTouchDown(MotionEvent motionEvent);
    }

    public ScreenAdView(Context context) {
        this(context, null);
    }

    public void setTouchEventListener(TouchEventListener touchEventListener) {
        this.touchListener = touchEventListener;
    }

    public void setConfigListener(FlipConfig flipConfig) {
        this.configListener = flipConfig;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.configListener == null) {
            return false;
        }
        if (!this.configListener.isAdCanFlip()) {
            return false;
        }
        float touchX = ev.getX();
        float touchY = ev.getY();
        int action = ev.getAction();
        // Actions 0 and 2 are MotionEvent.ACTION_DOWN and ACTION_MOVE; up, cancel and other
        // actions are never intercepted.
        if (action != 0) {
            if (action == 2) {
                // Measure the drag along the axis the pages flip on
                float distanceX = Math.abs(touchX - this.downX);
                // For example, in scroll mode with a press at y 100, a move to y 131 exceeds 30,
                // so the parent takes over however far x moved.
                if ((this.configListener.isScrollFlipMode() ? Math.abs(touchY - this.downY) : distanceX) > 30.0f) {
                    return true;
                }
            }
            return false;
        }
        // The press point is kept so that later moves are measured from it, and the press itself
        // is never intercepted.
        this.downX = ev.getX();
        this.downY = ev.getY();
        this.touchListener.onTouchDown(ev);
        return false;
    }

    public ScreenAdView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ScreenAdView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }
}
