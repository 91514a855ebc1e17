/*
 * Requests splash, feed and reward ads from one partner bid endpoint, and every load takes the
 * same path. A load first refuses to run when AdUtils reports missing device identification. It
 * then takes a PriceConfig from buildResult, builds a KdxfBidRequest from the slot and that
 * config, serializes it to JSON and posts it through ApiHttpHelper.postList. The response is
 * parsed as a KdxfResponseHelper holding KdxfNativeAd items, converted to NativeAdItem for splash
 * or to ExtendedSection for feed and reward, and relayed to the caller's listener or callback.
 */
package com.evveza.sea.api.partener.kdxf;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.http.ApiHttpHelper;
import com.evveza.sea.api.partener.BaseAdPartner;
import com.evveza.sea.api.partener.kdxf.request.KdxfBidRequest;
import com.evveza.sea.api.partener.kdxf.response.KdxfNativeAd;
import com.evveza.sea.api.partener.kdxf.response.KdxfResponseHelper;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.response.splash.SplashAdListener;
import com.evveza.sea.api.utils.AdUtils;
import com.evveza.sea.api.utils.JsonUtils;

import app.ad.callback.AdCallback;
import app.section.ext.ExtendedSection;
import ad.adapter.NativeAdItem;
import annotations.NonNull2;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads splash, feed and reward ads from the voiceads bid endpoint.
 */
public class KdxfAdProvider extends BaseAdPartner<KdxfBidRequest> {

    public KdxfAdProvider(String adKey) {
        super(adKey);
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public void loadSplash(Context context, AdSlot adSlot, int timeout, @NonNull2 SplashAdListener listener) {
        // Fails fast without a network call, so the listener gets the error synchronously on the
        // calling thread, with the same code and message the other two load methods use.
        if (AdUtils.isDeviceInfoMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Splash passes 1 to buildResult, as reward does, while feed passes 2; the resulting
        // PriceConfig is used for both the request body and the headers.
        PriceConfig priceConfig = buildResult(1).getPriceConfig();
        KdxfBidRequest kdxfBidRequest = buildRequest(adSlot, priceConfig);
        // The request id goes to postList alongside the slot and price config; the classes after
        // the body name the response wrapper and raw item type to parse before items are converted
        // to NativeAdItem.
        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adSlot, priceConfig),
                ApiHttpHelper.jsonBody(JsonUtils.toJson(kdxfBidRequest)), KdxfResponseHelper.class, KdxfNativeAd.class,
                NativeAdItem.class, kdxfBidRequest.getRequestId(), adSlot, priceConfig,
                new ApiHttpHelper.ListCallback<NativeAdItem, KdxfResponseHelper>() {
                    @Override
                    public void onSuccess(List<NativeAdItem> nativeAdObjectList) {
                        // Wraps the results in a new ArrayList, so the listener receives a list
                        // object separate from the one postList passed in.
                        listener.onAdLoaded(new ArrayList<>(nativeAdObjectList));
                    }

                    @Override
                    public void onError(KdxfResponseHelper helper, int code, String description) {
                        // The parsed response helper is dropped; only the code and description
                        // reach the listener.
                        listener.onError(code, description);
                    }
                });
    }

    @Override
    public void loadFeed(Context context, AdSlot adSlot, @NonNull2 AdCallback callback) {
        if (AdUtils.isDeviceInfoMissing()) {
            callback.onError(-100811, "lack device identification can not request ad");
            return;
        }
        PriceConfig priceConfig = buildResult(2).getPriceConfig();
        KdxfBidRequest kdxfBidRequest = buildRequest(adSlot, priceConfig);
        // Same request path as splash, but items are converted to ExtendedSection and delivered
        // through AdCallback.onLoaded.
        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adSlot, priceConfig),
                ApiHttpHelper.jsonBody(JsonUtils.toJson(kdxfBidRequest)), KdxfResponseHelper.class, KdxfNativeAd.class,
                ExtendedSection.class, kdxfBidRequest.getRequestId(), adSlot, priceConfig,
                new ApiHttpHelper.ListCallback<ExtendedSection, KdxfResponseHelper>() {
                    @Override
                    public void onSuccess(List<ExtendedSection> sections) {
                        callback.onLoaded(new ArrayList<>(sections));
                    }

                    @Override
                    public void onError(KdxfResponseHelper helper, int code, String description) {
                        callback.onError(code, description);
                    }
                });
    }

    @Override
    public void loadReward(Context context, AdSlot adSlot, @NonNull AdCallback callback) {
        if (AdUtils.isDeviceInfoMissing()) {
            callback.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Reward passes 1 to buildResult like splash, but converts items to ExtendedSection like
        // feed.
        PriceConfig priceConfig = buildResult(1).getPriceConfig();
        KdxfBidRequest kdxfBidRequest = buildRequest(adSlot, priceConfig);
        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adSlot, priceConfig),
                ApiHttpHelper.jsonBody(JsonUtils.toJson(kdxfBidRequest)), KdxfResponseHelper.class, KdxfNativeAd.class,
                ExtendedSection.class, kdxfBidRequest.getRequestId(), adSlot, priceConfig,
                new ApiHttpHelper.ListCallback<ExtendedSection, KdxfResponseHelper>() {
                    @Override
                    public void onSuccess(List<ExtendedSection> sections) {
                        callback.onLoaded(new ArrayList<>(sections));
                    }

                    @Override
                    public void onError(KdxfResponseHelper helper, int code, String description) {
                        callback.onError(code, description);
                    }
                });
    }

    @Override
    public String getUrl() {
        // getUrl and getTestUrl return the same endpoint string.
        return "https://mt.voiceads.cn/c/req";
    }

    @Override
    public String getTestUrl() {
        return "https://mt.voiceads.cn/c/req";
    }

    @Override
    public KdxfBidRequest buildRequest(AdSlot adSlot, PriceConfig priceConfig) {
        // Called once per load, so each load gets a new request id and freshly read app and device
        // fields.
        return new KdxfBidRequest(adSlot, priceConfig);
    }
}
