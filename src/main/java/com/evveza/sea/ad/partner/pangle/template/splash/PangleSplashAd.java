/*
 * Wraps a Pangle app-open ad in the shared splash-ad type so the splash pipeline can show it. The
 * constructor hands the SDK ad and its request to the base class. bindView registers an SDK
 * interaction listener that forwards clicks, shows and dismissals to the base wrapper's reporting
 * methods, then asks the SDK to show the ad over the target's activity. Most other overrides are
 * empty or return fixed values.
 */
package com.evveza.sea.ad.partner.pangle.template.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.evveza.sea.ad.base.response.splash.SplashAd;
import com.evveza.sea.ad.base.response.splash.SplashListener;

import app.ad.info.AdRequest2;
import config.ExtraInfo;

public class PangleSplashAd extends SplashAd<PAGAppOpenAd> {

    public PangleSplashAd(PAGAppOpenAd adObject, AdRequest2 adRequest) {
        super(adObject, adRequest);
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo info) {

    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void bindView(ViewGroup target, SplashListener listener) {
        // The base bindView runs first, ahead of the null check, so its setup happens even when no
        // SDK ad is held.
        super.bindView(target, listener);

        // data is the SDK ad held by the base class; without it there is nothing to attach a
        // listener to or to show.
        if (data == null) { return; }

        // The listener is registered before show is called, so callbacks from this display reach
        // the wrapper.
        data.setAdInteractionListener(new PAGAppOpenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                // A click calls reportClick on the wrapper.
                PangleSplashAd.this.reportClick();
            }

            @Override
            public void onAdShowed() {
                PangleSplashAd.this.onShow();
            }

            @Override
            public void onAdDismissed() {
                PangleSplashAd.this.onAdClose();
            }
        });

        // The cast requires the target view's context to be an Activity; any other context type
        // throws ClassCastException here.
        data.show((Activity) target.getContext());
    }

    @Override
    public void start() { }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void jumpTo(Intent intent, Activity activity) {
        super.jumpTo(intent, activity);
    }

    @Override
    public int getLoadState() { return 0; }

    @Override
    public void resume() { }

    @Override
    public void pause() { }

    @Override
    public void load() { }

    // a loaded ad stays usable for 24 hours
    @Override
    public boolean isVisible() {
        // 24 * 60 * 60 * 1000 is 86,400,000 ms and fits in an int. A request made 23 hours ago
        // gives 82,800,000, which is below that, so true; at 25 hours the result is false.
        return System.currentTimeMillis() - requestTime < 24 * 60 * 60 * 1000;
    }

    @Override
    public void setVisibility(int state) { }

    @Override
    public void attachView(View view) { }

    @Override
    public void refresh() {
    }
}
