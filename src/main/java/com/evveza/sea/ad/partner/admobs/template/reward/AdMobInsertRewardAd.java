/*
 * Wraps an SDK rewarded interstitial as a RewardAd. setListener drives the whole flow: it stores
 * the activity and listener through the base class, registers full-screen callbacks, then shows
 * the ad with a reward hook. A failed show becomes notifyError and dismissal becomes onAdClose.
 * The shown event triggers onShow 150 ms later, and an earned reward triggers notifyReward. Clicks
 * are only logged, and isValid returns false while isVisible allows 30 minutes from request time.
 */
package com.evveza.sea.ad.partner.admobs.template.reward;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.reward.RewardAd;
import com.evveza.sea.ad.base.response.reward.RewardListener;

import config.ExtraInfo;
import app.ad.info.AdRequest2;

public class AdMobInsertRewardAd extends RewardAd<RewardedInterstitialAd> {

    /**
     * Public tag shared by every log line of this wrapper.
     */
    public static final String LOG_TAG_OBJ = "AdMobInsertRewardObj";

    public AdMobInsertRewardAd(RewardedInterstitialAd rewardedInterstitialAd, AdRequest2 adRequest) {
        super(rewardedInterstitialAd, adRequest);
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {

    }

    @Override
    public boolean isValid() {
        // Returns false regardless of the ad's state; age is checked separately by isVisible.
        return false;
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void setListener(Activity activity, RewardListener listener) {
        super.setListener(activity, listener);
        data.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // The SDK error code and message go to the listener registered through
                // setListener; the log line follows the notification.
                notifyError(adError.getCode(), adError.getMessage());
                YYLog.logD(LOG_TAG_OBJ,"Insert Reward Ad failed to show: " + adError.getMessage());
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // onAdClose runs after the superclass hook and before logging, so the close is
                // notified even if logging is slow.
                onAdClose();
                YYLog.logD(LOG_TAG_OBJ,"Insert Reward Ad was Dismissed.");
            }

            @Override
            public void onAdClicked() {
                // Clicks are logged only; no click report is sent from this wrapper.
                super.onAdClicked();
                YYLog.logD(LOG_TAG_OBJ,"Insert Reward Ad was shown.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // As in the other full-screen wrappers, onShow is deferred 150 ms on the shared
                // weakHandler instead of being called in this callback.
                YYHandler.getInstance().weakHandler.postDelayed(this::reportImpression, 150);
            }
            private void reportImpression() {
                YYLog.logD(LOG_TAG_OBJ,"Insert Reward Ad was Shown.");
                YYLog.logD("AdMobInsertReward", "onAdImpression report realEcpm: " + getViewCount());
                onShow();
            }
        });
        // Callbacks are registered above before show is called. onRewardEarned runs whenever the
        // SDK reports a user reward.
        data.show(activity, this::onRewardEarned);
    }
    private void onRewardEarned(RewardItem rewardItem) {
        // Handle the reward.
        YYLog.logD(LOG_TAG_OBJ, "Insert Reward Ad was Reward.");
        // The RewardItem's type and amount are not read; the listener only learns that a reward
        // was earned.
        notifyReward();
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
    public void setVisibility(int isVisible) {

    }

    @Override
    public boolean isVisible() {
        // Thirty minutes, which is 1,800,000 ms, inclusive from the request time. For example, 10
        // minutes after the request this gives true and 45 minutes after gives false.
        return System.currentTimeMillis() - getAdInfo().getRequestTime() <= 30 * 60 * 1000;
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
