package com.evveza.sea.ad.partner.base.views.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container a splash ad is bound into; it keeps the time the ad view appeared in it.
 */
public class YYSplashContainer extends FrameLayout {

    // 广告视图出现的时间
    private long viewAppearTime;

    public YYSplashContainer(Context context) {
        super(context);
    }

    public YYSplashContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAppearTime(long viewAppearTime) {
        this.viewAppearTime = viewAppearTime;
    }

    public long getViewAppearTime() {
        return viewAppearTime;
    }
}
