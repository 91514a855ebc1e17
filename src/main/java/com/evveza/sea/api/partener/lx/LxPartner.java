/*
 * Requests splash, feed and reward ads from the lx partner by serializing an LxBidRequest to JSON
 * and posting it with ApiHttpHelper.postList. postList is given the wrapper, native ad and item
 * classes used to decode the reply. Feed and reward calls each bump their own counter and pass it
 * as the PriceConfig sequence, so these counters are state shared across all loads on one partner
 * instance; splash carries no sequence. Results and errors are forwarded to the caller's listener,
 * and caching is off.
 */
package com.evveza.sea.api.partener.lx;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.http.ApiHttpHelper;
import com.evveza.sea.api.partener.BaseAdPartner;
import com.evveza.sea.api.partener.lx.request.LxBidRequest;
import com.evveza.sea.api.partener.lx.response.LxNativeAd;
import com.evveza.sea.api.partener.lx.response.LxResponseWrapper;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.response.splash.SplashAdListener;
import com.evveza.sea.api.utils.AdDeviceUtil;
import com.evveza.sea.api.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.callback.AdCallback;
import annotations.NonNull2;
import ad.adapter.LxNativeItem;
import ads.splash.LxSplashItem;

public class LxPartner extends BaseAdPartner<LxBidRequest> {

    public LxPartner(String key) {
        super(key);
    }
    /**
     * Counts loadFeed calls on this instance; it is incremented before use, so the first feed
     * request carries sequence 1.
     */
    int feedRequestCount = 0;
    /**
     * Counts loadReward calls apart from feed calls, so feed and reward sequences advance
     * independently.
     */
    int rewardRequestCount = 0;

    @Override
    public void loadSplash(Context context, AdSlot adSlot, int timeout, @NonNull2 SplashAdListener splashAdListener) {
        // Splash uses buildResult(1) and sets no sequence.
        PriceConfig priceConfig = buildResult(1).build();
        LxBidRequest lxBidRequest = buildRequest(adSlot, priceConfig);
        // The same LxBidRequest supplies both the JSON body and the request id passed to postList.
        ApiHttpHelper.postList(context, getRequestUrl(),
                getHeaders(adSlot, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(lxBidRequest)),
                LxResponseWrapper.class, LxNativeAd.class, LxSplashItem.class,
                lxBidRequest.getRequestId(), adSlot, priceConfig, new ApiHttpHelper.ListCallback<LxSplashItem, LxResponseWrapper>() {
                    @Override
                    public void onSuccess(List<LxSplashItem> adDetails) {
                        // Copies the items into a new ArrayList before handing them to the
                        // listener.
                        splashAdListener.onAdLoaded(new ArrayList<>(adDetails));
                    }

                    @Override
                    public void onError(LxResponseWrapper response, int code, String msg) {
                        // The response wrapper is dropped; only the code and message are
                        // forwarded.
                        splashAdListener.onError(code, msg);
                    }
                });
    }

    @Override
    public void loadFeed(Context context, AdSlot adSlot, @NonNull2 AdCallback lxCallback) {
        feedRequestCount++;
        // Example: the third loadFeed call on this instance sets sequence 3, whatever reward calls
        // came before.
        PriceConfig priceConfig = buildResult(2).setSequence(feedRequestCount).build();
        LxBidRequest lxBidRequest = buildRequest(adSlot, priceConfig);
        ApiHttpHelper.postList(context, getRequestUrl(),
                getHeaders(adSlot, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(lxBidRequest)),
                LxResponseWrapper.class, LxNativeAd.class, LxNativeItem.class, lxBidRequest.getRequestId(), adSlot, priceConfig, new ApiHttpHelper.ListCallback<LxNativeItem, LxResponseWrapper>() {
                    @Override
                    public void onSuccess(List<LxNativeItem> adDetails) {
                        lxCallback.onLoaded(new ArrayList<>(adDetails));
                    }

                    @Override
                    public void onError(LxResponseWrapper response, int code, String msg) {
                        lxCallback.onError(code, msg);
                    }
                });
    }

    @Override
    public void loadReward(Context context, AdSlot adSlot, @NonNull AdCallback adCallback) {
        rewardRequestCount++;
        // Reward uses buildResult(1) like splash, not feed's buildResult(2), and has its own
        // sequence count; items are still decoded as LxNativeItem, as in feed.
        PriceConfig priceConfig = buildResult(1).setSequence(rewardRequestCount).build();
        LxBidRequest lxBidRequest = buildRequest(adSlot, priceConfig);
        ApiHttpHelper.postList(context, getRequestUrl(),
                getHeaders(adSlot, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(lxBidRequest)),
                LxResponseWrapper.class, LxNativeAd.class, LxNativeItem.class, lxBidRequest.getRequestId(), adSlot, priceConfig, new ApiHttpHelper.ListCallback<LxNativeItem, LxResponseWrapper>() {
                    @Override
                    public void onSuccess(List<LxNativeItem> adDetails) {
                        adCallback.onLoaded(new ArrayList<>(adDetails));
                    }

                    @Override
                    public void onError(LxResponseWrapper response, int code, String msg) {
                        adCallback.onError(code, msg);
                    }
                });
    }

    @Override
    public String getUrl() {
        // Same address as getTestUrl, so live and test requests go to one endpoint.
        return "https://api.lenovomm.com/ad/zui/request.do";
    }

    @Override
    public Map<String, String> getHeaders(AdSlot adSlot, PriceConfig priceConfig) {
        // Replaces the base headers with a new map holding only the device user agent; adSlot and
        // priceConfig are not used.
        Map<String, String> headers = new HashMap<>();
        headers.put("user-agent", AdDeviceUtil.getUserAgent());
        return headers;
    }

    @Override
    public String getTestUrl() {
        return "https://api.lenovomm.com/ad/zui/request.do";
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public LxBidRequest buildRequest(AdSlot adSlot, PriceConfig priceConfig) {
        // A new LxBidRequest is built on every call from the slot and the price config, which
        // carries any sequence.
        return new LxBidRequest(adSlot, priceConfig);
    }


}
