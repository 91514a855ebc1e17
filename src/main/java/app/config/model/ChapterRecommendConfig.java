/*
 * Gson model for the read-one-more-chapter recommendation, holding an on/off status, a starting
 * chapter and a chapter interval.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

public class ChapterRecommendConfig {

    // 再看一章推荐阅读配置开关
    @SerializedName("toggleStatus")
    public int toggleStatus;

    // 再看一章推荐阅读起始章节
    @SerializedName("chapterNo")
    public int chapterNo;

    // 再看一章推荐阅读章节间隔
    @SerializedName("recomChapterNo")
    public int recomChapterNo;

    /**
     * The getters and setters read and write the public fields directly with no checks, so direct
     * field access and accessor access always see the same value.
     */
    public int getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(int chapterNo) {
        this.chapterNo = chapterNo;
    }

    public int getRecomChapterNo() {
        return recomChapterNo;
    }

    public void setRecomChapterNo(int recomChapterNo) {
        this.recomChapterNo = recomChapterNo;
    }

    public int getToggleStatus() {
        return toggleStatus;
    }

    public void setToggleStatus(int toggleStatus) {
        this.toggleStatus = toggleStatus;
    }
}
