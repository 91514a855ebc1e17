/*
 * Holds one ad site's configuration as Gson parses it: global switches, timing values, the real
 * and default ad content lists, price range lists, and nested pool and acceleration settings.
 * AdConfigHelper wraps an instance and reads its lists and flags. Fields with initializers keep
 * those values when the JSON lacks the key, because the implicit no-arg constructor runs before
 * Gson fills fields; the rest stay 0, false or null.
 */
package com.evveza.sea.ad.base.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class AdSiteConfig {
    // 配置id
    @SerializedName("siteCfgId")
    public int siteCfgId;
    // 最大超时间
    @SerializedName("waitTime")
    @Deprecated
    public int waitTime;

    @SerializedName("adPosition")
    public int adPosition;

    @SerializedName("showDislike")
    public int showDislike;

    @SerializedName("dislikeTime")
    public int dislikeTime;

    @SerializedName("enableMatNotify")
    public int enableMatNotify;
    @Deprecated
    @SerializedName("matNotifySiteIds")
    public String matNotifySiteIds;

    @SerializedName("displayFlag")
    public int displayFlag;

    // 超时之后降级描述
    @SerializedName("timeoutDesc")
    @Deprecated
    public String timeoutDesc;

    // 按钮样式
    @SerializedName("buttonStyle")
    public int buttonStyle;

    /**
     * Defaults to 1, so AdConfigHelper.isShowWithChapter reports true unless the JSON sends
     * another value.
     */
    @SerializedName("showWithChapter")
    public int showWithChapter = 1;

    @SerializedName("mode")
    public int mode = 1;

    // 点击阅读时长
    @SerializedName("clickRewardReadTime")
    public int clickRewardReadTime;
    // 点击激励间隔
    @SerializedName("clickRewardInterval")
    public int clickRewardInterval;
    // 点击激励次数
    @SerializedName("clickRewardTimes")
    public int clickRewardTimes;

    /**
     * Only 1 counts as on in isSplashSwitchOn; any other value, including a missing key, means
     * off.
     */
    @SerializedName("splashSwitch")
    public int splashSwitch;

    // 池子开关，1为打开
    @SerializedName("poolSwitch")
    public int poolSwitch;

    // 缓存池配置
    @SerializedName("poolConfig")
    public PoolCapConfig poolConfig;

    // 重试次数
    @SerializedName("retryCount")
    public int retryCount = 3;

    @SerializedName("firstShowPage")
    public int firstShowPage;

    @SerializedName("times")
    public int times;

    /**
     * Either list may be null or empty; AdConfigHelper merges them with real ads first.
     */
    @SerializedName("adContentList")
    public List<AdContentConfig> adContentList;

    @SerializedName("defaultAdContentList")
    public List<AdContentConfig> defaultAdContentList;

    // banner刷新时间配置
    @SerializedName("bannerRefreshList")
    public List<PercentRange> bannerRefreshList;
    // 刷新间隔页配置
    @SerializedName("chapterIntervalList")
    public List<PercentRange> chapterIntervalList;
    // extra
    @SerializedName("extra2")
    public HashMap<String, String> extra2;

    //上报策略
    @SerializedName("reportAdPool")
    public boolean reportAdPool;

    // 异常上限
    @SerializedName("failThreshold")
    @Deprecated
    public int failThreshold = 2;
    // 异常缓存时长
    @SerializedName("failExpires")
    @Deprecated
    public int failExpires = 600;

    // 是否支持翻转
    @SerializedName("flipSwitch")
    @Deprecated
    public int flipSwitch;

    // 是否满足全屏可点击
    @SerializedName("couldFullTouch")
    @Deprecated
    public int couldFullTouch;

    // 是否开启多阶竞价
    @SerializedName("isMultiLevel")
    @Deprecated
    public int multiLevel;

    // 是否开启从右至左的展示方式
    @SerializedName("rtlSwitch")
    public int rtlSwitch;

    // 超时时间
    @SerializedName("timeout")
    public int timeout;

    /**
     * Both getters return the stored lists themselves, not copies, and return null when the key
     * was absent.
     */
    public List<PercentRange> getBannerRefreshList() {
        return bannerRefreshList;
    }
    public List<PercentRange> getChapterIntervalList() {
        return chapterIntervalList;
    }

    @SerializedName("way")
    @Deprecated
    public int way;


    public boolean isSplashSwitchOn() {
        return splashSwitch == 1;
    }

    // 是否允许加载过期缓存广告
    @SerializedName("enabled")
    public boolean enabled;

    // 配置名称
    @SerializedName("configName")
    public String configName;

    // 展示价值低于5时使用的兜底价值
    @SerializedName("fallbackValue")
    public int fallbackValue;

    // 加速请求配置
    @SerializedName("accelerateConfig")
    public AccelerateConfig accelerateConfig;

    /**
     * Nested settings under accelerateConfig; the outer field stays null when the JSON has no such
     * object.
     */
    public static class AccelerateConfig {
        // 加速请求下限：竞价+保价广告少于该数量时需要填充
        @SerializedName("minCount")
        public int minCount;
    }
}
