/*
 * Gson model of today's ad pop-up state: a date string, the daily total and streak counts, the
 * time window, the earned ad-free time and a needShow flag. needShow stays false when the key is
 * absent.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

public class DailyAdRecord {

    // 今天日期
    @SerializedName("date")
    public String date;

    // 当日广告弹窗累计次数
    @SerializedName("totalCount")
    public int totalCount;

    // 连续弹出次数
    @SerializedName("count")
    public int count ;

    // 开始时间
    @SerializedName("startTime")
    public String startTime;

    // 结束时间
    @SerializedName("endTime")
    public String endTime;

    // 完成广告弹出的免广告时长
    @SerializedName("freeTime")
    public int freeTime;

    @SerializedName("needShow")
    public boolean needShow;
}
