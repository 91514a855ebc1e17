/*
 * Gson-mapped reward settings. The JSON "id" key fills rewardId, and any missing key leaves its
 * int field at 0.
 */
package com.evveza.sea.ad.bean.read;

import com.google.gson.annotations.SerializedName;

public class ReadRewardConfig {

    @SerializedName("id")
    public int rewardId;
    @SerializedName("firstAmount")
    public int firstAmount;
    @SerializedName("convertStatus")
    public int convertStatus;
    @SerializedName("firstDay")
    public int firstDay;
    @SerializedName("normalAmount")
    public int normalAmount;
    @SerializedName("normalDay")
    public int normalDay;
}
