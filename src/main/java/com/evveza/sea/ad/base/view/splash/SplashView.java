/*
 * Contract for splash ad views, adding splash loading, intent handling, placement, screen area and
 * pause/resume to the ad lifecycle.
 */
package com.evveza.sea.ad.base.view.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.sea.ad.base.response.base.render.RenderObj;

import com.evveza.sea.ad.base.response.splash.SplashListener;

import ads.render.AdLifecycle;

public interface SplashView extends AdLifecycle {
    void onSplashLoaded(boolean hasLoader, SplashListener listener);

    /**
     * BaseSplashView does not implement this, so each concrete subclass must.
     */
    void handleSplashIntent(Intent newIntent, Activity curActivity);

    // 开屏展示时长
    void onAdShown(int showTime);

    void attachToContainer(ViewGroup container);

    RectF getScreenRect();

    boolean needsRefresh();

    void onVisibilityChanged(boolean visible, int visibility);

    View getAdView();

    RenderObj getRenderAd();

    void onPause();

    void onResume();

    boolean isSkippable();

    /**
     * Passes straight through to attachToContainer, so implementations only need to handle that
     * method.
     */
    default void attachTo(ViewGroup container) {
        attachToContainer(container);
    }
}
