/*
 * Wraps a loaded Liftoff InterstitialAd, kept by the base class as data, for the insert flow.
 * Binding an activity starts playback at once, and readiness is the SDK's canPlayAd check.
 * Visibility ends 30 minutes after the request. The remaining lifecycle methods are empty or
 * return fixed values.
 */
package com.evveza.sea.ad.partner.liftoff.template.insert;

import android.app.Activity;
import android.view.View;

import com.vungle.ads.InterstitialAd;
import com.evveza.sea.ad.base.response.insert.InsertCallback;
import com.evveza.sea.ad.base.response.insert.InsertObj;
import config.ExtraInfo;
import app.ad.info.AdRequest2;

public class InterstitialAdResponse extends InsertObj<InterstitialAd> {

    public InterstitialAdResponse(InterstitialAd interstitialAd, AdRequest2 adRequest) {
        super(interstitialAd, adRequest);
    }

    @Override
    public void bindActivity(Activity activity, InsertCallback insertCallback) {
        // Runs the base binding first, then plays on the same activity; with no held ad, nothing
        // is played.
        super.bindActivity(activity, insertCallback);
        if (data != null) {
            data.play(activity);
        }
    }

    @Override
    public void setVisibility(int visibility) {

    }

    @Override
    public void start() {

    }

    @Override
    public void load() {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isAdReady() {
        return data != null && data.canPlayAd();
    }

    @Override
    public void refresh() {

    }

    @Override
    public int getLoadState() {
        return 0;
    }

    // valid for 30 minutes after the request
    @Override
    public boolean isVisible() {
        // The bound is inclusive: for a request at t, a check at t + 1800000 ms still returns true
        // and one millisecond later returns false. The time comes from getAdInfo() rather than a
        // requestTime field.
        return (System.currentTimeMillis() - getAdInfo().getRequestTime()) <= 1800000;
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public boolean isValid() {
        return true;
    }


}
