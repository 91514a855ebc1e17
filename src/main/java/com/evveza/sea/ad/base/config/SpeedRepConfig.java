/*
 * Groups request pacing counters parsed from the speedRep object of an ad content entry;
 * AdContentConfig also has fields with the same names at its top level. Missing keys leave ints at
 * 0 and noEffectTime null.
 */
package com.evveza.sea.ad.base.config;

import com.google.gson.annotations.SerializedName;

public class SpeedRepConfig {
    @SerializedName("noReqTimes")
    public int noReqTimes;

    @SerializedName("reqIntervalRound")
    public int reqIntervalRound;

    @SerializedName("firstReqTimes")
    public int firstReqTimes;

    @SerializedName("noReqInterval")
    public int noReqInterval;

    @SerializedName("noEffectTime")
    public String noEffectTime;

    @SerializedName("csjErrorReqTimes")
    public int csjErrorReqTimes;

    @SerializedName("gdtUnderPriceTimes")
    public int gdtUnderPriceTimes;

    @SerializedName("gdtFusingAgainTimes")
    public int gdtFusingAgainTimes;
}
