/*
 * Starts a TopOn splash load for one request and turns the SDK's callbacks into calls on the given
 * SplashLoader. loadAd builds an ATSplashAd from the slot's place id and timeout, attaches a local
 * extra and starts the request. On success, the listener wraps the SDK object in a TopOnSplashAd,
 * fills in price and source details and reports it. Timeouts and no-fill errors become paired
 * error and failure calls. Later show, dismiss and click events go to the wrapper kept in
 * splashAd, and calling loadAd again on the same instance replaces both fields.
 */
package com.evveza.sea.ad.partner.topon.template.splash;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.response.splash.SplashLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.topon.AdNetworkUtils;
import app.ad.info.AdRequest2;

import java.util.HashMap;
import java.util.Map;

public class TopOnSplashLoader {
    /**
     * Read back inside the listener callbacks; each loadAd call overwrites it.
     */
    ATSplashAd atSplashAd;
    /**
     * Assigned only in onAdLoaded; the show, dismiss and click callbacks do nothing while it is
     * still null.
     */
    TopOnSplashAd splashAd;

    private static final String TAG = "TopOnSplash";

    public void loadAd(Context context, AdRequest2 request, AdViewFactory viewFactory,
                    SplashLoader splashLoader){
        // Without a loader there is nowhere to report results, so nothing is requested. A null
        // context also returns quietly, and no error callback fires.
        if (splashLoader == null){
            return;
        }
        if (context == null){
            return;
        }
        // request.slot.content must be non-null, or this line throws before any SDK object is
        // made.
        AdContentConfig config = request.slot.content;
        int loadTimeout = config.loadTimeout;
        // fall back to a default timeout when none is configured
        if (loadTimeout <= 0){
            // For example, a configured 0 or -1 becomes 3000, which is passed as the SDK
            // constructor's timeout argument.
            loadTimeout = 3000;
        }
        atSplashAd = new ATSplashAd(context, config.placeId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {

                if (atSplashAd == null){
                    return;
                }

                // The wrapper is created only once the SDK reports a load, and it holds the same
                // ATSplashAd that loadAd created.
                splashAd = new TopOnSplashAd(atSplashAd, request);
                splashAd.setViewFactory(viewFactory);
                splashAd.setRetryCount(request.retryCount);
                splashAd.setNotifyLevel(4);
                splashAd.setBehavior(0);
                splashAd.setTitle("topon");
                splashAd.setExtra("");
                // The top-ranked ad's eCPM is multiplied by 100 and truncated to int. For example,
                // 1.237 gives 123 and 0.004 gives 0. With no status or no top ad info, the factor
                // is 0.
                ATAdStatusInfo atAdStatusInfo = atSplashAd.checkAdStatus();
                if (atAdStatusInfo != null && atAdStatusInfo.getATTopAdInfo() != null){
                    ATAdInfo ecpmInfo = atAdStatusInfo.getATTopAdInfo();
                    int ecpm = (int) (ecpmInfo.getEcpm() * 100);
                    YYLog.logE(TAG, "topon splash ecpm = "+ ecpm);
                    YYLog.logE(TAG, "topon splash ecpmInfo = "+ ecpmInfo.toString());
                    splashAd.setRateFactor(ecpm);
                }else {
                    splashAd.setRateFactor(0);
                }
                // Network name and placement id of the winning source are copied onto the response
                // record that the splash loader receives.
                splashAd.getAdInfo().getResponse().networkName = AdNetworkUtils.getNetworkName(atSplashAd.checkAdStatus().getATTopAdInfo());
                splashAd.getAdInfo().getResponse().placementId = AdNetworkUtils.getPlacementId(atSplashAd.checkAdStatus().getATTopAdInfo());

                if (AdNetworkUtils.isFacebook(atSplashAd.checkAdStatus().getATTopAdInfo())){
                    splashAd.getAdInfo().getAdConfig().loadStatus = 1;
                }
                // onAdLoaded and onSplashLoaded are reported back to back here, before the SDK's own
                // onAdShow callback.
                splashLoader.onAdLoaded(splashAd);
                splashLoader.onSplashLoaded(splashAd);
            }

            @Override
            public void onAdLoadTimeout() {
                YYLog.logD(TAG, "onAdLoadTimeout: ");
                // A timeout is reported with code 0, first as a load error and then as a load
                // failure, matching the no-fill path below.
                splashLoader.onLoadError(0, "time out", request);
                splashLoader.onLoadFailure(0, "time out", request);
            }

            @Override
            public void onNoAdError(AdError adError) {
                YYLog.logD(TAG, "onNoAdError adError.getCode(): " + adError.getCode());
                // SDK error codes arrive as strings. A numeric code such as "4001" becomes 4001,
                // while a non-numeric one leaves state at 0 and only prints the stack trace.
                int state = 0;
                try {
                    state = Integer.parseInt(adError.getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                splashLoader.onLoadError(state, adError.getDesc(), request);
                splashLoader.onLoadFailure(state, adError.getDesc(), request);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                // Events that arrive before onAdLoaded has built the wrapper are dropped.
                if (splashAd != null){
                    splashAd.onShow();
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                if (splashAd != null){
                    splashAd.onAdClose();
                }
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                if (splashAd != null){
                    splashAd.reportClick();
                }
            }
        }, loadTimeout, "");

        // The local extra is attached before loadAd() starts the request, so the request is made
        // with it set.
        Map<String, Object> localParams = new HashMap<>();
        localParams.put("ad_click_confirm_status", true);
        atSplashAd.setLocalExtra(localParams);
        atSplashAd.loadAd();
    }

}
