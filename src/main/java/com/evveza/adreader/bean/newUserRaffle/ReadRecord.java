package com.evveza.adreader.bean.newUserRaffle;

/**
 * One day's reading (all books, or one book): data is the date ("yyyy-MM-dd"), with the chapters and seconds read that day.
 */
public class ReadRecord {
    private String data;
    private int chapterCount;
    private int secondTime;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getSecondTime() {
        return secondTime;
    }

    public void setSecondTime(int secondTime) {
        this.secondTime = secondTime;
    }
}
