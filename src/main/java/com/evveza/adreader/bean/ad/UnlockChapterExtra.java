/*
 * Carries book and chapter ids plus app, version, channel and type fields, accessed through plain
 * getters and setters with no validation. It matches BookRedPacketExtra and TreasureBoxExtra field
 * for field, except that it has no taskId. Strings stay null and ints stay 0 until a setter runs.
 */
package com.evveza.adreader.bean.ad;

public class UnlockChapterExtra {

    private String appId;
    private String appVersion;
    /**
     * bookId and chapterId are stored exactly as given, and no check ties the chapter to the book.
     */
    private int bookId;
    private String channelId;
    private int chapterId;
    private String p;
    private String ts;
    private int type;

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getBookId() {
        return bookId;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getP() {
        return p;
    }

    public String getTs() {
        return ts;
    }

    public int getType() {
        return type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setType(int type) {
        this.type = type;
    }
}
