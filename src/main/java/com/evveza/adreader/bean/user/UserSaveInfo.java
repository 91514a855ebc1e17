/*
 * User record mapped by Gson: public fields bound to JSON keys by @SerializedName, a private url
 * with accessors, a toString that prints every field, and transferSex, which turns a sex label
 * into an int code.
 */
package com.evveza.adreader.bean.user;

import com.google.gson.annotations.SerializedName;

public class UserSaveInfo {
    @SerializedName("id")
    public int id;
    @SerializedName("userId")
    public String userId;
    @SerializedName("wechatImage")
    public String wechatImage;
    /**
     * The JSON key wechatNickName maps to the Java field wxName, so code and JSON use different
     * names.
     */
    @SerializedName("wechatNickName")
    public String wxName;
    @SerializedName("sex")
    public int sex;
    @SerializedName("channelId")
    public String channelId;
    @SerializedName("status")
    public int status;
    @SerializedName("phone")
    public String phone;
    @SerializedName("token")
    public String token;
    @SerializedName("isBind")
    public int isBind;

    /**
     * Not annotated, so Gson uses the field name url as its JSON key.
     */
    private String url;

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // id is wrapped in quotes in the output even though it is an int.
        return "UserSaveInfo{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", phone='" + phone + '\'' +
                ", token='" + token + '\'' +
                ", channelId='" + channelId + '\'' +
                ", status=" + status +
                ", sex=" + sex +
                ", isBind=" + isBind +
                ", wxName='" + wxName + '\'' +
                ", wechatImage='" + wechatImage + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Returns a code without storing it: "boy" gives 2, "girl" gives 1, and anything else,
     * including null or "Boy" since matching is case-sensitive, gives 0.
     */
    public int transferSex(String sex) {
        // Needed because switching on a null String throws NullPointerException.
        if (sex == null) {
            return 0;
        }
        switch (sex) {
            case "boy":
                return 2;
            case "girl":
                return 1;
            default:
                return 0;
        }
    }
}
