package com.evveza.adreader.bean.chapter;

public class ChapterListUrlInfo {
    private int chapterVersion;
    private int isFee;
    private boolean latest;
    private String chapterUrl;
    private int isAll;

    public int getChapterVersion() {
        return chapterVersion;
    }

    public int getIsFee() {
        return isFee;
    }

    public boolean isLatest() {
        return latest;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public int getIsAll() {
        return isAll;
    }
}
