/*
 * Carries book, chapter and task ids together with app, version, channel and type fields, exposed
 * only through plain getters and setters. No field is derived from another, so callers must set
 * each one they need: unset strings read null and unset ints read 0. TreasureBoxExtra declares the
 * same nine fields, yet the two classes share no supertype, so a change here is not mirrored
 * there.
 */
package com.evveza.adreader.bean.ad;

public class BookRedPacketExtra {

    private String appId;
    private String appVersion;
    /**
     * Ids are plain ints, so a stored 0 cannot be told apart from an id that was never set.
     */
    private int bookId;
    private String channelId;
    private int chapterId;
    private String p;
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
