/*
 * Holds the pool capacity numbers read from AdSiteConfig's poolConfig object; whether the pool is
 * used at all is the separate poolSwitch flag there. Each field keeps its JSON key via
 * SerializedName, and absent keys leave 0.
 */
package com.evveza.sea.ad.base.config;

import com.google.gson.annotations.SerializedName;

public class PoolCapConfig {
    @SerializedName("cap")
    public int cap;

    @SerializedName("lowerCap")
    public int lowerCap;

    @SerializedName("slowStartCap")
    @Deprecated
    public int slowStartCap;

    @SerializedName("lowerSpeedSeq")
    public int lowerSpeedSeq;

    @SerializedName("overBiddingTimes")
    public int overBiddingTimes;

    // 缓存分级
    @SerializedName("cacheLevel")
    @Deprecated
    public int cacheLevel;

    // slow start阶段增量
    @SerializedName("slowStartIncrease")
    @Deprecated
    public int slowStartIncrease;


    @SerializedName("adSplashPercent")
    @Deprecated
    public int adSplashPercent;
    @SerializedName("bannerPercent")
    @Deprecated
    public int bannerPercent;


}
