/*
 * Gson model for one chapter ad rule, read from the adChapter list. Its start and end times are
 * kept as raw strings and are not parsed here.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

public class AdChapterItem {

    // 章节ID
    @SerializedName("id")
    public int id;

    // 开始时间
    @SerializedName("startTime")
    public String startTime ;

    // 结束时间
    @SerializedName("endTime")
    public String endTime;

    // 免广告时长
    @SerializedName("freeTime")
    public int freeTime ;

    // 弹出次数
    @SerializedName("times")
    public int times;
}
