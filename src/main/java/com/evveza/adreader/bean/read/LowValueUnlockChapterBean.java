package com.evveza.adreader.bean.read;

public class LowValueUnlockChapterBean {
    public int noAdCount;
    public int unLockCount;
    public int showAd;
}
