/*
 * Holds the fields for a game video record: app, version and channel strings, an outOrderId, a
 * sign value, a separate openAppId, openTs and openSign group, and an int type. Unlike the
 * book-related extras, it carries no book, chapter or task ids. The accessors only store and
 * return references. No field is computed from another, so the caller must set sign and openSign
 * itself.
 */
package com.evveza.adreader.bean.ad;

public class GameVideoExtra {

    /**
     * The open-prefixed trio is independent of appId, ts and sign below, and setting one group
     * leaves the other untouched.
     */
    private String openAppId;
    private String openTs;
    private String openSign;
    private String sign;
    private String appId;
    private String outOrderId;
    private String appVersion;
    /**
     * type is the only primitive field here, so it reads 0 rather than null when never set.
     */
    private int type;
    private String channelId;
    private String p;
    private String ts;

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getOpenAppId() {
        return openAppId;
    }

    public String getOpenSign() {
        return openSign;
    }

    public String getOpenTs() {
        return openTs;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public String getP() {
        return p;
    }

    public String getSign() {
        return sign;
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

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setOpenAppId(String openAppId) {
        this.openAppId = openAppId;
    }

    public void setOpenSign(String openSign) {
        this.openSign = openSign;
    }

    public void setOpenTs(String openTs) {
        this.openTs = openTs;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setType(int type) {
        this.type = type;
    }
}
