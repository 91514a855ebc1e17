package com.evveza.adreader.bean.app;

public class TtsConfigBean implements java.io.Serializable {
    private String vipJumpUrl;
    private int unlockMinute;
    private int unlockCount;

    public String getVipJumpUrl() {
        return vipJumpUrl;
    }

    public int getUnlockMinute() {
        return unlockMinute;
    }

    public int getUnlockCount() {
        return unlockCount;
    }
}
