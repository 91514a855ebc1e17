/*
 * Connects ad slots to one remote bidding endpoint. Each of the three load methods builds a price
 * configuration and a BidRequest, turns the request into JSON and posts it through
 * ApiHttpHelper.postList. The helper is given BidResult as the reply type, PartnerNativeAd as the
 * item type and the ad type the caller expects. It reports back through a ListCallback, whose
 * success list is copied into a new ArrayList before it reaches the caller's listener. Request
 * building goes through buildRequest, so every load path sends the same body layout.
 */
package com.evveza.sea.api.partener.zygh;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ad.callback.AdCallback;
import app.ad.acbase.DefaultAcAdapter;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.http.ApiHttpHelper;
import com.evveza.sea.api.partener.BaseAdPartner;
import com.evveza.sea.api.partener.zygh.request.BidRequest;
import com.evveza.sea.api.partener.zygh.response.BidResult;
import com.evveza.sea.api.partener.zygh.response.PartnerNativeAd;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.response.splash.SplashAdListener;
import com.evveza.sea.api.utils.JsonUtils;
import splashad.SplashAd;

import java.util.ArrayList;
import java.util.List;

public class WaveAdProvider extends BaseAdPartner<BidRequest> {
    public WaveAdProvider(String partnerKey) {
        super(partnerKey);
    }

    @Override
    public void loadSplash(Context context, AdSlot adSlot, int timeout, @NonNull SplashAdListener adListener) {
        // The price configuration comes from buildResult with argument 1, the same argument
        // loadReward uses, while loadFeed passes 2. This one PriceConfig object is then reused for
        // the request, the headers and postList, so all three see the same configuration.
        PriceConfig priceConfig = buildResult(1).getPriceConfig();
        BidRequest request = buildRequest(adSlot, priceConfig);
        // The request id passed next to the body is read from the request after it is built, so it
        // is the same value that goes out in the JSON body under requestId.
        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adSlot, priceConfig),
                ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                BidResult.class, PartnerNativeAd.class, SplashAd.class, request.getRequestId(),
                adSlot, priceConfig, new ApiHttpHelper.ListCallback<SplashAd, BidResult>() {
                    @Override
                    public void onSuccess(List<SplashAd> list) {
                        // The callback list is copied into a new ArrayList before it is handed on,
                        // so the listener gets its own list rather than the one the helper passed
                        // in.
                        adListener.onAdLoaded(new ArrayList<>(list));
                    }

                    @Override
                    public void onError(BidResult result, int code, String msg) {
                        // Failures forward only the code and message; the parsed BidResult given
                        // to this method is not passed on.
                        adListener.onError(code, msg);
                    }
                });
    }

    @Override
    public void loadFeed(Context context, AdSlot adSlot, @NonNull AdCallback callback) {
        PriceConfig priceConfig = buildResult(2).getPriceConfig();
        BidRequest request = buildRequest(adSlot, priceConfig);
        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adSlot, priceConfig),
                ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                BidResult.class, PartnerNativeAd.class, DefaultAcAdapter.class, request.getRequestId(),
                adSlot, priceConfig, new ApiHttpHelper.ListCallback<DefaultAcAdapter, BidResult>() {
                    @Override
                    public void onSuccess(List<DefaultAcAdapter> list) {
                        callback.onAdLoaded(new ArrayList<>(list));
                    }

                    @Override
                    public void onError(BidResult result, int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    @Override
    public void loadReward(Context context, AdSlot adSlot, @NonNull AdCallback callback) {
        // Same flow as loadFeed with DefaultAcAdapter items, but the price configuration comes
        // from buildResult(1), as in loadSplash.
        PriceConfig priceConfig = buildResult(1).getPriceConfig();
        BidRequest request = buildRequest(adSlot, priceConfig);
        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adSlot, priceConfig),
                ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                BidResult.class, PartnerNativeAd.class, DefaultAcAdapter.class, request.getRequestId(),
                adSlot, priceConfig, new ApiHttpHelper.ListCallback<DefaultAcAdapter, BidResult>() {
                    @Override
                    public void onSuccess(List<DefaultAcAdapter> list) {
                        callback.onAdLoaded(new ArrayList<>(list));
                    }

                    @Override
                    public void onError(BidResult result, int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    @Override
    public String getUrl() {
        return "https://prod.wavedsp.tech/wave/get_ads";
    }

    @Override
    public String getTestUrl() {
        // Test and production calls resolve to the same endpoint string.
        return "https://prod.wavedsp.tech/wave/get_ads";
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public BidRequest buildRequest(AdSlot adSlot, PriceConfig priceConfig) {
        // All three load methods build their body here, so a change to the request layout lands in
        // one place.
        return new BidRequest(adSlot, priceConfig);
    }
}
