/*
 * Per-chapter ad toggle: pairs a chapter number with an int status, each with a getter and setter.
 */
package com.evveza.adreader.bean.read;

/**
 * 章节广告的开关配置
 */
public class ChapterAdsCfg {
    /**
     * Package-private fields, so classes in this package can read or write them without the
     * accessors.
     */
    int chapterNo; // 章节
    /**
     * 广告开关状态
     */
    int toggleStatus;

    public int getChapterNo() {
        return chapterNo;
    }

    public int getToggleStatus() {
        return toggleStatus;
    }

    public void setChapterNo(int chapterNo) {
        this.chapterNo = chapterNo;
    }

    public void setToggleStatus(int toggleStatus) {
        this.toggleStatus = toggleStatus;
    }
}
