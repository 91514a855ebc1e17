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
     * The small-window mode is on only when fsSwitch is 1.
     */
    public boolean canSmallAd() {
        return isFs == 1;
    }
}
