package request;

/**
 * JSON message of a open-app report (ReaderUtils): the plain fields plus the encrypted
 * deviceId/userId/sign blob.
 */
public class OpenAppRequest {
    private int type;
    private String appId;
    private String appVersion;
    private String channelId;
    private String ts;
    private String openAppId;
    private String openTs;
    private String openSign;
    private String outOrderId;
    private String encryptedInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getOpenAppId() {
        return openAppId;
    }

    public void setOpenAppId(String openAppId) {
        this.openAppId = openAppId;
    }

    public String getOpenTs() {
        return openTs;
    }

    public void setOpenTs(String openTs) {
        this.openTs = openTs;
    }

    public String getOpenSign() {
        return openSign;
    }

    public void setOpenSign(String openSign) {
        this.openSign = openSign;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public void setEncryptedInfo(String encryptedInfo) {
        this.encryptedInfo = encryptedInfo;
    }
}
