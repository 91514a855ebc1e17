/*
 * Wraps a loaded AdMob app-open ad as a SplashAd so the shared splash flow can show it and hear
 * its events. bindView does the work: after the base class binds the container and listener, it
 * attaches a full-screen callback to data and shows the ad over the container's Activity. That
 * callback turns SDK events into the base class's click, close, failure and show reports.
 * isVisible limits use to three hours after requestTime, and the other overrides return fixed
 * values, defer to the base class or do nothing.
 */
package com.evveza.sea.ad.partner.admobs.template.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.splash.SplashAd;
import com.evveza.sea.ad.base.response.splash.SplashListener;

import app.ad.info.AdRequest2;
import config.ExtraInfo;

public class AdMobSplashObject extends SplashAd<AppOpenAd> {
    private static final String TAG = "AdMobSplashObj";

    public AdMobSplashObject(AppOpenAd ad, AdRequest2 adRequest) {
        super(ad, adRequest);
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void bindView(ViewGroup container, SplashListener listener) {
        // The base binding runs first, so the container and listener are recorded even when there
        // is no ad to show.
        super.bindView(container, listener);
        // With no data, no callback is attached and nothing is shown.
        if (null == data) return;
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                reportClick();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                onAdClose();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Called when ad fails to show.
                onFailure(adError.getCode(), adError.getMessage());
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // The impression is reported 10 ms after the ad appears, posted through the shared
                // weak handler. onAdImpression stays empty, so this is the only place where onShow
                // is reached.
                YYHandler.getInstance().weakHandler.postDelayed(() -> reportImpression(), 10);
            }

            private void reportImpression() {
                // The value logged under the realEcpm label is getViewCount().
                YYLog.logD("AdMobSplash", "onAdImpression report realEcpm: " + getViewCount());
                onShow();
            }
        };
        data.setFullScreenContentCallback(fullScreenContentCallback);
        // The callback is set before show so that no event is missed. The container's context must
        // be an Activity, or the cast throws ClassCastException.
        data.show((Activity) container.getContext());

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public boolean isVisible() {
        // Expires three hours after requestTime: 3 * 60 * 60 * 1000 = 10,800,000 ms, which fits in an
        // int.
        return System.currentTimeMillis() - requestTime < 3 * 60 * 60 * 1000;
    }

    @Override
    public void setVisibility(int type) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void jumpTo(Intent intent, Activity origin) {
        super.jumpTo(intent, origin);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void start() {

    }

    @Override
    public void load() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public int getMaterialType() {
        return 0;
    }
}
