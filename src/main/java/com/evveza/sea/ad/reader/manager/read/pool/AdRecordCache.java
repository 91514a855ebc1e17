/*
 * Keeps three per-day sets of ad keys, one each for requests, renders and filtered ads, in one
 * shared instance, and reports how many keys each set holds. Each set is a HashMap whose values
 * are always empty strings, so only the keys matter and a repeated key counts once. Each record
 * method reads today's date from YYUtils.getSimpleDate and compares it with that set's stored date
 * to decide whether to add a key or to empty the set.
 */
package com.evveza.sea.ad.reader.manager.read.pool;

import android.text.TextUtils;

import com.evveza.common.YYUtils;

import app.ad.core.AdView;
import com.evveza.sea.ad.base.response.base.render.RenderObj;

import java.util.HashMap;
import java.util.Map;

/**
 * 按日期记录广告的键，日期变化时清空
 */
public class AdRecordCache {

    /**
     * Single shared instance; the private constructor means callers reach it only through
     * getInstance.
     */
    static AdRecordCache INSTANCE = new AdRecordCache();
    private String renderDate = "";
    Map<String, String> renderKeys = new HashMap<>();

    private String requestDate = "";
    Map<String, String> requestKeys = new HashMap<>();

    private String filterDate = "";
    Map<String, String> filterKeys = new HashMap<>();
    private AdRecordCache(){
    }

    public static AdRecordCache getInstance() {
        return INSTANCE;
    }

    public void clearRequestKeys() {
        requestKeys.clear();
    }

    public void clearRenderKeys() {
        renderKeys.clear();
    }

    public void clearFilterKeys() {
        filterKeys.clear();
    }

    public int requestCount(){
        return requestKeys.size();
    }

    public int renderCount(){
        return renderKeys.size();
    }

    public int filterCount(){
        return filterKeys.size();
    }


    public void recordRequest(AdView adView) {
        String nowDate = YYUtils.getSimpleDate();
        // A key is stored while the stored date is empty or equals today; any other date moves the
        // stored date to today and empties the set.
        if (TextUtils.isEmpty(requestDate) || requestDate.equals(nowDate)) {
            requestKeys.put(adView.getAdInfo().getAdKey(), "");
        } else {
            requestDate = nowDate;
            requestKeys.clear();
        }
    }

    public void recordRender(RenderObj renderObj) {
        String nowDate = YYUtils.getSimpleDate();
        // The null check is evaluated first, so a null renderObj empties the set and the else
        // branch can dereference renderObj.
        if ((renderObj == null)  ||  !TextUtils.isEmpty(renderDate) && !renderDate.equals(nowDate)) {
            renderDate = nowDate;
            renderKeys.clear();
        } else {
            // Prefers the detail's uniqueKey, and falls back to the ad key when uniqueKey is null
            // or empty.
            if (!TextUtils.isEmpty(renderObj.getRenderAdInfo().getDetail().uniqueKey)) {
                renderKeys.put(renderObj.getRenderAdInfo().getDetail().uniqueKey, "");
            } else {
                renderKeys.put(renderObj.getRenderAdInfo().getAdKey(), "");
            }
        }
    }

    public void recordFilter(AdView adView, String simpleEcpm) {
        String nowDate = YYUtils.getSimpleDate();
        if (TextUtils.isEmpty(filterDate) || filterDate.equals(nowDate)) {
            // With no adView, the simpleEcpm string itself becomes the key.
            if (adView == null) {
                filterKeys.put(simpleEcpm, "");
            } else {
                filterKeys.put(adView.getAdInfo().getAdKey(), "");
            }
        } else {
            filterDate = nowDate;
            filterKeys.clear();
        }
    }
}
