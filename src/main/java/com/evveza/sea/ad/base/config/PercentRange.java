/*
 * Holds one start, end and percent triple from AdSiteConfig's banner refresh or chapter interval
 * lists.
 */
package com.evveza.sea.ad.base.config;

import com.google.gson.annotations.SerializedName;

public class PercentRange {

    @SerializedName("start")
    public int start;

    @SerializedName("end")
    public int end;

    @SerializedName("percent")
    public int percent;


}
