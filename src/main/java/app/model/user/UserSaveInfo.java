/*
 * A Gson-mapped user record holding account identifiers, token, status, sex code and linked
 * third-party profiles. A few accessors turn the numeric sex code into text and back, and report
 * whether an Ali id is present.
 */
package app.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * 用户保存信息
 **/
public class UserSaveInfo {
    @SerializedName("id")
    public int recordId;
    @SerializedName("userId")
    public String userId;
    @SerializedName("phone")
    public String phone;
    @SerializedName("token")
    public String token;
    @SerializedName("channelId")
    public String channelId;
    @SerializedName("status")
    public int status;
    @SerializedName("sex")
    public int sex; //1:女，2:男
    @SerializedName("isBind")
    public int isBind;
    @SerializedName("wechatNickName")
    public String wechatNickName;
    @SerializedName("wechatImage")
    public String wechatImage;
    @SerializedName("isTeen")
    public boolean isTeen; //是否青少年模式
    @SerializedName("wechatId")
    public String wechatId;
    /**
     * aliId has no getter; outside code can only test it through hasAliId.
     */
    @SerializedName("aliId")
    private String aliId;
    @SerializedName("googleId")
    public String googleId;
    @SerializedName("googleNickName")
    public String googleNickName;
    @SerializedName("googleImage")
    public String googleImage;
    @SerializedName("facebookId")
    public String facebookId;
    @SerializedName("facebookNickName")
    public String facebookNickName;
    @SerializedName("facebookImage")
    public String facebookImage;


    private String url;

    public String getWechatId() {
        return wechatId;
    }

    public String getSexText() {
        // Codes 1 and 2 map to "girl" and "boy". Any other value, such as 0 or 3, gives "unknown".
        return sex == 1 ? "girl" : sex == 2 ? "boy" : "unknown";
    }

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

    /**
     * Ali id 是否存在？
     */
    public boolean hasAliId() {
        // Both null and "" count as absent, but a blank string such as " " counts as present.
        return aliId != null && !"".equals(aliId);
    }

    /**
     * 设置微信 ID
     *
     * @param string 字符串
     */
    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    /**
     * 设置状态
     *
     * @param status 状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置令牌
     *
     * @param token 令牌
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 设置 URL
     *
     * @param url 网址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置用户 ID
     *
     * @param userId 用户 ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * This is the reverse of getSexText for "girl" and "boy". Any other text, including "unknown"
     * and null, gives 0, so 3 turns into "unknown" and then into 0.
     */
    public int parseSex(String sex) {
        if (("girl").equals(sex))
            return 1;
        if (("boy").equals(sex))
            return 2;
        else
            return 0;
    }

    @Override
    public String toString() {
        // The output labels recordId as "id" and wechatNickName as "wxName". It leaves out isTeen,
        // aliId, wechatId, the Google and Facebook fields, and nickName.
        return "UserSaveInfo{" +
                "id='" + recordId + '\'' +
                ", userId='" + userId + '\'' +
                ", phone='" + phone + '\'' +
                ", token='" + token + '\'' +
                ", channelId='" + channelId + '\'' +
                ", status=" + status +
                ", sex=" + sex +
                ", isBind=" + isBind +
                ", wxName='" + wechatNickName + '\'' +
                ", wechatImage='" + wechatImage + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /** The account's own nickname (not the one of a bound Facebook/Google/WeChat account). */
    public String nickName;
}
