/*
 * Gives partner adapters shared defaults. The four load methods report error -100815 unless a
 * subclass overrides them. buildResult packs the partner's percent, bid ratio, price factor, a
 * caller-chosen level and isReady into a PriceConfig builder. Subclasses supply the production and
 * debug URLs, say whether caching is on, and build their typed request; getRequestUrl picks
 * between the two URLs by ApiSdk.isDebug(). Cache freshness is an absolute expiry timestamp per
 * slot id, kept in YYKv under "yyad_kv_id".
 */
package com.evveza.sea.api.partener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evveza.common.database.YYKv;
import com.evveza.sea.api.ApiSdk;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.control.ExtendedAdLoader;
import com.evveza.sea.api.response.PriceConfig;
import com.evveza.sea.api.response.splash.SplashAdListener;

import app.ad.callback.AdCallback;
import ad.render.AdLoadCallback;
import annotations.NonNull2;
import app.ad.prefs.AdPercentStore;
import adrequest.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAdPartner<T extends BaseRequest> implements ExtendedAdLoader {
    public String partnerKey;
    // 默认百分之百出价
    public float bidRatio = 1.0f;
    // 默认无出价系数
    public float priceFactor = 1.0f;
    // 默认百分之百抽中
    public float progress = 1.0f;

    public BaseAdPartner(String partnerKey) {
        this.partnerKey = partnerKey;
    }

    @Override
    public void loadSplash(Context context, AdSlot slot, int timeout, @NonNull2 SplashAdListener listener) {
        listener.onError(-100815, "not rewrite function");
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void loadInterstitial(Context context, AdSlot slot, @NonNull2 AdLoadCallback callback) {
        callback.onError(-100815, "not rewrite function");
    }

    @Override
    public void setPercent(float percent) {
        // Updates the in-memory value that buildResult reads and persists it under partnerKey, so
        // the two stay in step.
        progress = percent;
        AdPercentStore.setPercent(partnerKey, percent);
    }

    @Override
    public void loadFeed(Context context, AdSlot slot, @NonNull2 AdCallback callback) {
        callback.onError(-100815, "not rewrite function");
    }

    @Override
    public void loadReward(Context context, AdSlot slot, @NonNull AdCallback callback) {
        callback.onError(-100815, "not rewrite function");
    }

    /**
     * Level is passed through unchanged; BxAdPartner passes 1 for splash and reward and 2 for
     * feed.
     */
    public PriceConfig.PriceConfigBuilder buildResult(int level) {
        return new PriceConfig.PriceConfigBuilder()
                .setPercent(progress)
                .setWeight(getBidRatio())
                .setWindPercent(getPriceFactor())
                .setLevel(level)
                .setBivalence(isReady());
    }

    public float getBidRatio() {
        return bidRatio;
    }

    public String getRequestUrl() {
        if (ApiSdk.isDebug())
            return getTestUrl();
        return getUrl();
    }

    public float getPriceFactor() {
        return priceFactor;
    }

    public abstract String getTestUrl();


    public abstract String getUrl();

    public abstract boolean isCacheEnabled();

    public boolean isCacheValid(String slotId) {
        if (!isCacheEnabled())
            return false;
        // A slot that was never cached reads as 0, which is always in the past, so it counts as
        // expired.
        long cacheTime = YYKv.getLongValueWithID("yyad_kv_id", slotId, 0);
        return System.currentTimeMillis() <= cacheTime;
    }

    public void setCacheExpiry(String slotId, long expiry) {
        // Stores an absolute deadline: an expiry of 60000 ms set at time t makes isCacheValid
        // return true until t + 60000.
        long cacheTime = System.currentTimeMillis() + expiry;
        YYKv.putLongValueWithID("yyad_kv_id", slotId, cacheTime);
    }

    public Map<String, String> getHeaders(AdSlot slot, PriceConfig config) {
        return new HashMap<>();
    }

    public abstract T buildRequest(AdSlot slot, PriceConfig priceConfig);

}
