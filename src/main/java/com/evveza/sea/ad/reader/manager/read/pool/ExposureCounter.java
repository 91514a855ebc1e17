package com.evveza.sea.ad.reader.manager.read.pool;

import com.evveza.sea.ad.base.response.splash.SplashAdapter;

import ad.reader.prefs.AdPrefs;
import app.ad.core.AdView;

/**
 * 当天广告曝光次数：正文Banner（广告位5）、正文插屏（广告位15）和开屏，按天存储
 */
public class ExposureCounter {

    private static final ExposureCounter INSTANCE = new ExposureCounter();

    static final String KEY_BANNER = "readBannerExposureCount";
    static final String KEY_INSERT = "readInsertExposureCount";
    static final String KEY_SPLASH = "splashExposureCount";

    private ExposureCounter() {
    }

    public static ExposureCounter getInstance() {
        return INSTANCE;
    }

    public int getBannerCount() {
        return AdPrefs.getDailyCountByKey(KEY_BANNER);
    }

    public int getInsertCount() {
        return AdPrefs.getDailyCountByKey(KEY_INSERT);
    }

    public int getSplashCount() {
        return AdPrefs.getDailyCountByKey(KEY_SPLASH);
    }

    /**
     * 广告曝光时按其展示的广告位计数
     */
    public synchronized void onExposed(AdView ad) {
        if (ad == null || ad.getAdInfo() == null) {
            return;
        }
        String key = null;
        // 正文池分发时记录的广告位优先，其余开屏广告计入开屏
        int slot = ad.getAdInfo().getResponse() != null ? ad.getAdInfo().getResponse().requestSlot : 0;
        if (slot == 5) {
            key = KEY_BANNER;
        } else if (slot == 15) {
            key = KEY_INSERT;
        } else if (ad instanceof SplashAdapter || (ad.getAdInfo().getAdConfig() != null && ad.getAdInfo().getAdConfig().siteId == 1)) {
            key = KEY_SPLASH;
        }
        if (key != null) {
            AdPrefs.saveDailyCountByKey(key, AdPrefs.getDailyCountByKey(key) + 1);
        }
    }
}
