/*
 * Creates a TopOn rewarded video for the request's placement, attaches one listener and starts the
 * load, reporting the results through the given RewardLoader. On success the listener builds a
 * TopOnRewardAd and fills in the retry count, fixed display settings, a rate factor from eCPM, and
 * the network and placement that actually filled, then hands it to the loader. A load failure
 * reports a parsed error code through two loader calls. Play start, click, close and reward events
 * are forwarded to the wrapper in the ad field once a load has succeeded. Playback failures and
 * the replay callbacks are only logged.
 */
package com.evveza.sea.ad.partner.topon.template.reward;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import com.evveza.sea.ad.partner.topon.AdNetworkUtils;
import app.ad.info.AdRequest2;

public class TopOnRewardLoader {

    /**
     * Assigned only in the loaded callback; until then the reward, show, click and close handlers
     * skip their forwarding.
     */
    TopOnRewardAd ad;
    private static final String TAG = "TopOnReward";
    public void loadAd(Context context, AdRequest2 request, RewardLoader loader){
        // The placement id comes from the request's slot content.
        ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(context, request.slot.content.placeId);
        rewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onAgainReward:\n" + atAdInfo.toString());
            }

            @Override
            public void onAgainRewardFailed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                YYLog.logD(TAG, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context activity, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onReward:\n" + atAdInfo.toString());

                if (ad != null) {
                    // The reward is forwarded to the wrapper, which passes it on through its own
                    // reward notification.
                    ad.notifyReward();
                }
            }

            @Override
            public void onRewardFailed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onRewardedVideoAdAgainPlayClicked: " + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onRewardedVideoAdAgainPlayEnd:\n" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onRewardedVideoAdAgainPlayFailed error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onRewardedVideoAdAgainPlayStart:\n" + atAdInfo.toString());

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onRewardedVideoAdClosed:\n" + atAdInfo.toString());
                if (ad != null) {
                    ad.onAdClose();
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // The wrapper holds this same video instance, so its later show call plays the ad
                // that has just loaded.
                ad = new TopOnRewardAd(rewardVideoAd, request);
                ad.setRetryCount(request.retryCount);

                ad.setNotifyLevel(4);
                ad.setBehavior(0);
                ad.setTitle("topon");
                ad.setExtra("");
                // When the status or its top ad info is null, the rate factor falls back to 0.
                ATAdStatusInfo ready = rewardVideoAd.checkAdStatus();
                if (ready != null && ready.getATTopAdInfo() != null) {
                    // eCPM scaled by 100 and truncated to an int
                    double ecpm = ready.getATTopAdInfo().getEcpm() * 100;

                    YYLog.logE(TAG, "topon reward ecpm = " + (int)ecpm);
                    YYLog.logE(TAG, "topon reward ecpmInfo = " + ready.getATTopAdInfo().toString());
                    // The eCPM is multiplied by 100 and truncated: an eCPM of 2.5 becomes 250.0,
                    // and the rate factor is set to 250.
                    ad.setRateFactor((int)ecpm);
                } else {
                    ad.setRateFactor(0);
                }
                // Records on the request's response the network and placement id of the top-ranked
                // ad that filled.
                ad.getAdInfo().getResponse().actualNetworkName = AdNetworkUtils.getNetworkName(rewardVideoAd.checkAdStatus().getATTopAdInfo());

                ad.getAdInfo().getResponse().actualPlacementId = AdNetworkUtils.getPlacementId(rewardVideoAd.checkAdStatus().getATTopAdInfo());
                YYLog.logD(TAG, "实际的cp:" + ad.getAdInfo().getResponse().actualNetworkName + " 实际的代码位id：" + ad.getAdInfo().getResponse().actualPlacementId);

                // The cast makes Java choose the onAdLoaded overload that takes an AdView, and the
                // next line calls the overload for the declared type, so the same wrapper goes
                // through both overloads in that order.
                loader.onAdLoaded((app.ad.core.AdView) ad);
                loader.onAdLoaded(ad);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                YYLog.logD(TAG, "onRewardedVideoAdFailed error:" + adError.getFullErrorInfo());
                // The code stays 0 when the SDK code does not parse as an integer, for example a
                // non-numeric string.
                int code = 0;
                try {
                    code = Integer.parseInt(adError.getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both loader hooks get the same code, description and originating request.
                loader.onLoadError(code, adError.getDesc(), request);
                loader.onLoadFailure(code, adError.getDesc(), request);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onRewardedVideoAdPlayClicked:\n" + atAdInfo.toString());

                // A click is reported through the wrapped ad.
                if (ad != null) {
                    ad.reportClick();
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onRewardedVideoAdPlayEnd:\n" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                // A playback failure is only logged; it triggers no loader call and no wrapper
                // call.
                YYLog.logD(TAG, "onRewardedVideoAdPlayFailed:\n" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onRewardedVideoAdPlayStart:\n" + atAdInfo.toString());

                if (ad != null) {
                    // On this path, play start is the event that marks the ad as shown.
                    ad.onShow();
                }
            }
        });

        // The listener is set before load() so that the loaded or failed callback is delivered to
        // it.
        rewardVideoAd.load();
    }
}
