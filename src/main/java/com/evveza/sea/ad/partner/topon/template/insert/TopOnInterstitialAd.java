/*
 * Wraps a loaded TopOn ATInterstitial as an InsertObj so the shared insert-ad framework can drive
 * it. Readiness is taken from the SDK, and the ad is shown at once when an activity and callback
 * are bound, provided the SDK already reports it ready. isVisible treats the ad as usable only
 * within a cache window measured from the request time. Most other lifecycle hooks are empty, and
 * the state getters return 0. destroy detaches the SDK listeners before the base cleanup runs.
 */
package com.evveza.sea.ad.partner.topon.template.insert;

import android.app.Activity;
import android.view.View;

import com.anythink.interstitial.api.ATInterstitial;
import com.evveza.sea.ad.base.response.insert.InsertCallback;
import com.evveza.sea.ad.base.response.insert.InsertObj;
import com.evveza.sea.ad.partner.topon.AdNetworkUtils;
import config.ExtraInfo;
import app.ad.info.AdRequest2;

public class TopOnInterstitialAd extends InsertObj<ATInterstitial> {

    public TopOnInterstitialAd(ATInterstitial ad, AdRequest2 adRequest) {
        super(ad, adRequest);
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extras) {

    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void destroy() {
        // Clearing the three SDK listeners first means no further SDK events reach the loader's
        // handlers once the wrapper is torn down.
        if (data != null) {
            data.setAdSourceStatusListener(null);
            data.setAdDownloadListener(null);
            data.setAdListener(null);
        }
        super.destroy();
    }

    @Override
    public void bindActivity(Activity activity, InsertCallback callBack) {
        super.bindActivity(activity, callBack);
        // If the SDK is not ready yet, nothing is shown and only the base binding takes effect.
        if (data != null && data.isAdReady()) {
            data.show(activity);
        }
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean isAdReady() {
        return data != null && data.isAdReady();
    }

    @Override
    public void start() {
    }

    @Override
    public void load() {
    }

    @Override
    public void setVisibility(int state) {

    }

    @Override
    public boolean isVisible() {
        // With a cache time of 1,800,000 ms and a request at time T, this returns true up to
        // T+1,800,000 and false from T+1,800,001 onwards.
        long cur = System.currentTimeMillis();
        // still within the cache time since the request
        return cur- getAdInfo().getRequestTime() <= AdNetworkUtils.getCacheTimeMillis();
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
}
