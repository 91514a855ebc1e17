/*
 * Adapts a bidding endpoint to splash, feed and reward loads. Each load refuses to run when device
 * identifiers are missing. Otherwise it builds a PriceConfig from the base class and turns that
 * into a BxBidRequest. The request is serialized to JSON, gzipped and posted with a
 * Content-Encoding: gzip header through ApiHttpHelper.postList. The reply is parsed with
 * BxResponseParser and BxNativeAd and delivered as SplashResponseAlpha for splash or VariantAd for
 * feed and reward. Caching is off, and the debug and production URLs are identical.
 */
package com.evveza.sea.api.partener.bx;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.http.ApiHttpHelper;
import com.evveza.sea.api.partener.BaseAdPartner;
import com.evveza.sea.api.partener.bx.reqeuest.BxBidRequest;
import com.evveza.sea.api.partener.bx.response.BxNativeAd;
import com.evveza.sea.api.partener.bx.response.BxResponseParser;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.response.splash.SplashAdListener;
import com.evveza.sea.api.utils.AdUtils;
import com.evveza.sea.api.utils.JsonUtils;

import app.ad.callback.AdCallback;
import annotations.NonNull2;
import ad.adapter.VariantAd;
import okhttp3.RequestBody;
import fendemex.SplashResponseAlpha;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BxAdPartner extends BaseAdPartner<BxBidRequest> {
    public BxAdPartner(String partnerKey) {
        super(partnerKey);
    }

    // gzip 上传
    @Override
    public void loadSplash(Context context, AdSlot slot, int timeout, @NonNull2 SplashAdListener listener) {
        // Returns with error -100811 before any request is built when the device identifiers are
        // missing.
        if (AdUtils.isDeviceInfoMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Level 1 makes BxBidRequest attach a screen-sized banner impression instead of a native
        // ad.
        PriceConfig priceConfig = buildResult(1).build();
        // The request constructor also writes the impression id into slot.description and copies
        // appId, count, width and height into the impression.
        BxBidRequest request = buildRequest(slot, priceConfig);

        // The body is serialized to JSON first and then compressed; the gzip header from
        // getHeaders must match this body.
        RequestBody body = ApiHttpHelper.gzipBody(ApiHttpHelper.jsonBody(JsonUtils.toJson(request)));
        // The three classes passed here select the response parser and the item types; only the
        // last of them differs between splash and the other loads.
        ApiHttpHelper.postList(
                context,
                getRequestUrl(),
                getHeaders(slot, priceConfig),
                body,
                BxResponseParser.class,
                BxNativeAd.class,
                SplashResponseAlpha.class,
                request.getId(),
                slot,
                priceConfig,
                new ApiHttpHelper.ListCallback<SplashResponseAlpha, BxResponseParser>() {

                    @Override
                    public void onSuccess(List<SplashResponseAlpha> responseList) {
                        listener.onAdLoaded(new ArrayList<>(responseList));
                    }

                    @Override
                    public void onError(BxResponseParser response, int code, String message) {
                        // Parser-level failures and their codes go straight to the listener; the
                        // parsed response object is dropped.
                        listener.onError(code, message);
                    }
                }
        );
    }

    @Override
    public void loadFeed(Context context, AdSlot slot, @NonNull2 AdCallback listener) {
        if (AdUtils.isDeviceInfoMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Level 2 makes BxBidRequest add a native ad with one title and one image, and the image
        // size is overwritten by the slot's width and height.
        PriceConfig priceConfig = buildResult(2).build();
        BxBidRequest request = buildRequest(slot, priceConfig);
        RequestBody body = ApiHttpHelper.gzipBody(ApiHttpHelper.jsonBody(JsonUtils.toJson(request)));
        ApiHttpHelper.postList(
                context,
                getRequestUrl(),
                getHeaders(slot, priceConfig),
                body,
                BxResponseParser.class,
                BxNativeAd.class,
                VariantAd.class,
                request.getId(),
                slot,
                priceConfig,
                new ApiHttpHelper.ListCallback<VariantAd, BxResponseParser>() {

                    @Override
                    public void onSuccess(List<VariantAd> responseList) {
                        listener.onAdLoaded(new ArrayList<>(responseList));
                    }

                    @Override
                    public void onError(BxResponseParser response, int code, String message) {
                        listener.onError(code, message);
                    }
                }
        );

    }

    @Override
    public void loadReward(Context context, AdSlot slot, @NonNull AdCallback listener) {
        if (AdUtils.isDeviceInfoMissing()) {
            listener.onError(-100811, "lack device identification can not request ad");
            return;
        }
        // Reward requests use level 1, so they carry a banner impression like splash, but are
        // parsed as VariantAd.
        PriceConfig priceConfig = buildResult(1).build();
        BxBidRequest request = buildRequest(slot, priceConfig);
        RequestBody body = ApiHttpHelper.gzipBody(ApiHttpHelper.jsonBody(JsonUtils.toJson(request)));
        ApiHttpHelper.postList(
                context,
                getRequestUrl(),
                getHeaders(slot, priceConfig),
                body,
                BxResponseParser.class,
                BxNativeAd.class,
                VariantAd.class,
                request.getId(),
                slot,
                priceConfig,
                new ApiHttpHelper.ListCallback<VariantAd, BxResponseParser>() {

                    @Override
                    public void onSuccess(List<VariantAd> responseList) {
                        listener.onAdLoaded(new ArrayList<>(responseList));
                    }

                    @Override
                    public void onError(BxResponseParser response, int code, String message) {
                        listener.onError(code, message);
                    }
                }
        );
    }

    @Override
    public String getUrl() {
        // This is the same endpoint that getTestUrl returns, so ApiSdk.isDebug() does not change
        // where requests go.
        return "https://ds.adpartner.example/media";
    }

    @Override
    public Map<String, String> getHeaders(AdSlot slot, PriceConfig priceConfig) {
        Map<String, String> headers = new HashMap<>();
        // Declares the body as gzip-compressed to match gzipBody in each load; the base class
        // headers are empty by default.
        headers.put("Content-Encoding", "gzip");
        return headers;
    }

    @Override
    public String getTestUrl() {
        return "https://ds.adpartner.example/media";
    }

    @Override
    public boolean isCacheEnabled() {
        // With caching off, the inherited isCacheValid returns false for any slot.
        return false;
    }

    @Override
    public BxBidRequest buildRequest(AdSlot slot, PriceConfig priceConfig) {
        // Builds a fresh request, and so a fresh random request id, on every call.
        return new BxBidRequest(slot, priceConfig);
    }
}
