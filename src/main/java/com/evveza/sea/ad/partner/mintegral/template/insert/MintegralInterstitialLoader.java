/*
 * Loads a Mintegral interstitial for one request and gives it to the insert loader. Both paths
 * share one listener. Bidding slots create a bid handler, request a bid through the shared bidder
 * and load from the returned token; other slots create a plain handler and load it at once. In
 * either case the ad wraps the handler before loading starts. The listener finishes the ad on
 * resource success, reports failures with code 0, and forwards show, close and click events to it.
 */
package com.evveza.sea.ad.partner.mintegral.template.insert;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.evveza.sea.ad.base.response.insert.InsertLoader;
import com.evveza.sea.ad.partner.mintegral.MintegralBidLoader;
import com.evveza.sea.ad.partner.mintegral.MintegralBidder;
import com.evveza.sea.ad.partner.mintegral.MintegralPriceParser;
import app.ad.info.AdRequest2;

public class MintegralInterstitialLoader implements MintegralBidLoader {
    /**
     * Created before loading in both paths, so onResourceLoadSuccess can use it without a null
     * check.
     */
    MintegralInterstitialAd ad;
    /**
     * Stored by the bid success callback before loadFromBid and read by onResourceLoadSuccess to
     * set the price; the plain path does not assign it.
     */
    BidResponsed bidResponse;

    public void loadInterstitial(Context context, AdRequest2 request, InsertLoader loader) {

        // Built first so both handler types register the same callbacks.
        NewInterstitialListener interstitialVideoListener = new NewInterstitialListener() {
            @Override
            public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                // Finishes setting up the ad when its resources are ready to show, then gives it
                // to the loader and binds the loader's listener.
                ad.setRetryCount(request.retryCount);
                ad.setNotifyLevel(4);
                ad.setBehavior(0);
                ad.setRateFactor(MintegralPriceParser.parsePrice(bidResponse));
                ad.setTitle("Mintegral");
                ad.setExtra("");
                loader.onAdLoaded(ad);
                loader.bindListener(ad);
            }

            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                // Resource failures use code 0 and reach both the error and failure callbacks, the
                // same as a failed bid below.
                loader.onLoadError(0, errorMsg, request);
                loader.onLoadFailure(0, errorMsg, request);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (ad != null) {
                    ad.onShow();
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
            }

            // Both close callbacks, with or without a reward, end in the same close report on the
            // ad.
            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (ad != null) {
                    ad.onAdClose();
                }
            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (ad != null) {
                    ad.onAdClose();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                if (ad != null) {
                    // Clicks are forwarded as reportClick.
                    ad.reportClick();
                }
            }
        };

        if (request.slot.isBidding()) {
            MBBidNewInterstitialHandler mBidNewInterstitialHandler = new MBBidNewInterstitialHandler(request.getParam("mgPlaceId"), request.slot.content.placeId);
            mBidNewInterstitialHandler.playVideoMute(1);
            ad = new MintegralInterstitialAd(mBidNewInterstitialHandler, request);
            // The listener is attached before the bid is requested, so it is in place when
            // loadFromBid runs.
            mBidNewInterstitialHandler.setInterstitialVideoListener(interstitialVideoListener);
            // The bid goes through requestBid, which passes this loader to the shared Mintegral
            // bidder.
            requestBid(context, request, new BidListener() {
                @Override
                public void onBidSuccess(BidResponsed bidResponsed) {
                    bidResponse = bidResponsed;
                    // loadFromBid loads with the bid response's token; the response is saved first
                    // so its price is ready when resources load.
                    mBidNewInterstitialHandler.loadFromBid(bidResponsed.getBidToken());
                }

                @Override
                public void onFail(String msg) {
                    // Bid failures are reported with the bidder's message and code 0.
                    loader.onLoadError(0, msg, request);
                    loader.onLoadFailure(0, msg, request);
                }
            });
        } else {
            MBNewInterstitialHandler mMBNewInterstitialHandler = new MBNewInterstitialHandler(request.getParam("mgPlaceId"), request.slot.content.placeId);
            mMBNewInterstitialHandler.playVideoMute(1);
            ad = new MintegralInterstitialAd(mMBNewInterstitialHandler, request);
            /**
             * 监听
             */
            mMBNewInterstitialHandler.setInterstitialVideoListener(interstitialVideoListener);
            /**
             * 请求广告
             */
            mMBNewInterstitialHandler.load();
        }
    }

    @Override
    public void requestBid(Context cxt, AdRequest2 request, final BidListener listener) {
        MintegralBidder.bid(this, cxt, request, listener);
    }
}
