/*
 * Counts ad clicks per material hash and tells whether an ad has reached the click cap set by the
 * placement config. applyConfig loads the limit type and the caps. increaseClickCount adds one
 * click under the hash that the type selects, and isClickLimited compares that count with the cap
 * from getLimit. The single shared instance keeps the counts; they are cleared when the limit type
 * changes or when isClickLimited sees a new date.
 */
package com.evveza.sea.ad.touch.control;

import com.google.gson.Gson;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.utils.DateUtils;

import app.adconfig.PlacementConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击次数限制
 */
public class ClickLimitManager {

    private static final ClickLimitManager instance = new ClickLimitManager();

    /**
     * Cap used when limitType is 1; it is loaded from titleLimitCount and reset to 0 by
     * applyConfig.
     */
    int singleLimit;
    int limitType = 0;//0不限制，1一次限制，2同一类型广告限制,3同一个素材id限制
    /**
     * Cap per channel id (cpId), used for type 2 and as the fallback for the other nonzero types.
     */
    Map<String, Integer> placeLimits = new HashMap<>();

    /**
     * Per channel id, caps keyed by slot id; filled only when the type is not 2.
     */
    Map<String, HashMap<String, Integer>> materialLimits = new HashMap<>();
    /**
     * Click counts are keyed by the material hash alone, so ads from different channels with the
     * same hash share one count.
     */
    Map<String, Integer> clickCounts = new HashMap<>();
    String today = DateUtils.getCurrentDate();

    /**
     * Only isClickLimited calls this, so counts added by increaseClickCount stay until the next
     * check sees a new date.
     */
    private void resetIfNewDay() {
        String dataNow = DateUtils.getCurrentDate();
        String message = "dataNow: " + dataNow + " simpleData:" + today;
        if (!dataNow.equals(today)) {
            today = dataNow;
            clearCache();
        }
    }

    private void clearCache() {
        YYLog.logD("CheckFullScreen", "resetCache");

        clickCounts.clear();
    }

    private void setLimitType(int limitType) {
        // Counts are cleared only on a real change of type, because each type keys the counts by a
        // different hash.
        if (this.limitType == limitType){
            return;
        }
        String message = "次数限制类型检测，之前次数限制类型: " + this.limitType + " 当前次数限制类型: " + limitType;

        clearCache();
        this.limitType = limitType;

    }

    public static ClickLimitManager getInstance() {
        return instance;
    }

    /**
     * 按当前限制类型取点击次数上限，0表示不限制
     */
    private int getLimit(String adv,String placeId) {
        if (AdManager.DebugFlags.enabled) {
            String message = "同素材次数限制类型: " + limitType;
        }

        if (limitType == 0){
            return 0;
        }
        if (limitType == 1){
            return singleLimit;
        }
        // A channel with no entry gets 0, which callers treat as no limit.
        Integer limit = placeLimits.get(adv);
        if (limit == null) limit = 0;
        if (limitType == 2) {
            return limit;
        }
        // Any type other than 0, 1 or 2 looks up a cap by slot id within the channel and falls
        // back to the channel cap; channel A with cap 2 and slot s1 set to 5 gives 5 for s1 and 2
        // for s2.
        HashMap<String, Integer> materialMap = materialLimits.get(adv);
        if (materialMap != null) {
            Integer val = materialMap.get(placeId);
            if (val != null) {
                return val;
            }
        }
        return limit;
    }

    public void increaseClickCount(RenderObj view) {
        YYLog.logD("CheckFullScreen","进入增加次数方法");
        String adv = view.getAdInfo().getChannel();
        String placeId = view.getAdInfo().getSlotId();
        int limit = getLimit(adv,placeId);
        if (limit <= 0) {
            YYLog.logD("CheckFullScreen","没有配置，不增加次数");
            return;
        }
        // The hash that keys the count follows the type: titleHash for 1, catHash for 2, fullHash
        // otherwise; isClickLimited picks the same way, so both read one entry.
        String matId = view.getAdInfo().getResponse().fullHash;
        if (limitType == 2) {
            matId = view.getAdInfo().getResponse().catHash;
        }else if (limitType == 1) {
            matId = view.getAdInfo().getResponse().titleHash;
        }

        Integer clickCount = clickCounts.get(matId);
        if (clickCount == null) clickCount = 0;
        clickCount++;
        if (AdManager.DebugFlags.enabled) {
            String title = "";
            String description = "";
            if (view instanceof NativeAd2) {
                title = ((NativeAd2) view).getTitle();
                description = ((NativeAd2) view).getDescription2();
            }
            String message = "增加次数，当前次数：" + clickCount + " 素材id：" + matId+" 广告商：" + view.getAdInfo().getChannel()+" 标题: "+ title + " 描述: "+ description + " 总次数: "+ limit + " 当前次数: "+ clickCount;
        }
        clickCounts.put(matId, clickCount);
        if (AdManager.DebugFlags.enabled){
            String message = "clickMap: " + new Gson().toJson(clickCounts);
        }

    }

    /**
     * 是否达到配置个数
     */
    public boolean isClickLimited(RenderObj view) {
        resetIfNewDay();
        String adv = view.getAdInfo().getChannel();
        String placeId = view.getAdInfo().getSlotId();
        int limit = getLimit(adv,placeId);

        if (AdManager.DebugFlags.enabled){
            String matId = view.getAdInfo().getResponse().fullHash;
            if (limitType == 2) {
                matId = view.getAdInfo().getResponse().catHash;
            }else if (limitType == 1) {
                matId = view.getAdInfo().getResponse().titleHash;
            }
            String title = "";
            String description = "";
            if (view instanceof NativeAd2) {
                title = ((NativeAd2) view).getTitle();
                description = ((NativeAd2) view).getDescription2();
            }
            String message = "判断是否因为点击被限制，广告商: "+ view.getAdInfo().getChannel()+" placeId: "+ view.getAdInfo().getSlotId()+" 标题: "+ title + " 描述: "+ description + " 总次数: "+ limit + " 当前次数: "+ clickCounts.get(matId) + " 素材id："+ view.getAdInfo().getResponse().fullHash;
        }
        if (limit <= 0) {
            return false;
        }
        String matId = view.getAdInfo().getResponse().fullHash;
        if (limitType == 2) {
            matId = view.getAdInfo().getResponse().catHash;
        }else if (limitType == 1) {
            matId = view.getAdInfo().getResponse().titleHash;
        }
        Integer btnClickCount = clickCounts.get(matId);
        // Limited once the count reaches the cap: with cap 2, the second increaseClickCount makes
        // this true.
        return btnClickCount != null && btnClickCount >= limit;

    }

    public void applyConfig(PlacementConfig config) {
        // Limits are cleared before the null check, so a null config or cpList leaves every cap at
        // 0 and turns limiting off while the old type and counts remain.
        placeLimits.clear();
        materialLimits.clear();
        singleLimit = 0;
        if (config == null || config.cpList == null){
            return;
        }

        // The type is set before the loop, so the check on type 2 below uses the new value.
        setLimitType(config.limitTimesType);
        singleLimit = config.titleLimitCount;
        for (PlacementConfig.AdSourceConfig sourceConfig : config.cpList) {
            String key = sourceConfig.cpId;
            placeLimits.put(key, sourceConfig.cpLimitCount);
            if (limitType != 2 && sourceConfig.limitTimesList != null) {
                HashMap<String, Integer> materialMap = new HashMap<>();
                for (PlacementConfig.CodeLimitConfig cfg : sourceConfig.limitTimesList) {
                    materialMap.put(cfg.placeId, cfg.count);
                }
                materialLimits.put(key, materialMap);
            }
        }
    }
}
