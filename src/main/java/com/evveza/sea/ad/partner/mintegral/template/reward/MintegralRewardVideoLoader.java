/*
 * Loads a Mintegral reward video for one request and gives it to the reward loader. One listener
 * serves both paths. Bidding slots create a bid handler, request a bid through the shared bidder
 * and load from the token; other slots create a plain handler and load at once. The ad wraps the
 * handler before loading and is completed with its price and title when the video loads. After
 * that it receives show, show-failure, close, reward and click events from the listener.
 */
package com.evveza.sea.ad.partner.mintegral.template.reward;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import com.evveza.sea.ad.partner.mintegral.MintegralBidLoader;
import com.evveza.sea.ad.partner.mintegral.MintegralBidder;
import com.evveza.sea.ad.partner.mintegral.MintegralPriceParser;
import app.ad.info.AdRequest2;

public class MintegralRewardVideoLoader implements MintegralBidLoader {
    /**
     * Created before loading in both paths, so onVideoLoadSuccess uses it without a null check;
     * the event callbacks still check it.
     */
    MintegralRewardVideoAd ad;
    /**
     * Only the bid path assigns this field.
     */
    BidResponsed bidResponse;

    public void loadRewardVideo(Context context, AdRequest2 request, RewardLoader loader) {
        /**
         * 视频广告监听
         */
        RewardVideoListener videoListener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                // Runs when the video itself has loaded, not on the earlier onLoadSuccess, so the
                // ad is handed over only then; the loader is null-checked before use.
                ad.setRetryCount(request.retryCount);
                ad.setNotifyLevel(4);
                ad.setBehavior(0);
                ad.setRateFactor(MintegralPriceParser.parsePrice(bidResponse));
                ad.setTitle("Mintegral");
                ad.setExtra("");
                if (loader != null) {
                    loader.onAdLoaded((app.ad.core.AdView) ad);
                    loader.onAdLoaded(ad);
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                if (loader != null) {
                    // Load failures use code 0 and reach both callbacks; nothing is sent when no
                    // loader was given.
                    loader.onLoadError(0, errorMsg, request);
                    loader.onLoadFailure(0, errorMsg, request);
                }
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (ad != null) {
                    ad.onShow();
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                if (ad != null) {
                    // A failed show is reported on the ad itself with code 0, not to the loader,
                    // because the load had already succeeded.
                    ad.notifyError(0, errorMsg);
                }
            }

            // Closing the ad reports the close; only completing the video notifies the reward.
            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (ad != null) {
                    ad.onAdClose();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                if (ad != null) {
                    ad.notifyReward();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                if (ad != null) {
                    // Clicks are forwarded as reportClick.
                    ad.reportClick();
                }
            }
        };

        if (request.slot.isBidding()) {
            MBBidRewardVideoHandler mBBidRewardVideoHandler = new MBBidRewardVideoHandler(request.getParam("mgPlaceId"), request.slot.content.placeId);
            // The ad and listener are set up before the bid is requested, so load callbacks
            // triggered by loadFromBid find them.
            ad = new MintegralRewardVideoAd(mBBidRewardVideoHandler, request);
            mBBidRewardVideoHandler.setRewardVideoListener(videoListener);
            requestBid(context, request, new BidListener() {
                @Override
                public void onBidSuccess(BidResponsed bidResponsed) {
                    // Stored before loading so onVideoLoadSuccess can parse the price from it.
                    bidResponse = bidResponsed;
                    mBBidRewardVideoHandler.loadFromBid(bidResponsed.getBidToken());
                }

                @Override
                public void onFail(String msg) {
                    // Bid failures are reported with code 0 and the bidder's message.
                    loader.onLoadError(0, msg, request);
                    loader.onLoadFailure(0, msg, request);
                }
            });
        } else {
            /**
             * @param placementId  应用id
             * @param unitId  广告位id
             */
            MBRewardVideoHandler mBRewardVideoHandler = new MBRewardVideoHandler(request.getParam("mgPlaceId"), request.slot.content.placeId);
            // Same order as the bid path: wrap the handler, attach the listener, then load.
            ad = new MintegralRewardVideoAd(mBRewardVideoHandler, request);
            mBRewardVideoHandler.setRewardVideoListener(videoListener);
            mBRewardVideoHandler.load();
        }
    }

    @Override
    public void requestBid(Context cxt, AdRequest2 request, final BidListener listener) {
        MintegralBidder.bid(this, cxt, request, listener);
    }
}
