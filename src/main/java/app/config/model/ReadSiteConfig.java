/*
 * Gson model of per-site reading ad settings. It covers exposure and completion caps, reading time
 * limits, a small-window switch, site type, thresholds and multi-mix support.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

public class ReadSiteConfig {

    // 渠道ID
    @SerializedName("siteId")
    public int siteId;

    // 当日竖版反馈流广告小窗-曝光次数上限
    @SerializedName("exposureCount")
    public int exposureCount;

    // 当日竖版反馈流广告小窗已完成上限
    @SerializedName("conformCount")
    public int conformCount;

    // 阅读时长上限
    @SerializedName("readDuration")
    public int readDuration;

    // 小窗模式开关：1-打开
    @SerializedName("fsSwitch")
    public int isFs;

    /**
     * True only for exactly 1; 0, a missing key or any other value turns the small-window mode
     * off.
     */
    public boolean canSmallAd() {
        return isFs == 1;
    }

    // 位置类型：5-banner，15-拼图，1-开屏拼图
    @SerializedName("siteType")
    public int siteType;

    // 阅读时长门槛（分钟）
    @SerializedName("readMinutes")
    public int readMinutes;

    // 当日曝光次数门槛
    @SerializedName("minExposureCount")
    public int minExposureCount;

    // 可用广告数量门槛
    @SerializedName("minAdCount")
    public int minAdCount;

    // 是否支持4、6拼：1-支持
    @SerializedName("multiMix")
    public int multiMix;

    /**
     * Same rule as canSmallAd: only multiMix 1 enables 4 and 6 mixes, and any other value does
     * not.
     */
    public boolean supportsMultiMix() {
        return multiMix == 1;
    }
}
