/*
 * Gson-mapped minimum and maximum video duration, under keys minduration and maxduration.
 */
package app.ad.bid;

import com.google.gson.annotations.SerializedName;

public class BidVideoDuration {

    // 最小时长
    @SerializedName("minduration")
    public int minDuration;


    // 最大时长
    @SerializedName("maxduration")
    public int maxDuration;

}
