/*
 * Loads one SDK rewarded ad for the slot's placement id and reports to a RewardLoader when the
 * asynchronous load finishes. On success it wraps the ad in AdMobRewardAd with fixed defaults and
 * the source and placement from ResponseInfo. The wrapper reaches the loader through two
 * onAdLoaded overloads, and a paid-event listener is attached to maintain its bid floor. On
 * failure the same code and message go to onLoadError and then onLoadFailure.
 */
package com.evveza.sea.ad.partner.admobs.template.reward;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import com.evveza.sea.ad.partner.admobs.AdMobSourceUtils;

import app.ad.info.AdRequest2;

public class AdMobRewardLoader{
    private static final String LOG_TAG = "AdMobReward";

    public void loadRewardAd(Context context, AdRequest2 adRequest, RewardLoader rewardLoader) {
        // Default SDK request with nothing added; only the placement id changes per call.
        AdRequest adMobAdRequest = new AdRequest.Builder().build();
        RewardedAd.load(context,adRequest.slot.content.placeId, adMobAdRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        new StringBuilder().append("onAdFailedToLoad").append(loadAdError.getMessage());
                        // Both hooks get identical arguments, first onLoadError, then
                        // onLoadFailure.
                        rewardLoader.onLoadError(loadAdError.getCode(), loadAdError.getMessage(), adRequest);
                        rewardLoader.onLoadFailure(loadAdError.getCode(), loadAdError.getMessage(), adRequest);
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        AdMobRewardAd rewardAdObj = new AdMobRewardAd(rewardedAd, adRequest);
                        rewardAdObj.setRetryCount(adRequest.retryCount);
                        rewardAdObj.setNotifyLevel(4);
                        rewardAdObj.setBehavior(0);
                        rewardAdObj.setRateFactor(0);
                        rewardAdObj.setExtra("");
                        rewardAdObj.setTitle("admob");
                        // Source and placement id are stored on the wrapper's response before the
                        // loader is notified, so they are present when it handles the ad.
                        rewardAdObj.getAdInfo().getResponse().source = AdMobSourceUtils.getSource(rewardedAd.getResponseInfo());
                        rewardAdObj.getAdInfo().getResponse().placementId = AdMobSourceUtils.getPlacementId(rewardedAd.getResponseInfo());
                        // The same wrapper is passed twice. The cast selects the
                        // app.ad.core.AdView overload, and the second call selects the overload
                        // for the wrapper's more specific type.
                        rewardLoader.onAdLoaded((app.ad.core.AdView) rewardAdObj);
                        rewardLoader.onAdLoaded(rewardAdObj);
                        rewardedAd.setOnPaidEventListener(adValue -> reportPaidEvent(rewardAdObj, adValue));
                    }
                    private static void reportPaidEvent(AdMobRewardAd rewardAd, AdValue adValue) {
                        // Micros divided by 10 in float, then rounded. For example, 7,335 micros
                        // gives 733.5, which becomes 734. Results of 0 skip setBidFloor, so a tiny
                        // payment never clears an existing floor.
                        int price = Math.round(adValue.getValueMicros() / 10f);
                        YYLog.logD(LOG_TAG, "onPaidEvent: " + adValue.getValueMicros() + " real:"+price);
                        if (price > 0)
                            rewardAd.setBidFloor(price);

                    }
                });
    }

}
