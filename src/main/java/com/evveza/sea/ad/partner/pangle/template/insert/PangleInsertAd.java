/*
 * Wraps a loaded Pangle interstitial for the insert framework. bindActivity is the show path: it
 * stores the activity and callback in the base class and attaches an SDK interaction listener.
 * That listener turns show, click and dismiss into onShow, reportClick and onAdClose, and
 * bindActivity then calls show on the SDK ad. isValid always returns true, so expiry is judged
 * only by isVisible.
 */
package com.evveza.sea.ad.partner.pangle.template.insert;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.evveza.sea.ad.base.response.insert.InsertCallback;
import com.evveza.sea.ad.base.response.insert.InsertObj;
import app.ad.info.AdRequest2;
import config.ExtraInfo;

public class PangleInsertAd extends InsertObj<PAGInterstitialAd> {
    public PangleInsertAd(PAGInterstitialAd ad, AdRequest2 request) {
        super(ad, request);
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

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void start() {
    }

    @Override
    public void load() {

    }


    @Override
    public void setVisibility(int level1) {

    }

    @Override
    public boolean isVisible() {
        // Usable for 30 minutes (1,800,000 ms) after the request time, inclusive: at 29 minutes
        // this is true, at 31 minutes false.
        return (System.currentTimeMillis() - getAdInfo().getRequestTime()) <= 30 * 60 * 1000;
    }
    @Override
    public int getLoadState() {
        return 0;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void bindActivity(Activity activity, InsertCallback callback) {
        super.bindActivity(activity, callback);
        // The listener is attached before show is called, so callbacks from that show reach this
        // object; data must be non-null here.
        data.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
            @Override
            public void onAdShowed() {
                onShow();
            }

            @Override
            public void onAdClicked() {
                reportClick();
            }

            @Override
            public void onAdDismissed() {
                onAdClose();
            }
        });
        data.show(activity);
    }
}
