/*
 * Gson-mapped read-page ad settings. The boxed fields stay null when their keys are missing, while
 * count and interval fall back to 0.
 */
package com.evveza.sea.ad.bean.read;

import com.google.gson.annotations.SerializedName;

public class ReadAdConfig  {

    @SerializedName("count")
    public int count;
    @SerializedName("interval")
    public int interval;
    @SerializedName("name")
    public String adName;
    @SerializedName("readTime")
    public Integer readTime;
    @SerializedName("showInRead")
    public Boolean showInRead;
    @SerializedName("amount")
    public Integer amount;
}
