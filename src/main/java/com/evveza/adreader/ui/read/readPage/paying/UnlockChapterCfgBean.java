/*
 * Unlock settings built in one constructor call: type and unLockCount are final, and showAd has no
 * setter, so all three keep their constructor values.
 */
package com.evveza.adreader.ui.read.readPage.paying;

public class UnlockChapterCfgBean {

    private final int type;

    private final int unLockCount;
    /**
     * 0 不显示，1 显示
     */
    private int showAd;

    public UnlockChapterCfgBean(int type, int unLockCount, int showAd) {
        this.type = type;
        this.unLockCount = unLockCount;
        this.showAd = showAd;
    }

    public int getUnLockCount() {
        return unLockCount;
    }

    public int getType() {
        return type;
    }

    public boolean isShowAd() {
        // Any showAd value other than 1, not just 0, reads as false.
        return showAd == 1;
    }

    @Override
    public String toString() {
        return "UnlockChapterCfgBean{" +
                "" +
                ", unLockCount=" + unLockCount +
                '}';
    }
}
