package com.evveza.adreader.bean.read;

public class SuperUnlockCfg {
    /** Super unlock is on when it unlocks at least one chapter. */
    public boolean enableSuperUnlock() {
        return isSuperUnlock == 1 && chapterNum > 0;
    }

    private int chapterNum;
    private int isSuperUnlock;

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setIsSuperUnlock(int isSuperUnlock) {
        this.isSuperUnlock = isSuperUnlock;
    }
}
