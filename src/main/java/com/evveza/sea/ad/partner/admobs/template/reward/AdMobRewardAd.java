/*
 * Wraps an SDK rewarded ad as a RewardAd that shows itself once setListener is called. The base
 * class receives the activity and listener first. Full-screen callbacks then route a failed show
 * to notifyError, dismissal to onAdClose, a click to reportClick and the shown event to a delayed
 * onShow. Finally the ad is shown with a listener that calls notifyReward. isValid is fixed at
 * true and isVisible limits use to 30 minutes after the request time.
 */
package com.evveza.sea.ad.partner.admobs.template.reward;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.reward.RewardAd;
import com.evveza.sea.ad.base.response.reward.RewardListener;

import config.ExtraInfo;
import app.ad.info.AdRequest2;

public class AdMobRewardAd extends RewardAd<RewardedAd> {

    private static final String LOG_TAG_OBJ = "AdMobRewardObj";

    public AdMobRewardAd(RewardedAd rewardedAd, AdRequest2 adRequest) {
        super(rewardedAd, adRequest);
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {

    }

    @Override
    public boolean isValid() {
        // Always true; freshness is decided by isVisible.
        return true;
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void setListener(Activity activity, RewardListener listener) {
        super.setListener(activity, listener);
        data.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                YYLog.logD(LOG_TAG_OBJ,"Ad was shown.");
                // onShow is posted 150 ms later on the shared weakHandler rather than run here;
                // the log line marks the SDK event itself.
                YYHandler.getInstance().weakHandler.postDelayed(this::reportImpression, 150);
            }

            private void reportImpression() {
                YYLog.logD("AdMobReward", "onAdImpression report realEcpm: " + getViewCount());
                onShow();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Only the SDK code and message are forwarded; the superclass hook is not called
                // on this path.
                notifyError(adError.getCode(), adError.getMessage());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                onAdClose();
            }
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // The SDK superclass hook runs first, then the click is reported through the base
                // class.
                reportClick();
            }
        });
        // Callbacks are in place before show, so every full-screen event after this point reaches
        // the handlers above.
        data.show(activity,new OnUserEarnedRewardListener(){
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // Reward type and amount are ignored; only the fact of a reward is passed on.
                notifyReward();
            }
        });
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
        // The limit is 1,800,000 ms, inclusive. For example, a request 20 minutes old gives true
        // and one 40 minutes old gives false.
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

    @Override
    public void destroy() {
        super.destroy();
    }

}
