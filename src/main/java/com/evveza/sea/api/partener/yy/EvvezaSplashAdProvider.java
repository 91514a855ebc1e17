/*
 * Loads splash, feed and reward ads from one ad-info endpoint by building and signing a request
 * and handing the result to a listener. Each load method gets a PriceConfig from buildResult and
 * wraps the slot and that config in a UuidSessionItem. It appends slot.appId as the code query
 * parameter to the request URL, signs the URL and POSTs the request as JSON through
 * ApiHttpHelper.postList. Success copies the items into a new list for the listener. Failure
 * passes only the code and message on. Production and test hosts are the same string, and caching
 * is switched off.
 */
package com.evveza.sea.api.partener.yy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.http.ApiHttpHelper;
import com.evveza.sea.api.partener.BaseAdPartner;
import com.evveza.sea.api.partener.yy.response.EvvezaAdResponseWrapper;
import com.evveza.sea.api.partener.yy.response.EvvezaNativeAd;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.response.splash.SplashAdListener;
import com.evveza.sea.api.utils.JsonUtils;

import annotations.NonNull2;
import app.ad.callback.AdCallback;
import ad.adapter.VariantAd;
import app.session3.UuidSessionItem;
import app.url.UrlSigner;
import ad.splash.variantB.SplashVariantB;

import java.util.ArrayList;
import java.util.List;

public class EvvezaSplashAdProvider extends BaseAdPartner<UuidSessionItem> {

    public EvvezaSplashAdProvider(String key) {
        super(key);
    }

    @Override
    public String getUrl() {
        return "https://ads.example";
    }

    @Override
    public String getTestUrl() {
        return "https://ads.example";
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public UuidSessionItem buildRequest(AdSlot slot, PriceConfig priceConfig) {
        // Each load method calls this once, and the request's getRequestId() is passed to postList
        // next to the JSON body built from the same object.
        return new UuidSessionItem(slot, priceConfig);
    }

    @Override
    public void loadSplash(Context context, AdSlot slot, int timeout, @NonNull2 SplashAdListener listener) {

        // Splash and reward pass 1 to buildResult while loadFeed passes 2. The resulting
        // PriceConfig goes into the request body, the headers and postList.
        PriceConfig priceConfig = buildResult(1).getPriceConfig();
        UuidSessionItem request = buildRequest(slot, priceConfig);

        String host = getRequestUrl();
        // appId is concatenated into the query without escaping, so its value must already be
        // valid in a URL.
        String url = host + "/api/ad/info/get?code=" + slot.appId;
        // The signed URL replaces the plain one, so the full query has to be in place before
        // buildDefaultSignedUrl runs.
        url = UrlSigner.buildDefaultSignedUrl(url);

        // The response is parsed through the wrapper, each item is built as EvvezaNativeAd and
        // handed back as SplashVariantB.
        ApiHttpHelper.postList(context, url, getHeaders(slot, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                EvvezaAdResponseWrapper.class, EvvezaNativeAd.class, SplashVariantB.class, request.getRequestId(), slot,
                priceConfig, new ApiHttpHelper.ListCallback<SplashVariantB, EvvezaAdResponseWrapper>() {
                    @Override
                    public void onSuccess(List<SplashVariantB> result) {
                        // The result is copied into a fresh ArrayList, so the listener gets its
                        // own list instance, not the one postList passed in.
                        listener.onAdLoaded(new ArrayList<>(result));
                    }

                    @Override
                    public void onError(EvvezaAdResponseWrapper responseWrapper, int code, String message) {
                        // The parsed wrapper is dropped here, so the listener sees only the
                        // numeric code and the message.
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Same request flow as loadSplash, except buildResult gets 2 and items are converted to
     * VariantAd and delivered to an AdCallback.
     */
    @Override
    public void loadFeed(Context context, AdSlot slot, @NonNull2 AdCallback listener) {
        PriceConfig priceConfig = buildResult(2).getPriceConfig();
        UuidSessionItem request = buildRequest(slot, priceConfig);

        String host = getRequestUrl();
        String url = host + "/api/ad/info/get?code=" + slot.appId;
        url = UrlSigner.buildDefaultSignedUrl(url);

        // VariantAd is the target class here, unlike the SplashVariantB used for splash loads.
        ApiHttpHelper.postList(context, url, getHeaders(slot, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                EvvezaAdResponseWrapper.class, EvvezaNativeAd.class, VariantAd.class, request.getRequestId(), slot,
                priceConfig, new ApiHttpHelper.ListCallback<VariantAd, EvvezaAdResponseWrapper>() {
                    @Override
                    public void onSuccess(List<VariantAd> result) {
                        listener.onAdLoaded(new ArrayList<>(result));
                    }

                    @Override
                    public void onError(EvvezaAdResponseWrapper responseWrapper, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }

    /**
     * Same as loadFeed apart from passing 1 to buildResult and using the androidx NonNull
     * annotation on the listener.
     */
    @Override
    public void loadReward(Context context, AdSlot slot, @NonNull AdCallback listener) {
        PriceConfig priceConfig = buildResult(1).getPriceConfig();
        UuidSessionItem request = buildRequest(slot, priceConfig);

        String host = getRequestUrl();
        String url = host + "/api/ad/info/get?code=" + slot.appId;
        url = UrlSigner.buildDefaultSignedUrl(url);

        ApiHttpHelper.postList(context, url, getHeaders(slot, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                EvvezaAdResponseWrapper.class, EvvezaNativeAd.class, VariantAd.class, request.getRequestId(), slot,
                priceConfig, new ApiHttpHelper.ListCallback<VariantAd, EvvezaAdResponseWrapper>() {
                    @Override
                    public void onSuccess(List<VariantAd> result) {
                        listener.onAdLoaded(new ArrayList<>(result));
                    }

                    @Override
                    public void onError(EvvezaAdResponseWrapper responseWrapper, int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }
}
