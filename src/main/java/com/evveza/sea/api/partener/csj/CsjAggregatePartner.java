/*
 * Loads an interstitial ad from the partner endpoint. It takes a price config from buildResult,
 * builds a CsjAggregateRequest, posts it as JSON, and hands one parsed CsjAdItem or an error code
 * and message to the caller's listener. ApiHttpHelper.postList gets the response, native ad and
 * item classes and calls back with either a list of CsjAdItem or an error. Headers carry only a
 * JSON content type, and caching is off.
 */
package com.evveza.sea.api.partener.csj;

import android.content.Context;

import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.http.ApiHttpHelper;
import com.evveza.sea.api.partener.BaseAdPartner;
import com.evveza.sea.api.partener.csj.response.CsjAdResponse;
import com.evveza.sea.api.partener.csj.response.CsjNativeAd;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.render.AdLoadCallback;
import annotations.NonNull2;
import api.request.CsjAggregateRequest;
import ad.adapter.CsjAdItem;

public class CsjAggregatePartner extends BaseAdPartner<CsjAggregateRequest> {

    public CsjAggregatePartner(String partnerName) {
        super(partnerName);
    }

    @Override
    public void loadInterstitial(Context context, AdSlot adControl, @NonNull2 AdLoadCallback listener) {
        // The same priceConfig instance goes to buildRequest, getHeaders and postList, so the
        // body, the headers and the response handling all see one config.
        PriceConfig priceConfig = buildResult(7).getPriceConfig();
        CsjAggregateRequest request = buildRequest(adControl, priceConfig);

        // The request object is serialized once for the body and also supplies its own request
        // path to postList, while "/aggregate/h5" is appended to getRequestUrl().
        ApiHttpHelper.postList(context, getRequestUrl() + "/aggregate/h5",
                getHeaders(adControl, priceConfig),
                ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                CsjAdResponse.class,
                CsjNativeAd.class,
                CsjAdItem.class,
                request.getRequestPath(),
                adControl, priceConfig,
                new ApiHttpHelper.ListCallback<CsjAdItem, CsjAdResponse>() {
                    @Override
                    public void onSuccess(List<CsjAdItem> adItems) {
                        // Only the first item reaches the listener; CsjAdResponse.getList builds
                        // lists with at most one entry, because the reply wraps a single data
                        // object.
                        listener.onAdLoaded(adItems.get(0));
                    }

                    @Override
                    public void onError(CsjAdResponse response, int errorCode, String errorMsg) {
                        listener.onError(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public String getUrl() {
        return "https://ecom.pangolin-sdk-toutiao.com";
    }

    @Override
    public Map<String, String> getHeaders(AdSlot adControl, PriceConfig priceConfig) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public String getTestUrl() {
        return "https://ecom.pangolin-sdk-toutiao.com";
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public CsjAggregateRequest buildRequest(AdSlot adControl, PriceConfig priceConfig) {
        return new CsjAggregateRequest(adControl, priceConfig);
    }
}
