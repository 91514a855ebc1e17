/*
 * Gson model holding a list of CP names plus the chapter step sizes for swipe-up and swipe-down
 * ads.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChapterStepConfig {

    // CP配置List
    @SerializedName("cpList")
    public List<String> cpList;

    // 上滑广告章节累加步长
    @SerializedName("upStep")
    public int upStep;

    // 下滑广告章节累加步长
    @SerializedName("downStep")
    public int downStep;
}
