/*
 * Wraps a loaded Vungle RewardedAd in the framework's RewardAd so the rest of the ad code can
 * query and show it. Readiness comes from the SDK's canPlayAd, freshness is judged from the
 * request time, and playback starts as soon as a listener is attached.
 */
package com.evveza.sea.ad.partner.liftoff.template.reward;

import android.app.Activity;
import android.view.View;

import com.vungle.ads.RewardedAd;
import com.evveza.sea.ad.base.response.reward.RewardAd;
import com.evveza.sea.ad.base.response.reward.RewardListener;

import config.ExtraInfo;
import app.ad.info.AdRequest2;

public class LiftoffRewardAd extends RewardAd<RewardedAd> {

    public LiftoffRewardAd(RewardedAd rewardedAd, AdRequest2 request) {
        super(rewardedAd, request);
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extra) {

    }

    @Override
    public void attachView(View container) {

    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * The listener is stored through the superclass first, then the ad plays at once if the
     * inherited data ad exists and can play; otherwise nothing is shown and no error is raised
     * here.
     */
    @Override
    public void setListener(Activity activity, RewardListener listener) {
        super.setListener(activity, listener);
        if (data != null && data.canPlayAd()) {
            data.play(activity);
        }
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setVisibility(int i) {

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
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isVisible() {
        // Counts as visible while at most 30 * 60 * 1000 = 1,800,000 ms have passed since the
        // request, e.g. requested at T it is visible at T + 1,800,000 but not at T + 1,800,001.
        return System.currentTimeMillis() - getAdInfo().getRequestTime() <= 30 * 60 * 1000L;
    }

    @Override
    public boolean isAdReady() {
        return data != null && data.canPlayAd();
    }

    @Override
    public int getLoadState() {
        return 0;
    }
}
