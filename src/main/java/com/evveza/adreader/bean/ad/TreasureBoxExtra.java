/*
 * Carries book, chapter and task ids plus app, version, channel and type fields, read and written
 * only through plain accessors. Its nine fields match BookRedPacketExtra name for name, but the
 * classes share no supertype, so code handling both must treat them separately. Unset strings read
 * null and unset ints read 0.
 */
package com.evveza.adreader.bean.ad;

public class TreasureBoxExtra {

    private String appId;
    private String appVersion;
    private int bookId;
    private String channelId;
    private int chapterId;
    private String p;
    /**
     * taskId is the field this class and BookRedPacketExtra have that UnlockChapterExtra lacks.
     */
    private int taskId;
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

    public int getTaskId() {
        return taskId;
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

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setType(int type) {
        this.type = type;
    }
}
