package com.evveza.adreader.model;

/**
 * The VIP end time ("yyyy-MM-dd HH:mm:ss") stored for the user it was saved for.
 */
public class UserVipInfo {
    private String userId;
    private String vipEndTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
