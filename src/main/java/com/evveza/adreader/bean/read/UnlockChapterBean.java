package com.evveza.adreader.bean.read;

public class UnlockChapterBean {
    /** The reward video opens by itself when showAd is 1. */
    public boolean autoShowReward() {
        return showAd == 1;
    }

    public int unLockCount;
    public int showAd;
    public int failTimes;
    private int readTime;
    public int price;

    public int getReadTime() {
        return readTime;
    }
}
