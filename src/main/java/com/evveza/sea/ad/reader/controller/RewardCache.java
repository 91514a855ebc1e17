/*
 * Keeps one shared video-ad configuration and, for each of four reward-ad styles, picks the entry
 * that matches the reader's current tier. getLayer turns a tactic type into a tier: it takes the
 * last rtl entry with that tacticType and finds which [start, end) range holds the reading time in
 * minutes. getStyleConfig, getBannerConfig, getDialogConfig and getFloatConfig call it with the
 * fixed types 1002, 1003, 1004 and 1001, then match that tier against each entry's comma-separated
 * todayRtl. Until setConfig has been given a non-null config, the getters return null and getLayer
 * returns 0.
 */
package com.evveza.sea.ad.reader.controller;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.common.YYLog;
import com.evveza.sea.ad.AdManager;

import java.util.List;

import app.config.model.InsertSignInConfig;
import app.config.model.VideoAdConfig;

public class RewardCache {
    private static final String TAG = "RewardCache";
    /**
     * Stays null until setConfig gets a non-null value; because setConfig ignores null, once set
     * it can be replaced but never cleared.
     */
    private VideoAdConfig config;
    /**
     * Created eagerly; the field is package-visible and not final, so code in this package can
     * swap the instance that getInstance returns.
     */
    static RewardCache INSTANCE = new RewardCache();

    private RewardCache() {

    }

    public static RewardCache getInstance() {
        return INSTANCE;
    }

    private InsertSignInConfig callback;

    /**
     * Returns 0 when nothing is configured, when no entry has this tactic type, or when no range
     * holds the reading time, so callers cannot tell these cases from a real level 0.
     */
    public int getLayer(int type) {
        if (config == null || config.rtlList == null || config.rtlList.size() <= 0) {
            YYLog.logD(TAG, "分层没有配置: ");
            return 0;
        }

        if (AdManager.DebugFlags.enabled) {
            if (type == 1001) {
            } else if (type == 1002) {
            }
        }

        // The last matching tactic entry wins
        VideoAdConfig.RtlConfig rtlConfig = null;
        // The loop variable shadows the config field, so inside the loop config means the current
        // entry, not the whole configuration.
        for (VideoAdConfig.RtlConfig config : config.rtlList) {
            if (config == null || config.tacticType != type) {
                continue;
            }
            rtlConfig = config;
        }
        YYLog.logD(TAG, "全部配置：" + new Gson().toJson(rtlConfig));

        if (rtlConfig == null || rtlConfig.rtlList == null || rtlConfig.rtlList.size() <= 0) {
            YYLog.logD(TAG, "没有配置");
            return 0;
        }
        long time = AdManager.getReadDuration();
        // Integer division truncates, so 179 seconds of reading counts as 2 minutes.
        int readTime = (int) (time / 60);
        YYLog.logD(TAG, "阅读时长秒：" + AdManager.getReadDuration() + " 阅读时长分钟：" + readTime);
        for (VideoAdConfig.RtlConfig.RtlLevel level : rtlConfig.rtlList) {
            if (level == null) {
                continue;
            }
            // Ranges are half-open and the first match wins: with levels [0,5) and [5,10), a
            // reading time of 5 minutes falls in the second.
            if (readTime >= level.start && readTime < level.end) {
                return level.level;
            }

        }

        return 0;
    }

    public InsertSignInConfig getCallback() {
        return callback;
    }

    /**
     * Uses tactic 1002. An entry whose todayRtl lists the tier is returned at once; otherwise the
     * result is the last entry with an empty todayRtl, or null if there is none.
     */
    public VideoAdConfig.VideoBannerCfg getStyleConfig() {
        if (config == null || config.videoBannerCfgList == null || config.videoBannerCfgList.size() <= 0) {
            return null;
        }
        VideoAdConfig.VideoBannerCfg backConfig = null;

        int layer = getLayer(1002);
        YYLog.logD(TAG, "配置level: " + layer);
        for (VideoAdConfig.VideoBannerCfg videoTextCfg : config.videoBannerCfgList) {
            if (videoTextCfg == null) {
                continue;
            }
            if (TextUtils.isEmpty(videoTextCfg.todayRtl)) {
                backConfig = videoTextCfg;
                continue;
            }
            String[] split = videoTextCfg.todayRtl.split(",");

            for (String y : split) {
                // The tier is compared as its decimal text with no trimming, so todayRtl "1,3"
                // matches tier 3 but "1, 3" does not.
                if (("" + layer).equals(y)) {
                    return videoTextCfg;
                }
            }

        }

        return backConfig;
    }

    /**
     * Same selection as getStyleConfig, over the overlay list with tactic 1003.
     */
    public VideoAdConfig.VideoOverlayCfg getBannerConfig() {
        if (config == null || config.videoOverlayCfgList == null || config.videoOverlayCfgList.size() <= 0) {
            return null;
        }

        VideoAdConfig.VideoOverlayCfg backConfig = null;

        int layer = getLayer(1003);
        YYLog.logD(TAG, "配置level: " + layer);
        for (VideoAdConfig.VideoOverlayCfg videoTextCfg : config.videoOverlayCfgList) {
            if (videoTextCfg == null) {
                continue;
            }
            if (TextUtils.isEmpty(videoTextCfg.todayRtl)) {
                backConfig = videoTextCfg;
                continue;
            }
            String[] split = videoTextCfg.todayRtl.split(",");

            for (String y : split) {
                if (("" + layer).equals(y)) {
                    return videoTextCfg;
                }
            }

        }

        return backConfig;
    }

    /**
     * Same selection as getStyleConfig, over the chapter list with tactic 1004.
     */
    public VideoAdConfig.VideoChapterCfg getDialogConfig() {
        if (config == null || config.videoChapterCfgList == null || config.videoChapterCfgList.size() <= 0) {
            return null;
        }
        VideoAdConfig.VideoChapterCfg backConfig = null;

        int layer = getLayer(1004);
        YYLog.logD(TAG, "配置level: " + layer);
        for (VideoAdConfig.VideoChapterCfg videoTextCfg : config.videoChapterCfgList) {
            if (videoTextCfg == null) {
                continue;
            }
            if (TextUtils.isEmpty(videoTextCfg.todayRtl)) {
                backConfig = videoTextCfg;
                continue;
            }
            String[] split = videoTextCfg.todayRtl.split(",");

            for (String y : split) {
                if (("" + layer).equals(y)) {
                    YYLog.logD(TAG, "获取配置: " + videoTextCfg.toString());
                    return videoTextCfg;
                }
            }

        }

        return backConfig;
    }

    /**
     * Same selection as getStyleConfig, over the text list with tactic 1001; the matched entry is
     * logged only when debug flags are on.
     */
    public VideoAdConfig.VideoTextCfg getFloatConfig() {
        if (config == null || config.videoTextCfgList == null || config.videoTextCfgList.size() <= 0) {
            return null;
        }

        VideoAdConfig.VideoTextCfg backConfig = null;
        int layer = getLayer(1001);
        YYLog.logD(TAG, "配置level: " + layer);
        for (VideoAdConfig.VideoTextCfg videoTextCfg : config.videoTextCfgList) {
            if (videoTextCfg == null) {
                continue;
            }
            if (TextUtils.isEmpty(videoTextCfg.todayRtl)) {
                backConfig = videoTextCfg;
                continue;
            }
            String[] split = videoTextCfg.todayRtl.split(",");

            for (String y : split) {
                if (("" + layer).equals(y)) {
                    if (AdManager.DebugFlags.enabled) {
                        YYLog.logD(TAG, "获取配置: " + videoTextCfg.toString());
                    }
                    return videoTextCfg;
                }
            }

        }

        return backConfig;
    }


    public String getConfigKey() {
        // When a config is present, material is returned as stored, which may itself be empty or
        // null.
        return config == null ? "" : config.material;
    }

    /**
     * A null argument is ignored and leaves the previous config in place.
     */
    public void setConfig(VideoAdConfig config) {
        if (config == null) {
            return;
        }
        this.config = config;
    }

    public void setCallback(InsertSignInConfig callback) {
        this.callback = callback;
    }

    public boolean isEnabled() {
        if (config == null) {
            return false;
        }
        // Enabled only when materialStatus is exactly 1 and a material key is present.
        return (config.materialStatus == 1 && !TextUtils.isEmpty(config.material));
    }
}
