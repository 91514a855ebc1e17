/*
 * Loads splash, feed and reward ads for the lad partner through ApiHttpHelper.loadLocalAd; no
 * request address is given, as getUrl and getTestUrl both return null. Each load builds a
 * PriceConfig and turns it, with the AdSlot, into a LadRequest via buildRequest. It then passes
 * the request's id, the base class headers and a callback that forwards the outcome to the
 * caller's listener. Caching is switched off.
 */
package com.evveza.sea.api.partener.lad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.http.ApiHttpHelper;
import com.evveza.sea.api.partener.BaseAdPartner;
import com.evveza.sea.api.partener.lad.response.LadResponse;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.response.splash.SplashAdListener;

import java.util.ArrayList;
import java.util.List;

import app.ad.callback.AdCallback;
import app.ad.LadRequest;
import ad.adapter.LadNativeItem;
import app.api.splash.LadSplashItem;

public class LadPartner extends BaseAdPartner<LadRequest> {

    public LadPartner(String key) {
        super(key);
    }


    @Override
    public void loadSplash(Context context, AdSlot adSlot, int timeout, @NonNull SplashAdListener splashAdListener) {
        // Splash uses buildResult(1) while feed and reward use buildResult(2); no sequence number
        // is set here.
        PriceConfig priceConfig = buildResult(1).build();

        LadRequest request = buildRequest(adSlot, priceConfig);
        // LadSplashItem.class matches the callback's item type, so onSuccess receives
        // LadSplashItem objects, and onError receives a LadResponse.
        ApiHttpHelper.loadLocalAd(getHeaders(adSlot, priceConfig), request, LadSplashItem.class, request.getRequestId(),
                adSlot, priceConfig, new ApiHttpHelper.ListCallback<LadSplashItem, LadResponse>() {
                    @Override
                    public void onSuccess(List<LadSplashItem> adDetails) {
                        // Copies the delivered items into a new ArrayList before handing them on,
                        // so the listener holds its own list.
                        splashAdListener.onAdLoaded(new ArrayList<>(adDetails));
                    }

                    @Override
                    public void onError(LadResponse response, int code, String msg) {
                        // The LadResponse is dropped; only the code and message reach the
                        // listener.
                        splashAdListener.onError(code, msg);
                    }
                });
    }


    @Override
    public void loadFeed(Context context, AdSlot adSlot, @NonNull AdCallback callback) {
        PriceConfig priceConfig = buildResult(2).build();

        // Feed results are built as LadNativeItem, the same item type loadReward uses.
        LadRequest request = buildRequest(adSlot, priceConfig);
        ApiHttpHelper.loadLocalAd(getHeaders(adSlot, priceConfig), request, LadNativeItem.class, request.getRequestId(),
                adSlot, priceConfig, new ApiHttpHelper.ListCallback<LadNativeItem, LadResponse>() {
                    @Override
                    public void onSuccess(List<LadNativeItem> adDetails) {
                        callback.onLoaded(new ArrayList<>(adDetails));
                    }

                    @Override
                    public void onError(LadResponse response, int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    @Override
    public void loadReward(Context context, AdSlot adSlot, @NonNull AdCallback callback) {
        // Reward loading matches loadFeed: the same buildResult(2), item class and callback
        // handling.
        PriceConfig priceConfig = buildResult(2).build();

        LadRequest request = buildRequest(adSlot, priceConfig);
        ApiHttpHelper.loadLocalAd(getHeaders(adSlot, priceConfig), request, LadNativeItem.class, request.getRequestId(),
                adSlot, priceConfig, new ApiHttpHelper.ListCallback<LadNativeItem, LadResponse>() {
                    @Override
                    public void onSuccess(List<LadNativeItem> adDetails) {
                        callback.onLoaded(new ArrayList<>(adDetails));
                    }

                    @Override
                    public void onError(LadResponse response, int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getTestUrl() {
        return null;
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public LadRequest buildRequest(AdSlot adSlot, PriceConfig priceConfig) {
        // A new LadRequest is built on every call from the slot and price config; its getRequestId
        // supplies the id passed to loadLocalAd.
        return new LadRequest(adSlot, priceConfig);
    }
}
