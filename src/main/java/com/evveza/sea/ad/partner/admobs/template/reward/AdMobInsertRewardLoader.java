/*
 * Loads one SDK rewarded interstitial for the slot's placement id and reports the result to a
 * RewardLoader. On success it builds an AdMobInsertRewardAd with fixed defaults and sets source
 * and placement from ResponseInfo. It passes the wrapper to the loader through two onAdLoaded
 * overloads, then listens for paid events to set the bid floor. On failure it logs the message and
 * calls onLoadError and then onLoadFailure with the same values. Both paths run later on the SDK's
 * callback, not inside loadInsertRewardAd.
 */
package com.evveza.sea.ad.partner.admobs.template.reward;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import com.evveza.sea.ad.partner.admobs.AdMobSourceUtils;

import app.ad.info.AdRequest2;

public class AdMobInsertRewardLoader {
    private static final String LOG_TAG = "AdMobInsertReward";

    public void loadInsertRewardAd(Context context, AdRequest2 adRequest, RewardLoader rewardLoader) {
        // A plain default SDK request; targeting and extras are not set.
        AdRequest adMobAdRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(context,adRequest.slot.content.placeId,adMobAdRequest,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        YYLog.logD(LOG_TAG,"onAdFailedToLoad"+loadAdError.getMessage());
                        // Error and failure hooks receive the same code, message and originating
                        // request, in this order.
                        rewardLoader.onLoadError(loadAdError.getCode(), loadAdError.getMessage(), adRequest);
                        rewardLoader.onLoadFailure(loadAdError.getCode(), loadAdError.getMessage(), adRequest);
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                        super.onAdLoaded(rewardedInterstitialAd);
                        AdMobInsertRewardAd rewardAdObj = new AdMobInsertRewardAd(rewardedInterstitialAd, adRequest);
                        // The retry count is copied from the request so the wrapper carries the
                        // attempt number it was loaded on.
                        rewardAdObj.setRetryCount(adRequest.retryCount);
                        rewardAdObj.setNotifyLevel(4);
                        rewardAdObj.setBehavior(0);
                        rewardAdObj.setRateFactor(0);
                        rewardAdObj.setExtra("");
                        rewardAdObj.setTitle("admob");
                        rewardAdObj.getAdInfo().getResponse().source = AdMobSourceUtils.getSource(rewardedInterstitialAd.getResponseInfo());
                        rewardAdObj.getAdInfo().getResponse().placementId = AdMobSourceUtils.getPlacementId(rewardedInterstitialAd.getResponseInfo());
                        // The same object is passed twice. The cast to app.ad.core.AdView makes
                        // Java pick that overload at compile time, and the next call, typed as
                        // AdMobInsertRewardAd, picks the most specific overload.
                        rewardLoader.onAdLoaded((app.ad.core.AdView) rewardAdObj);
                        rewardLoader.onAdLoaded(rewardAdObj);
                        // Registered after the loader has the wrapper, so paid events update the
                        // bid floor of the instance already handed over.
                        rewardedInterstitialAd.setOnPaidEventListener(adValue -> reportPaidEvent(rewardAdObj, adValue));
                    }
                    private static void reportPaidEvent(AdMobInsertRewardAd rewardAd, AdValue adValue) {
                        // Float division by 10 then rounding. For example, 50,004 micros gives
                        // 5000.4, which becomes 5000. Values below 5 micros become 0 and leave the
                        // bid floor unchanged.
                        int price = Math.round(adValue.getValueMicros() / 10f);
                        YYLog.logD(LOG_TAG, "onPaidEvent: " + adValue.getValueMicros() + " real:"+price);
                        if (price > 0)
                            rewardAd.setBidFloor(price);
                    }
                });
    }

}
