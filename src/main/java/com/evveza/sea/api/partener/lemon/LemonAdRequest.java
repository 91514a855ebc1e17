/*
 * Plugs one ad partner into the shared BaseAdPartner flow by reusing the Jm request and response
 * models. Each load method takes a price config from the base class, builds a JmRequest from the
 * slot and that config, serializes it to JSON, and posts it through ApiHttpHelper.postList.
 * postList parses a JmNativeAdResponse, reads JmNativeAd items and returns items of the requested
 * view class. Results and errors are then forwarded to the caller's listener.
 */
package com.evveza.sea.api.partener.lemon;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.http.ApiHttpHelper;
import com.evveza.sea.api.partener.BaseAdPartner;
import com.evveza.sea.api.partener.jm.response.JmNativeAd;
import com.evveza.sea.api.partener.jm.response.JmNativeAdResponse;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.response.splash.SplashAdListener;
import com.evveza.sea.api.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import com.evveza.sea.api.partener.jm.request.JmRequest;
import annotations.NonNull2;
import app.ad.callback.AdCallback;
import ad.placeholder.PlaceholderFeedView;
import ads.splash.SplashAdItem;

public class LemonAdRequest extends BaseAdPartner<JmRequest> {

    /**
     * The partner key is handed to BaseAdPartner unchanged.
     */
    public LemonAdRequest(String partnerKey) {
        super(partnerKey);
    }

    /**
     * Returns the same address as getUrl, so the test and live endpoints do not differ.
     */
    @Override
    public String getTestUrl() {
        return "https://lemon.gameley.com/getad/request/api";
    }

    @Override
    public String getUrl() {
        return "https://lemon.gameley.com/getad/request/api";
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    /**
     * Every load path builds its request here, so one JmRequest shape serves reward, splash and
     * feed.
     */
    @Override
    public JmRequest buildRequest(AdSlot adSlot, PriceConfig priceConfig) {
        return new JmRequest(adSlot, priceConfig);
    }

    @Override
    public void loadReward(Context context, AdSlot adSlot, @NonNull AdCallback adCallback) {
        // Reward and splash pass 1 to buildResult while feed passes 2, and only the price config
        // is taken from the result.
        PriceConfig priceConfig = buildResult(1).getPriceConfig();
        JmRequest request = buildRequest(adSlot, priceConfig);
        // The request id from the built JmRequest travels with the slot and price config.
        // PlaceholderFeedView is the item class here, the same one loadFeed uses.
        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adSlot, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                JmNativeAdResponse.class, JmNativeAd.class, PlaceholderFeedView.class, request.getRequestId(), adSlot, priceConfig,
                new ApiHttpHelper.ListCallback<PlaceholderFeedView, JmNativeAdResponse>() {
                    @Override
                    public void onSuccess(List<PlaceholderFeedView> list) {
                        // The delivered list is copied into a new ArrayList before it reaches the
                        // callback, so the callback gets its own list instance.
                        adCallback.onAdLoaded(new ArrayList<>(list));
                    }

                    @Override
                    public void onError(JmNativeAdResponse data, int errorCode, String message) {
                        // Only the code and message are forwarded; the parsed error response is
                        // dropped.
                        adCallback.onError(errorCode, message);
                    }
                });
    }

    @Override
    public void loadSplash(Context context, AdSlot adSlot, int timeout, @NonNull2 SplashAdListener listener) {
        // Same flow as loadReward, except items are built as SplashAdItem and delivered to the
        // splash listener.
        PriceConfig priceConfig = buildResult(1).getPriceConfig();
        JmRequest request = buildRequest(adSlot, priceConfig);
        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adSlot, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                JmNativeAdResponse.class, JmNativeAd.class, SplashAdItem.class, request.getRequestId(), adSlot, priceConfig,
                new ApiHttpHelper.ListCallback<SplashAdItem, JmNativeAdResponse>() {
                    @Override
                    public void onSuccess(List<SplashAdItem> list) {
                        listener.onAdLoaded(new ArrayList<>(list));
                    }

                    @Override
                    public void onError(JmNativeAdResponse data, int errorCode, String message) {
                        listener.onError(errorCode, message);
                    }
                });
    }

    @Override
    public void loadFeed(Context context, AdSlot adSlot, @NonNull2 AdCallback callback) {
        // Feed is the only loader passing 2 to buildResult; it returns PlaceholderFeedView items
        // like loadReward.
        PriceConfig priceConfig = buildResult(2).getPriceConfig();
        JmRequest request = buildRequest(adSlot, priceConfig);
        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adSlot, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                JmNativeAdResponse.class, JmNativeAd.class, PlaceholderFeedView.class, request.getRequestId(), adSlot, priceConfig,
                new ApiHttpHelper.ListCallback<PlaceholderFeedView, JmNativeAdResponse>() {
                    @Override
                    public void onSuccess(List<PlaceholderFeedView> list) {
                        callback.onAdLoaded(new ArrayList<>(list));
                    }

                    @Override
                    public void onError(JmNativeAdResponse data, int errorCode, String message) {
                        callback.onError(errorCode, message);
                    }
                });
    }
}
