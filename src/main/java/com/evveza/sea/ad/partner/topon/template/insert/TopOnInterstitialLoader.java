/*
 * Creates a TopOn interstitial for the request's placement, attaches one listener and starts the
 * load, reporting each outcome back through the given InsertLoader. On success the listener builds
 * a TopOnInterstitialAd and fills in the retry count, fixed display settings, a rate factor taken
 * from eCPM, and the network and placement that actually filled. It then passes the ad to the
 * loader and binds it. Load failures and video errors both report a parsed error code through two
 * loader calls. The click, show and close events are forwarded to the wrapper kept in the ad
 * field, and these events do nothing until a load has succeeded.
 */
package com.evveza.sea.ad.partner.topon.template.insert;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.insert.InsertLoader;
import com.evveza.sea.ad.partner.topon.AdNetworkUtils;
import app.ad.info.AdRequest2;

public class TopOnInterstitialLoader {

    /**
     * Set only in the loaded callback and read by the click, show and close handlers; if one
     * loader instance runs several loads, it keeps only the wrapper from the latest successful
     * one.
     */
    TopOnInterstitialAd ad;

    private static final String TAG = "TopOnInterstitial";
    public void loadAd(Context context, AdRequest2 request, InsertLoader loader){
        // The placement id comes from the request's slot content, so each request decides which
        // TopOn placement is loaded.
        ATInterstitial interstitial = new ATInterstitial(context, request.slot.content.placeId);
        interstitial.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                YYLog.logD(TAG, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context activity, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onInterstitialAdClicked:\n" + atAdInfo.toString());

                // A click is reported through the wrapped ad; callbacks before a successful load
                // are ignored.
                if (ad != null) {
                    ad.reportClick();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onInterstitialAdClose:\n" + atAdInfo.toString());
                if (ad != null) {
                    ad.onAdClose();
                }
            }

            @Override
            public void onInterstitialAdLoaded() {
                YYLog.logD(TAG, "onInterstitialAdLoaded" );

                // The wrapper holds this same interstitial instance, so its later show call
                // displays the ad that has just loaded.
                ad = new TopOnInterstitialAd(interstitial,  request);
                ad.setRetryCount(request.retryCount);

                ad.setNotifyLevel(4);
                ad.setBehavior(0);
                ad.setTitle("topon");
                ad.setExtra("");
                // checkAdStatus may return null or carry no top ad info; in that case the rate
                // factor falls back to 0.
                ATAdStatusInfo ready = interstitial.checkAdStatus();
                if (ready != null && ready.getATTopAdInfo() != null) {
                    // eCPM scaled by 100 and truncated to an int
                    double ecpm = ready.getATTopAdInfo().getEcpm() * 100;
                    YYLog.logE(TAG, "topon insert ecpm = " + (int)ecpm);
                    YYLog.logE(TAG, "topon insert ecpmInfo = " + ready.getATTopAdInfo().toString());
                    // The eCPM is multiplied by 100 and truncated: an eCPM of 1.234 becomes 123.4,
                    // and the rate factor is set to 123.
                    ad.setRateFactor((int)ecpm);
                } else {
                    ad.setRateFactor(0);
                }

                // Records on the request's response the network and placement id of the top-ranked
                // ad that filled this load.
                ad.getAdInfo().getResponse().actualNetworkName = AdNetworkUtils.getNetworkName(interstitial.checkAdStatus().getATTopAdInfo());

                ad.getAdInfo().getResponse().actualPlacementId = AdNetworkUtils.getPlacementId(interstitial.checkAdStatus().getATTopAdInfo());
                YYLog.logD(TAG, "实际的cp:" + ad.getAdInfo().getResponse().actualNetworkName + " 实际的代码位id：" + ad.getAdInfo().getResponse().actualPlacementId);
                // The loader first receives the ready ad and only then has its listener bound to
                // it.
                loader.onAdLoaded(ad);
                loader.bindListener(ad);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                YYLog.logD(TAG, "onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
                // The code stays 0 when the SDK code is not an integer: "123" gives 123, while a
                // non-numeric string is logged and reported as 0.
                int code = 0;
                try {
                    code = Integer.parseInt(adError.getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both loader hooks receive the same code, description and originating request.
                loader.onLoadError(code, adError.getDesc(),request);
                loader.onLoadFailure(code, adError.getDesc(),request);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onInterstitialAdShow:\n" + atAdInfo.toString());
                if (ad != null) {
                    ad.onShow();
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onInterstitialAdVideoEnd:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                YYLog.logD(TAG, "onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
                // A video playback error is parsed the same way as a load failure.
                int code = 0;
                try {
                    code = Integer.parseInt(adError.getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The video error is reported through the same two load-failure hooks.
                loader.onLoadError(code, adError.getDesc(),request);
                loader.onLoadFailure(code, adError.getDesc(),request);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                YYLog.logD(TAG, "onInterstitialAdVideoStart:\n" + atAdInfo.toString());
            }
        });
        // The listener is attached before load() so that the loaded or failed callback reaches it.
        interstitial.load();
    }
}
