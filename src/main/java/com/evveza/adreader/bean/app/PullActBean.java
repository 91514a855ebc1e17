package com.evveza.adreader.bean.app;

public class PullActBean implements java.io.Serializable {
    private int prizeType;
    private int amount;

    public int getPrizeType() {
        return prizeType;
    }

    public int getAmount() {
        return amount;
    }

    /** Unit of amount: 1 days, 2 minutes, 3 hours. */
    private int unit;
    private String imageUrl;
    private String jumpText;
    /** 1: the jump button sits in the dialog's other place. */
    private int jumpButtonLoc;
    /** 2: the prize is given by watching a reward video. */
    private int rewardMode;
    private String jumpUrl;

    public int getUnit() {
        return unit;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpText() {
        return jumpText;
    }

    public int getJumpButtonLoc() {
        return jumpButtonLoc;
    }

    public int getRewardMode() {
        return rewardMode;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
