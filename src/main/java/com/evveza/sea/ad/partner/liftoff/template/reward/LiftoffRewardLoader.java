/*
 * Loads a Vungle rewarded ad for the request's placement id and bridges its callbacks into the
 * RewardLoader. A successful load builds a LiftoffRewardAd and hands it on, load failures go to
 * the loader, and impression, click, play-failure and reward events are forwarded to the wrapper.
 * The listener is attached before load(null) starts the request.
 */
package com.evveza.sea.ad.partner.liftoff.template.reward;

import android.content.Context;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleError;
import com.evveza.sea.ad.base.response.reward.RewardLoader;

import app.ad.info.AdRequest2;

public class LiftoffRewardLoader {
    /**
     * Assigned only when the SDK reports a load; the forwarding callbacks null-check it, so events
     * that arrive before then are dropped.
     */
    LiftoffRewardAd rewardAd;

    public void load(Context context, AdRequest2 adRequest, RewardLoader rewardLoader) {
        RewardedAd vungleBannerAd = new RewardedAd(context, adRequest.slot.content.placeId, new AdConfig());
        vungleBannerAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdLoaded(BaseAd bannerAd) {
                // The wrapper gets fixed settings: the request's retry count, notify level 4, rate
                // factor and behavior 0, title "liftoff" and an empty extra. It is then reported
                // through both onAdLoaded overloads, the first time cast to app.ad.core.AdView.
                rewardAd = new LiftoffRewardAd(vungleBannerAd, adRequest);
                rewardAd.setRetryCount(adRequest.retryCount);
                rewardAd.setNotifyLevel(4);
                rewardAd.setRateFactor(0);
                rewardAd.setBehavior(0);
                rewardAd.setTitle("liftoff");
                rewardAd.setExtra("");
                rewardLoader.onAdLoaded((app.ad.core.AdView) rewardAd);
                rewardLoader.onAdLoaded(rewardAd);
            }

            @Override
            public void onAdStart(BaseAd ad) {
            }

            @Override
            public void onAdImpression(BaseAd ad) {
                if (rewardAd != null) {
                    rewardAd.onShow();
                }
            }

            @Override
            public void onAdEnd(BaseAd ad) {
            }

            @Override
            public void onAdClicked(BaseAd ad) {
                if (rewardAd != null) {
                    rewardAd.reportClick();
                }
            }

            @Override
            public void onAdLeftApplication(BaseAd ad) {
            }

            @Override
            public void onAdFailedToLoad(BaseAd baseAd, VungleError adError) {
                // A load error reaches the loader through both onLoadError and onLoadFailure, each
                // with the SDK's code and message.
                rewardLoader.onLoadError(adError.getCode(), adError.getErrorMessage(), adRequest);
                rewardLoader.onLoadFailure(adError.getCode(), adError.getErrorMessage(), adRequest);
            }

            @Override
            public void onAdFailedToPlay(BaseAd baseAd, VungleError adError) {
                if (rewardAd != null) {
                    rewardAd.notifyError(adError.getCode(), adError.getErrorMessage());
                }
            }

            @Override
            public void onAdRewarded(BaseAd ad) {
                if (rewardAd != null) {
                    rewardAd.notifyReward();
                }
            }
        });
        vungleBannerAd.load(null);
    }
}
