/*
 * Describes one ad slot entry as Gson parses it from the site config's ad lists, each field filled
 * from the JSON key in its SerializedName. Most flags are ints where 1 means on, as read by
 * AdConfigHelper and AdContentItem. Keys missing from the JSON leave ints at 0 and references
 * null, except reqCount, which keeps its initializer of 1 because the class has a no-arg
 * constructor that runs before Gson fills fields. The two methods derive results from stored
 * values: refresh minutes from time, and whether priority equals the marker.
 */
package com.evveza.sea.ad.base.config;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AdContentConfig {
    @SerializedName("adType")
    public int adType;

    @SerializedName("style")
    public String style;

    @SerializedName("type")
    public int type;

    @SerializedName("sizeType")
    public int sizeType;

    @SerializedName("videoType")
    public int videoType;

    @SerializedName("bannerType")
    public int bannerType;

    @SerializedName("showPendant")
    @Deprecated
    public int showPendant;

    @SerializedName("isMultiLevel")
    public int isMultiLevel;

    @SerializedName("ownerId")
    @Deprecated
    public String ownerId;

    @SerializedName("siteId")
    public int siteId;

    // 广告联盟
    @SerializedName("cp")
    public String cp;

    @SerializedName("ecpmLevel")
    public int ecpmLevel;

    // banner刷新时间，单位秒
    @SerializedName("time")
    public int time;

    @SerializedName("canClosed")
    public int canClosed;

    @SerializedName("appKey")
    public String appKey;


    @SerializedName("placeId")
    public String placeId;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    /**
     * AdConfigHelper drops default entries whose priority is 100000, and AdContentItem treats
     * values 1 to 9 as multi-level; the comparison with the marker constant is a separate test.
     */
    @SerializedName("priority")
    public int priority;

    // 是否开启翻转
    @SerializedName("flipSwitch")
    public int flipSwitch;

    // 是否垂直
    @SerializedName("flipSwitchV")
    public int flipSwitchV;

    // 翻转暂停的时间
    @SerializedName("pauseTime")
    public int pauseTime;

    @SerializedName("cpWeight")
    public int cpWeight;

    // 是否显示倒计时
    @SerializedName("showCountdown")
    public int showCountdown;

    // 超时间
    @SerializedName("loadTimeout")
    public int loadTimeout;

    // 是否显示下载弹窗，1为显示
    @SerializedName("showDlPopup")
    public int showDlPopup;

    @SerializedName("intervalTime")
    @Deprecated
    public int intervalTime;

    @SerializedName("love")
    public int love;

    @SerializedName("touchLevel")
    public int touchLevel;

    @SerializedName("clickRate")
    public int clickRate;

    @SerializedName("trueLove")
    public int trueLove;

    @SerializedName("sensitivity")
    public int sensitivity;

    // 请求次数
    @SerializedName("reqTimes")
    public int reqTimes;
    // marker
    final int marker = 0x14D;

    /**
     * Converts time from seconds to whole minutes by integer division, falling back to 20 when the
     * result is not positive: time 150 gives 2, while time 59 or 0 gives 0 and so returns 20.
     */
    public int getRefreshMinutes() {
        int val = time / 60;
        return val > 0 ? val: 20;
    }

    public boolean isPriorityMarked() {
        return priority == marker;
    }

    @SerializedName("reqCount")
    public int reqCount = 1;

    @SerializedName("mode")
    public int mode;

    /**
     * Comma-separated price rules, each parsed by RefreshTimeRule in AdContentItem, for example
     * "0-100:5,100-:2".
     */
    @SerializedName("biddingDuration")
    public String biddingDuration;

    @SerializedName("noEffectTime")
    public String noEffectTime;

    /**
     * Nested object holding pacing counters with the same names as several top-level fields here.
     */
    @SerializedName("speedRep")
    public SpeedRepConfig speedRep;

    @SerializedName("gdtUnderPriceTimes")
    public int gdtUnderPriceTimes;

    @SerializedName("gdtFusingAgainTimes")
    public int gdtFusingAgainTimes;

    @SerializedName("csjErrorReqTimes")
    public int csjErrorReqTimes;

    @SerializedName("noReqTimes")
    public int noReqTimes;

    @SerializedName("noReqInterval")
    public int noReqInterval;

    @SerializedName("reqIntervalRound")
    public int reqIntervalRound;

    @SerializedName("firstReqTimes")
    public int firstReqTimes;

    // extra
    @SerializedName("extra")
    public Map<String, String> extra;

    @SerializedName("level")
    public int level;

    @SerializedName("tier")
    public int tier;

    @SerializedName("count")
    public int count;

    @SerializedName("requestType")
    public int requestType;

    @SerializedName("position")
    public int position;

    @SerializedName("displayStyle")
    public int displayStyle;

    @SerializedName("slotType")
    public int slotType;

    @SerializedName("configValue")
    public int configValue;

    @SerializedName("requestCount")
    public int requestCount;

    @SerializedName("shakeSwitch")
    public int shakeSwitch;

    @SerializedName("loadCount")
    public int loadCount;

    @SerializedName("displayCount")
    public int displayCount;

    @SerializedName("floorPrice")
    public int floorPrice;

    @SerializedName("loadFlag")
    public int loadFlag;

    @SerializedName("closed")
    public int closed;

    @SerializedName("retryCount")
    public int retryCount;

    @SerializedName("defaultWidth")
    public int defaultWidth;

    @SerializedName("shakeMode")
    public int shakeMode;

    @SerializedName("adCode")
    public String adCode;

    @SerializedName("rsv3")
    public String rsv3;

    // 渲染时的内边距
    public transient int padding;
}
