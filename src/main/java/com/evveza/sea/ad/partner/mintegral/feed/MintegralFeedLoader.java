/*
 * Loads one Mintegral native ad for a request and reports it to a NativeLoader, choosing by the
 * slot between a plain load and a two-step bidding load. In bidding, requestBid asks BidManager
 * for a bid and stores the response in the bidResponse field. Only then does loadBidNative run,
 * loading with that response's token and pricing the ad from it. Both paths wrap the first
 * returned campaign, pass it to the loader, and send SDK clicks and impressions to the ad kept in
 * the nativeAd or bidAd field. Every failure is reported as onLoadError followed by onLoadFailure,
 * both with code 0.
 */
package com.evveza.sea.ad.partner.mintegral.feed;

import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import com.evveza.sea.ad.partner.mintegral.MintegralPriceParser;
import app.ad.info.AdRequest2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MintegralFeedLoader {
    private static final String TAG = "MintegralFeed";

    /**
     * Latest ad of each path: each successful load overwrites it, and the click and impression
     * callbacks act on whatever it holds when they fire.
     */
    MintegralNativeFeedAd nativeAd;
    MintegralBidFeedAd bidAd;

    /**
     * Set in requestBid's success callback and read by loadBidNative for both the bid token and
     * the price, so it must be set before that method runs.
     */
    BidResponsed bidResponse;

    public void load(final Context context, final AdRequest2 adRequest, final AdViewFactory viewFactory,
                     final NativeLoader nativeLoader) {
        // bidding requests a bid token first, then loads with it
        if (adRequest.slot.isBidding()) {
            requestBid(context, adRequest, viewFactory, nativeLoader);
        } else {
            loadNative(context, adRequest, viewFactory, nativeLoader);
        }
    }

    private void loadBidNative(Context context, AdRequest2 adRequest, AdViewFactory viewFactory,
                               NativeLoader nativeLoader) {

        // Properties are built from the request's mgPlaceId parameter and the slot's placeId, the
        // same pair used when asking for the bid.
        Map<String, Object> properties = MBBidNativeHandler.getNativeProperties(adRequest.getParam("mgPlaceId"),
                adRequest.slot.content.placeId);

        MBBidNativeHandler bidNativeHandler = new MBBidNativeHandler(properties, context);
        bidNativeHandler.setAdListener(new NativeListener.NativeAdListener() {

            @Override
            public void onAdLoadError(String msg) {
                nativeLoader.onLoadError(0, msg, adRequest);
                nativeLoader.onLoadFailure(0, msg, adRequest);
            }

            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                // A null or empty list counts as a failure; otherwise only the first campaign is
                // used and any others are dropped.
                if (campaigns == null || campaigns.isEmpty()) {
                    nativeLoader.onLoadError(0, "return list is empty", adRequest);
                    nativeLoader.onLoadFailure(0, "return list is empty", adRequest);
                    return;
                }
                Campaign campaign = campaigns.get(0);
                List<NativeAd2> nativeAds = new ArrayList<>();

                bidAd = new MintegralBidFeedAd(campaign, adRequest);
                // The handler goes to the ad so its bindViews can register views with it and its
                // destroy can call bidRelease.
                bidAd.setBidNativeHandler(bidNativeHandler);
                bidAd.setViewFactory(viewFactory);
                bidAd.setRetryCount(adRequest.retryCount);
                bidAd.setNotifyLevel(2);
                bidAd.setBehavior(0);
                bidAd.setTitle("Mintegral");
                bidAd.setExtra("");

                // The rate factor is parsed from the stored bid response, while the non-bidding
                // path always sets 0.
                bidAd.setRateFactor(MintegralPriceParser.parsePrice(bidResponse));
                nativeAds.add(bidAd);

                // The loader is told of the single ad first, then given the one-element list.
                nativeLoader.onAdLoaded(bidAd);
                nativeLoader.setNativeAds(nativeAds);
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onAdClick(Campaign campaign) {
                // A click calls reportClick on the most recent bid ad, not on the campaign passed
                // in.
                if (bidAd != null) bidAd.reportClick();
            }

            @Override
            public void onLoggingImpression(int adsourceType) {
                // 展示上报
                if (bidAd != null) bidAd.onShow();
            }
        });
        // Without a stored bid response, no load starts and the request fails with a fixed
        // message.
        if (bidResponse != null) {
            bidNativeHandler.bidLoad(bidResponse.getBidToken());
        } else {
            nativeLoader.onLoadError(0, "mBidResponse is null", adRequest);
            nativeLoader.onLoadFailure(0, "mBidResponse is null", adRequest);
        }
    }

    private void loadNative(Context context, AdRequest2 adRequest, AdViewFactory viewFactory, NativeLoader nativeLoader) {
        // The place parameter is logged at error level on every non-bidding load.
        YYLog.logE(TAG, "mgPlaceId = " + adRequest.getParam("mgPlaceId"));

        Map<String, Object> properties = MBNativeHandler.getNativeProperties(adRequest.getParam("mgPlaceId"),
                adRequest.slot.content.placeId);

        // native广告逻辑处理handler
        MBNativeHandler nativeHandler = new MBNativeHandler(properties, context);
        nativeHandler.setAdListener(new NativeListener.NativeAdListener() {

            @Override
            public void onAdLoadError(String msg) {
                nativeLoader.onLoadError(0, msg, adRequest);
                nativeLoader.onLoadFailure(0, msg, adRequest);
            }

            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                if (campaigns == null || campaigns.isEmpty()) {
                    nativeLoader.onLoadError(0, "return list is empty", adRequest);
                    nativeLoader.onLoadFailure(0, "return list is empty", adRequest);
                    return;
                }
                // As in the bidding path, only the first campaign is wrapped; it gets a rate
                // factor of 0 and keeps the handler so it can register views and release it later.
                Campaign campaign = campaigns.get(0);
                List<NativeAd2> nativeAds = new ArrayList<>();
                nativeAd = new MintegralNativeFeedAd(campaign, adRequest);
                nativeAd.setNativeHandler(nativeHandler);
                nativeAd.setViewFactory(viewFactory);
                nativeAd.setRetryCount(adRequest.retryCount);
                nativeAd.setNotifyLevel(2);
                nativeAd.setBehavior(0);
                nativeAd.setTitle("Mintegral");
                nativeAd.setExtra("");
                nativeAd.setRateFactor(0);
                nativeAds.add(nativeAd);

                nativeLoader.onAdLoaded(nativeAd);
                nativeLoader.setNativeAds(nativeAds);
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onAdClick(Campaign campaign) {
                if (nativeAd != null) nativeAd.reportClick();
            }

            @Override
            public void onLoggingImpression(int adsourceType) {
                // 展示上报
                if (nativeAd != null) nativeAd.onShow();
            }
        });
        nativeHandler.load();
    }

    private void requestBid(Context context, AdRequest2 adRequest, AdViewFactory viewFactory, NativeLoader nativeLoader) {
        // Results arrive through the listener set here; on success the response is stored in the
        // field before the bid load runs, because loadBidNative reads it from there.
        BidManager bidManager = new BidManager(adRequest.getParam("mgPlaceId"), adRequest.slot.content.placeId);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onSuccessed(BidResponsed bidResponse) {
                MintegralFeedLoader.this.bidResponse = bidResponse;
                loadBidNative(context, adRequest, viewFactory, nativeLoader);
            }

            @Override
            public void onFailed(String msg) {
                nativeLoader.onLoadError(0, msg, adRequest);
                nativeLoader.onLoadFailure(0, msg, adRequest);
            }
        });
        bidManager.bid();
    }
}
