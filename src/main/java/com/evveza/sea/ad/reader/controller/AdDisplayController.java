/*
 * Eager singleton that answers reward-ad questions per category from the AdPoolManager in
 * AdPoolRegistry and from AdPrefs. It reports whether a category has a valid config, its daily
 * limit and interval, whether today's count is under the limit, and whether a free-time period is
 * running. A missing or invalid config falls back to fixed defaults.
 */
package com.evveza.sea.ad.reader.controller;

import android.app.Activity;

import ad.reader.prefs.AdPrefs;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.base.manager.AdPoolManager;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;
import record.RewardVideoViewData;

public class AdDisplayController {

    static AdDisplayController instance = new AdDisplayController();

    public static AdDisplayController getInstance() {
        return instance;
    }

    private AdDisplayController() {
    }

    /**
     * 根据广告类型判断是否可以展示
     *
     * @return true 可以展示，false 不能展示
     */
    public boolean canShowAd(int category) {
        int limit = getAdLimit(category);
        RewardVideoViewData viewData = AdPrefs.getRewardVideoViewData(category);
        // A limit of 0 (no valid config) means unlimited. With limit 3, two views today returns
        // true and three returns false.
        return limit == 0 || viewData.getTodayCount() < limit;
    }

    /**
     * 广告是否存在， 主要是看广告配置是否存在
     */
    public boolean hasAd(int category) {
        AdPoolManager ppmm = AdPoolRegistry.getInstance().getHandler(category);
        return ppmm != null && ppmm.isAnyConfigValid();
    }

    /**
     * 获取配置的观看广告的限制次数
     */
    public int getAdLimit(int category) {
        AdPoolManager pppm = AdPoolRegistry.getInstance().getHandler(category);
        if (pppm == null || !pppm.isAnyConfigValid()) {
            return 0;
        }
        return pppm.getActiveConfig().config.times;
    }

    /*获取限制间隔分钟*/
    public int getIntervalLimit(int category){
        AdPoolManager pppm = AdPoolRegistry.getInstance().getHandler(category);
        if (pppm == null || !pppm.isAnyConfigValid()) {
            // 20 is used when there is no valid config.
            return 20;
        }
        return pppm.getActiveConfig().getFirstRefreshMinutes();
    }

    public int getRewardAdInterval() {
        // Looks up the fixed category 667. It returns -1 when there is no handler or no fallback
        // ad.
        AdPoolManager ppmm = AdPoolRegistry.getInstance().getHandler(667);
        if (ppmm == null) {
            return -1;
        }
        if (ppmm.getFallbackAd() != null) {
            return ppmm.getFallbackAd().getAdInfo().getRewardInterval();
        }
        return -1;
    }

    public int getRewardDuration() {
        AdPoolManager ppmm = AdPoolRegistry.getInstance().getHandler(667);
        if (ppmm == null) {
            return 0;
        }
        return ppmm.getAdCategory();
    }

    public boolean isFreeTimeActive() {
        long endMills = AdPrefs.getRewardVideoViewTime();
        // Free time lasts until the stored end timestamp in milliseconds; a past time returns
        // false.
        return System.currentTimeMillis() < endMills;
    }

    public void showRewardAd(Activity activity, int adType, int adGroupId, int rewardValue) {
        RewardHandle rewardHandle = new RewardHandle(adType, adGroupId, rewardValue, "");
        // A new handle is built for each call, with an empty string argument and skip-accelerate
        // set before it starts.
        rewardHandle.setSkipAccelerate(true);
        rewardHandle.start(activity);
    }
}
