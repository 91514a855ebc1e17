/*
 * Requests one Pangle rewarded ad for the slot's placeId and reports to a RewardLoader. Failures
 * reach both onLoadError and onLoadFailure with the SDK code and message. A loaded ad is wrapped
 * in a PangleRewardAd, given the request's retry count and fixed settings, and reported.
 */
package com.evveza.sea.ad.partner.pangle.template.reward;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import app.ad.info.AdRequest2;

public class PangleRewardLoader {
    public void loadRewardAd(Context context, AdRequest2 request, RewardLoader listener) {
        PAGRewardedRequest adSlot = new PAGRewardedRequest();
        PAGRewardedAd.loadAd(request.slot.content.placeId, adSlot, new PAGRewardedAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                listener.onLoadError(code, message, request);
                listener.onLoadFailure(code, message, request);
            }

            @Override
            public void onAdLoaded(PAGRewardedAd pagRewardedAd) {
                PangleRewardAd ad = new PangleRewardAd(pagRewardedAd, request);
                ad.setRetryCount(request.retryCount);
                ad.setNotifyLevel(4);
                ad.setBehavior(0);
                ad.setRateFactor(0);
                ad.setTitle("pangle");
                ad.setExtra("");

                listener.onAdLoaded(ad);
                // The same object is reported twice: the cast to app.ad.core.AdView picks the
                // other onAdLoaded overload.
                listener.onAdLoaded((app.ad.core.AdView) ad);
            }
        });

    }
}
