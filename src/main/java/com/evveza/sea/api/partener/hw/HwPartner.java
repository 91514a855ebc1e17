/*
 * Requests splash, feed and reward ads from the partner endpoint by one sequence: take a price
 * config from buildResult, build an HwAdRequest, post it as JSON, then forward a copied list of
 * parsed items or an error to the listener. Each request carries an Authorization header in digest
 * form. The header is built per call from the slot's hwKey and hwId extras and its slotName,
 * signed with HMAC-SHA256 over a millisecond timestamp, the method POST and the request path. The
 * test and live URLs are the same, and caching is off.
 */
package com.evveza.sea.api.partener.hw;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Charsets;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.http.ApiHttpHelper;
import com.evveza.sea.api.partener.BaseAdPartner;
import com.evveza.sea.api.partener.hw.request.HwAdRequest;
import com.evveza.sea.api.partener.hw.response.HwAdResult;
import com.evveza.sea.api.partener.hw.response.HwResponseWrapper;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.response.splash.SplashAdListener;
import com.evveza.sea.api.utils.AdUtils;
import com.evveza.sea.api.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.callback.AdCallback;
import annotations.NonNull2;
import ad.adapter.HwNativeAdItem;
import ad.splash.variantA.SplashVariantA;

public class HwPartner extends BaseAdPartner<HwAdRequest> {

    public HwPartner(String partnerName) {
        super(partnerName);
    }

    @Override
    public void loadSplash(Context context, AdSlot adControl, int timeout, @NonNull2 SplashAdListener listener) {
        // 1. build request
        PriceConfig priceConfig = buildResult(1).getPriceConfig();
        // Splash passes 1 to buildResult, feed 2 and reward 1; the returned config feeds the
        // request, the headers and postList alike.
        HwAdRequest request = buildRequest(adControl, priceConfig);
        // 2. send request and handle response
        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adControl, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                HwAdResult.class,
                HwResponseWrapper.class,
                SplashVariantA.class,
                request.getRequestPath(),
                adControl, priceConfig,
                new ApiHttpHelper.ListCallback<SplashVariantA, HwAdResult>() {
                    @Override
                    public void onSuccess(List<SplashVariantA> splashAds) {
                        // The items are copied into a new ArrayList, so the listener gets its own
                        // list rather than the one postList built.
                        listener.onAdLoaded(new ArrayList<>(splashAds));
                    }

                    @Override
                    public void onError(HwAdResult response, int errorCode, String errorMsg) {
                        listener.onError(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public void loadFeed(Context context, AdSlot adControl, @NonNull2 AdCallback listener) {
        // 1. build request
        PriceConfig priceConfig = buildResult(2).getPriceConfig();
        // Feed parses the reply through the same HwAdResult and HwResponseWrapper classes as
        // splash, but asks for HwNativeAdItem items instead of SplashVariantA.
        HwAdRequest request = buildRequest(adControl, priceConfig);
        // 2. send request and handle response
        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adControl, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                HwAdResult.class,
                HwResponseWrapper.class,
                HwNativeAdItem.class,
                request.getRequestPath(),
                adControl, priceConfig, new ApiHttpHelper.ListCallback<HwNativeAdItem, HwAdResult>() {
                    @Override
                    public void onSuccess(List<HwNativeAdItem> items) {
                        listener.onAdLoaded(new ArrayList<>(items));
                    }

                    @Override
                    public void onError(HwAdResult response, int errorCode, String errorMsg) {
                        listener.onError(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public void loadReward(Context context, AdSlot adControl, @NonNull AdCallback listener) {
        // 1. build request
        PriceConfig priceConfig = buildResult(1).getPriceConfig();
        HwAdRequest request = buildRequest(adControl, priceConfig);
        // 2. send request and handle response
        ApiHttpHelper.postList(context, getRequestUrl(), getHeaders(adControl, priceConfig), ApiHttpHelper.jsonBody(JsonUtils.toJson(request)),
                HwAdResult.class,
                HwResponseWrapper.class,
                HwNativeAdItem.class,
                request.getRequestPath(),
                adControl, priceConfig,
                new ApiHttpHelper.ListCallback<HwNativeAdItem, HwAdResult>() {
                    @Override
                    public void onSuccess(List<HwNativeAdItem> rewardAds) {
                        listener.onAdLoaded(new ArrayList<>(rewardAds));
                    }

                    @Override
                    public void onError(HwAdResult response, int errorCode, String errorMsg) {
                        listener.onError(errorCode, errorMsg);
                    }
                });
    }

    @Override
    public String getUrl() {
        return "https://acd.op.hicloud.com/ppsadx/getResult";
    }

    @Override
    public Map<String, String> getHeaders(AdSlot adControl, PriceConfig priceConfig) {
        // The map holds only Authorization. Because getHeaders signs anew on every call, each
        // request gets a fresh timestamp, and slotName is passed where buildAuthorization expects
        // the package.
        Map<String, String> headers = new HashMap<>();
        String authorization = buildAuthorization(adControl.getExtra("hwKey"), adControl.slotName, adControl.getExtra("hwId"));
        headers.put("Authorization", authorization);
        return headers;
    }

    @Override
    public String getTestUrl() {
        return "https://acd.op.hicloud.com/ppsadx/getResult";
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public HwAdRequest buildRequest(AdSlot adControl, PriceConfig priceConfig) {
        return new HwAdRequest(adControl, priceConfig);
    }

    /**
     * 获取授权请求信息
     */
    public String buildDigestHeader(String username, String realm, String nonce, String signature,
                                    String algorithm, String keyId) {
        // Yields one comma-separated value with unquoted fields and a fixed usertype=1, e.g.
        // "Digest
        // username=com.example.app,realm=ppsadx/getResult,nonce=1234,response=abc,algorithm=HmacSHA256,usertype=1,keyid=id".
        return "Digest username=" + username + ",realm=" + realm + ",nonce=" + nonce + ",response=" + signature +
                ",algorithm=" + algorithm + ",usertype=1,keyid=" + keyId;
    }

    public String buildAuthorization(String hwKey, String hwPackage, String hwId) {
        // Null or empty inputs become empty strings, because Java string concatenation would
        // otherwise put the text "null" into the key and the header.
        if (TextUtils.isEmpty(hwKey)) {
            hwKey = "";
        }
        if (TextUtils.isEmpty(hwPackage)) {
            hwPackage = "";
        }
        if (TextUtils.isEmpty(hwId)) {
            hwId = "";
        }
        String authorization = "";
        // Any exception from signing is printed and swallowed, leaving an empty Authorization
        // value instead of failing the load.
        try {
            authorization = signRequest("/ppsadx/getResult", hwKey, hwPackage, hwId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authorization;
    }

    public String signRequest(String reqPath, String huaweiKey, String androidPkg, String huaweiId) {
        // This one timestamp is both part of the signed text and the header's nonce, so the two
        // always match.
        Long timeStamp = System.currentTimeMillis();
        // reqPath must be non-empty and start with a slash; substring(1) drops the slash, so
        // package p and key k give the key text "p:ppsadx/getResult:k", encoded as UTF-8.
        String userPwd = androidPkg + ":" + reqPath.substring(1) + ":" + huaweiKey;
        // The signed text keeps the leading slash that the key and the realm drop; for example,
        // timestamp 1234 gives "1234:POST:/ppsadx/getResult".
        String signTxt = timeStamp + ":" + "POST" + ":" + reqPath;
        String signature = AdUtils.hmacHex(signTxt, userPwd.getBytes(Charsets.UTF_8), "HmacSHA256");
        return buildDigestHeader(androidPkg, reqPath.substring(1), String.valueOf(timeStamp), signature,
                "HmacSHA256", huaweiId);
    }
}
