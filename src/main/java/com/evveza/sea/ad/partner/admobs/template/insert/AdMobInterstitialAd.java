/*
 * Wraps an SDK interstitial that has already loaded as an InsertObj, so the insert pipeline can
 * show it and hear its events. bindActivity is the only method with real work. It hands the
 * activity and callback to the base class, registers full-screen callbacks, then shows the ad.
 * Dismissal maps to onAdClose, a click to reportClick, and the shown event schedules onShow 150 ms
 * later. isVisible treats the ad as usable for 30 minutes after its request time; most other
 * lifecycle overrides are empty and the state getters return 0.
 */
package com.evveza.sea.ad.partner.admobs.template.insert;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.insert.InsertCallback;
import com.evveza.sea.ad.base.response.insert.InsertObj;

import config.ExtraInfo;
import app.ad.info.AdRequest2;

public class AdMobInterstitialAd extends InsertObj<InterstitialAd> {

    public AdMobInterstitialAd(InterstitialAd interstitialAd, AdRequest2 adRequest) {
        super(interstitialAd, adRequest);
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {

    }

    @Override
    public boolean isValid() {
        // Returns true whatever the ad's state; the ad's age is judged separately by isVisible.
        return true;
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void bindActivity(Activity activity, InsertCallback callback) {
        super.bindActivity(activity, callback);
        // The callback is set before data.show further down, so events raised from the moment the
        // ad appears reach these handlers.
        data.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                onAdClose();
            }

            @Override
            public void onAdClicked() {
                reportClick();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // The impression is reported on the shared weakHandler 150 ms after the shown
                // event rather than inside this callback; the posted method reference keeps this
                // callback instance reachable until it runs.
                YYHandler.getInstance().weakHandler.postDelayed(this::reportImpression, 150);
            }

            private void reportImpression() {
                YYLog.logD("AdMobInterstitial", "onAdImpression report realEcpm: " + getViewCount());
                onShow();
            }
        });
        data.show(activity);
    }

    @Override
    public boolean isVisible() {
        // The window is 30 * 60 * 1000 = 1,800,000 ms and the boundary is included. An ad
        // requested 29 minutes ago gives true; one requested 31 minutes ago gives false.
        return System.currentTimeMillis() - getAdInfo().getRequestTime() <= 30 * 60 * 1000;
    }

    @Override
    public void setVisibility(int isVisible) {

    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void load() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public int getLoadState() {
        // Both state getters return the constant 0 and do not track load or display progress.
        return 0;
    }

    @Override
    public int getState() {
        return 0;
    }

}
