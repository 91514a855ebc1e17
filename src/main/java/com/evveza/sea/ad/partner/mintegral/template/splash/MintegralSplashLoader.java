/*
 * Loads one Mintegral splash ad and hands it to a SplashLoader. loadAd builds an MBSplashHandler
 * from the request's mgPlaceId parameter and the slot placeId, and registers its load listener.
 * Bidding slots then run a BidManager bid and preload by the returned token, while other slots
 * preload directly. A successful load wraps the handler in a MintegralSplashAd and calls
 * onAdLoaded, then onSplashLoaded. Each failure path calls onLoadError, then onLoadFailure, with
 * code 0, and the bidResponse field carries the bid result from the bid callback to the load
 * callback.
 */
package com.evveza.sea.ad.partner.mintegral.template.splash;

import android.app.Activity;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.evveza.sea.ad.base.response.splash.SplashLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.mintegral.MintegralPriceParser;

import app.ad.info.AdRequest2;

public class MintegralSplashLoader {
    private static final String TAG = "Mintegral_Splash";
    /**
     * Written in the bid callback before preLoadByToken, so it is already set when onLoadSuccessed
     * reads it; it stays null on the non-bidding path.
     */
    private BidResponsed bidResponse;

    public void loadAd(Activity activity, AdRequest2 request, AdViewFactory factory,
                       SplashLoader loader) {
        MBSplashHandler handler = new MBSplashHandler(request.getParam("mgPlaceId"), request.slot.content.placeId);
        // The listener is attached before any bid or preload starts, so no load result is missed.
        handler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds id, int category) {
                MintegralSplashAd splashAd = new MintegralSplashAd(handler, request);
                splashAd.setBidResponse(bidResponse);
                splashAd.setViewFactory(factory);
                splashAd.setRetryCount(request.retryCount);
                splashAd.setNotifyLevel(4);
                splashAd.setBehavior(0);
                splashAd.setTitle("Mintegral");
                splashAd.setExtra(handler.getRequestId());
                // The price comes from the bid response; on the non-bidding path parsePrice
                // receives null.
                splashAd.setRateFactor(MintegralPriceParser.parsePrice(bidResponse));
                loader.onAdLoaded(splashAd);
                // onSplashLoaded is signalled right after onAdLoaded. The actual display happens later
                // in MintegralSplashAd.bindView.
                loader.onSplashLoaded(splashAd);
            }

            @Override
            public void onLoadFailed(MBridgeIds id, String message, int code) {
                loader.onLoadError(0, "load fail:" + message, request);
                loader.onLoadFailure(0, "load fail:" + message, request);
            }

            @Override
            public void isSupportZoomOut(MBridgeIds id, boolean isSuccess) {

            }
        });
        if (request.slot.isBidding()) {
            BidManager  bidManager = new BidManager(request.getParam("mgPlaceId"), request.slot.content.placeId);
            bidManager.setBidListener(new BidListennning() {
                @Override
                public void onFailed(String msg) {
                    loader.onLoadError(0, "bid error:" + msg, request);
                    loader.onLoadFailure(0, "bid error:" + msg, request);
                }

                @Override
                public void onSuccessed(BidResponsed bidResponseInfo) {
                    // A null response ends the request as a bid error, and no preload runs.
                    if (bidResponseInfo != null) {
                        bidResponse = bidResponseInfo;
                        handler.preLoadByToken(bidResponseInfo.getBidToken());
                    } else {
                        loader.onLoadError(0, "bid error: bid response is null", request);
                        loader.onLoadFailure(0, "bid error: bid response is null", request);
                    }
                }
            });
            bidManager.bid();
        } else {
            handler.preLoad();
        }

    }
}
