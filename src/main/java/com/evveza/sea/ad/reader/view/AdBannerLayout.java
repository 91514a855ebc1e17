/*
 * Draws its children only while a PageBannerHandle is set and reports canShowAd as true; otherwise
 * nothing inside is drawn. When the handle's config is not enabled, moveX (0 to 1) fades the
 * content and slides it down by that fraction of the height, and near 1 it takes all touches away
 * from the children. Call setBannerHandle before setMoveX or focus changes, because both ignore
 * input while the handle is null.
 */
package com.evveza.sea.ad.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.sea.ad.reader.handle.read.PageBannerHandle;

public class AdBannerLayout extends FrameLayout {
    private PageBannerHandle bannerHandle;

    private float moveX;

    public AdBannerLayout(@NonNull Context context) {
        super(context);
    }

    public AdBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no handle, canShowAd is false, so the children are never drawn.
        boolean canShowAd = bannerHandle != null && bannerHandle.canShowAd();
        if (bannerHandle != null && !bannerHandle.isConfigEnabled()) {
            if (canShowAd) {
                // For example, moveX 0.5 gives alpha (1 - 0.5) * 255 = 127 and moves the content
                // down by half the measured height.
                canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(),
                        (int) ((1 - moveX) * 255));
                canvas.translate(0, getMeasuredHeight() * moveX);
            }
        }

        if (canShowAd) {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (bannerHandle != null && !bannerHandle.isConfigEnabled() && bannerHandle.canShowAd()) {
            // Once the content has slid almost fully away, touches are intercepted so the children
            // cannot be tapped.
            if (moveX >= 0.95F) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && bannerHandle != null && !bannerHandle.isConfigEnabled() && bannerHandle.canShowAd()) {
            // On regaining focus, position is reset from the handle's paused flag: paused gives
            // the hidden state 1, otherwise the visible state 0.
            if (bannerHandle.paused) {
                setMoveX(1);
            } else {
                setMoveX(0);
            }
        }
    }

    public void setBannerHandle(PageBannerHandle bannerHandle) {
        this.bannerHandle = bannerHandle;
    }

    public void setMoveX(float moveX) {
        if (bannerHandle != null && !bannerHandle.isConfigEnabled() && bannerHandle.canShowAd()) {
            // Calls made while the handle conditions fail are dropped, so moveX keeps its old
            // value; a redraw is requested only when the value really changes.
            boolean changed = this.moveX != moveX;
            this.moveX = moveX;
            if (changed) {
                invalidate();
            }
        }
    }
}
