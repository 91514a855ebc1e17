/*
 * A frame layout that hosts the reader banner. While a child is attached, each touch it dispatches
 * is first handed to that AdLifecycle child, together with its cached size and window position.
 * setFullScreen rebuilds its bottom-anchored layout params so it grows by a top padding.
 */
package com.evveza.sea.ad.reader.view.page;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.common.YYUtils;
import com.evveza.sea.ad.AdManager;

import ads.render.AdLifecycle;

public class YYReadPageBannerContainer extends FrameLayout {
    // banner的容器，把触摸事件连同自身尺寸和窗口坐标交给子控件处理

    protected TouchListener listener;
    protected AdLifecycle childView;

    int[] locationInWindow = new int[2];
    int viewWidth;
    int viewHeight;

    int defaultBannerHeight = YYUtils.dp2px(60.0F);

    public YYReadPageBannerContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // 通知外部监听
    private void notifyListener(@NonNull AdLifecycle adLifecycle) {
        if (listener != null) {
            listener.onTouch();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (childView != null) {
            // The child decides when to invoke the passed callback, which reaches the
            // TouchListener. The event is still dispatched normally afterwards.
            childView.onTouchMove(ev, viewWidth, viewHeight, locationInWindow, adLifecycle -> {
                notifyListener(adLifecycle);
            });
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 记录控件尺寸及其在窗口中的坐标
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These values are what the child receives on each touch. Before the first size change
        // they are 0.
        viewWidth = w;
        viewHeight = h;
        this.getLocationInWindow(locationInWindow);
    }

    public void setChildView(AdLifecycle childView){
        this.childView = childView;
    }


    public interface TouchListener {
        /**
         * 外部触摸事件回调
         */
        void onTouch();
    }

    public void setFullScreen(int slogan_padding) {
        if (AdManager.DebugFlags.enabled){
            if (slogan_padding>0){
                this.setBackgroundColor(Color.BLUE);
            }else{
                this.setBackgroundColor(Color.TRANSPARENT);
            }

        }
        // At density 3, a padding of 20 gives a height of 180 + 60 = 240 px, with the top 60 px as
        // padding. A padding of 0 restores the plain 60 dp strip.
        int slogan_padding_top= YYUtils.dp2px(slogan_padding);
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,defaultBannerHeight+slogan_padding_top);
        params.gravity= Gravity.BOTTOM;
        this.setLayoutParams(params);
        this.setPadding(0,slogan_padding_top,0,0);
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }
}
