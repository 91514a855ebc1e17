/*
 * Wraps a loaded TopOn ATRewardVideoAd as a RewardAd so the shared reward framework can drive it.
 * Readiness is taken from the SDK, and setting an activity and listener shows the video at once if
 * the SDK already reports it ready. isVisible limits usability to a cache window measured from the
 * request time. Most other lifecycle hooks are empty, and the state getters return 0. destroy
 * detaches the SDK listeners before the base cleanup runs.
 */
package com.evveza.sea.ad.partner.topon.template.reward;

import android.app.Activity;
import android.view.View;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.evveza.sea.ad.base.response.reward.RewardAd;
import com.evveza.sea.ad.base.response.reward.RewardListener;
import com.evveza.sea.ad.partner.topon.AdNetworkUtils;
import config.ExtraInfo;
import app.ad.info.AdRequest2;

public class TopOnRewardAd extends RewardAd<ATRewardVideoAd> {

    public TopOnRewardAd(ATRewardVideoAd ad, AdRequest2 adRequest) {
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
        // With the listeners cleared, SDK events no longer reach the loader's handlers after
        // teardown.
        if (data != null){
            data.setAdSourceStatusListener(null);
            data.setAdDownloadListener(null);
            data.setAdListener(null);
        }
        super.destroy();
    }

    @Override
    public void setListener(Activity activity, RewardListener callBack) {
        super.setListener(activity, callBack);
        // When the SDK is not ready, no video is shown and only the base listener setup applies.
        if (data != null && data.isAdReady()){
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
        // With a cache time of 1,800,000 ms and a request at time T, this stays true up to
        // T+1,800,000 and becomes false after that.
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
