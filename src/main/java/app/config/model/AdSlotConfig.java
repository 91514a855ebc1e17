/*
 * Gson model of one ad slot's schedule: starting chapter, interval, count and ad interval. It also
 * holds three cash fields read as plain integers, with no logic in this class.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

public class AdSlotConfig {

    // ID
    @SerializedName("id")
    public int id;

    // 起始章节
    @SerializedName("startChapter")
    public int startChapter;

    // 间隔
    @SerializedName("interval")
    public int interval;

    // 次数
    @SerializedName("times")
    public int times;

    // 广告间隔
    @SerializedName("adInterval")
    public int adInterval;

    @SerializedName("cash1")
    public int cash1;

    @SerializedName("cash2")
    public int cash2;

    @SerializedName("cash3")
    public int cash3;
}
