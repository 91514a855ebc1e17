/*
 * Wraps a loaded Pangle rewarded ad for the reward framework. Calling setListener both registers
 * the app's listener and shows the ad. It stores the activity and listener in the base class and
 * attaches an SDK listener that maps show, click, dismiss and reward to onShow, reportClick,
 * onAdClose and notifyReward. It then calls show. isValid always returns true, so expiry rests on
 * isVisible's 30-minute window.
 */
package com.evveza.sea.ad.partner.pangle.template.reward;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.evveza.sea.ad.base.response.reward.RewardAd;
import com.evveza.sea.ad.base.response.reward.RewardListener;
import app.ad.info.AdRequest2;
import config.ExtraInfo;

public class PangleRewardAd extends RewardAd<PAGRewardedAd> {

    public PangleRewardAd(PAGRewardedAd ad, AdRequest2 request) {
        super(ad, request);
    }

    @Override
    public void setListener(Activity activity, RewardListener listener) {
        super.setListener(activity, listener);
        data.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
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

            @Override
            public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
                // Only a successful reward calls notifyReward. The reward item's contents are not
                // read, and a failed reward is ignored.
                notifyReward();
            }

            @Override
            public void onUserEarnedRewardFail(int code, String message) {

            }
        });
        // The ad is shown here, after the listener is attached, so it appears as soon as a
        // listener is set.
        data.show(activity);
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
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void setVisibility(int level1) {

    }

    @Override
    public boolean isVisible() {
        // This is an inclusive 30-minute window from the request time: 1,800,000 ms or less counts
        // as usable.
        return (System.currentTimeMillis() - getAdInfo().getRequestTime()) <= 30 * 60 * 1000;
    }

    @Override
    public int getLoadState() {
        return 0;
    }
}
