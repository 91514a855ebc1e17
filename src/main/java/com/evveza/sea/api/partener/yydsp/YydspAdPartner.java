/*
 * Requests splash, feed and reward ads from one HTTP endpoint and passes the parsed ads to the
 * caller's listener. Each load method follows the same path. It takes a PriceConfig from
 * buildResult and builds a fresh YydspAdRequest from the slot and that config. It then serializes
 * the request to JSON and posts it through ApiHttpHelper.postList, naming the classes for the
 * envelope, the list response and each item. The anonymous ListCallback forwards either the item
 * list or the error code and message. Splash ads parse into PddSplashAd, while feed and reward ads
 * both parse into YydspFeedItem.
 */
package com.evveza.sea.api.partener.yydsp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.http.ApiHttpHelper;
import com.evveza.sea.api.partener.BaseAdPartner;
import com.evveza.sea.api.partener.yydsp.request.YydspAdRequest;
import com.evveza.sea.api.partener.yydsp.response.AdListResult;
import com.evveza.sea.api.partener.yydsp.response.YydspAdListResponse;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.response.splash.SplashAdListener;
import com.evveza.sea.api.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import app.ad.callback.AdCallback;
import annotations.NonNull2;
import ad.adapter.YydspFeedItem;
import ad.pdd.splash.PddSplashAd;

public class YydspAdPartner extends BaseAdPartner<YydspAdRequest> {

    /**
     * Value handed back by getTestUrl.
     */
    private static final String placeholder = "";

    /**
     * Passes the key straight to BaseAdPartner. The partner keeps no other state of its own, so
     * each load call stands alone.
     */
    public YydspAdPartner(String adKey) {
        super(adKey);
    }

    /**
     * Loads splash ads using buildResult(1), the same argument loadReward uses. Results go to the
     * SplashAdListener rather than an AdCallback.
     */
    @Override
    public void loadSplash(Context context, AdSlot adSlot, int timeout, @NonNull2 SplashAdListener listener) {
        // The one PriceConfig built here feeds the request body, the headers and postList alike,
        // so all three see the same pricing.
        PriceConfig priceConfig = buildResult(1).getPriceConfig();
        YydspAdRequest request = buildRequest(adSlot, priceConfig);

        // The request's own UUID from getRequestId goes along with the slot and config, and
        // PddSplashAd is the type each parsed entry becomes.
        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adSlot, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                AdListResult.class,
                YydspAdListResponse.class,
                PddSplashAd.class,
                request.getRequestId(), adSlot, priceConfig,
                new ApiHttpHelper.ListCallback<PddSplashAd, AdListResult>() {
                    @Override
                    public void onSuccess(List<PddSplashAd> items) {
                        // Hands the listener a fresh copy, so changes it makes to the list do not
                        // reach the list postList built.
                        listener.onAdLoaded(new ArrayList<>(items));
                    }

                    @Override
                    public void onError(AdListResult raw, int code, String message) {
                        // The parsed raw result is dropped; only the code and message reach the
                        // listener.
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Same pipeline as loadSplash, but it uses buildResult(2), parses into YydspFeedItem and
     * reports to an AdCallback.
     */
    @Override
    public void loadFeed(Context context, AdSlot adSlot, @NonNull2 AdCallback callback) {
        PriceConfig priceConfig = buildResult(2).getPriceConfig();
        YydspAdRequest request = buildRequest(adSlot, priceConfig);

        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adSlot, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                AdListResult.class,
                YydspAdListResponse.class,
                YydspFeedItem.class,
                request.getRequestId(), adSlot, priceConfig,
                new ApiHttpHelper.ListCallback<YydspFeedItem, AdListResult>() {
                    @Override
                    public void onSuccess(List<YydspFeedItem> items) {
                        callback.onAdLoaded(new ArrayList<>(items));
                    }

                    @Override
                    public void onError(AdListResult raw, int code, String message) {
                        callback.onError(code, message);
                        StringBuilder sb = new StringBuilder();
                        sb.append("onFailure code: ").append(code).append(" message：").append(message);
                    }
                });
    }

    /**
     * Identical to loadFeed except that the PriceConfig comes from buildResult(1), as in
     * loadSplash.
     */
    @Override
    public void loadReward(Context context, AdSlot adSlot, @NonNull AdCallback callback) {
        PriceConfig priceConfig = buildResult(1).getPriceConfig();
        YydspAdRequest request = buildRequest(adSlot, priceConfig);

        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adSlot, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                AdListResult.class,
                YydspAdListResponse.class,
                YydspFeedItem.class,
                request.getRequestId(), adSlot, priceConfig,
                new ApiHttpHelper.ListCallback<YydspFeedItem, AdListResult>() {
                    @Override
                    public void onSuccess(List<YydspFeedItem> items) {
                        callback.onAdLoaded(new ArrayList<>(items));
                    }

                    @Override
                    public void onError(AdListResult raw, int code, String message) {
                        callback.onError(code, message);
                    }
                });
    }

    @Override
    public String getUrl() {
        return "http://192.168.1.204:7067/app/ad/conf/getApiAd";
    }

    @Override
    public String getTestUrl() {
        return placeholder;
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    /**
     * Called at the start of every load, so each post carries a new request id and device data
     * read at that moment.
     */
    @Override
    public YydspAdRequest buildRequest(AdSlot adSlot, PriceConfig priceConfig) {
        return new YydspAdRequest(adSlot,priceConfig);
    }
}
