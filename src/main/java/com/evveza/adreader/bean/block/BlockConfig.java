package com.evveza.adreader.bean.block;

public class BlockConfig {
    /**
     * The VIP entries of each place: 1 shows the entry to everyone, 2 only to VIP users, any other
     * value hides it.
     */
    private int normalSlideVip;
    private int normalReadVip;
    private int normalDownloadVip;
    private int normalMyAccountVip;
    private int ignoreAdVipShow;
    private int normalMyPageVip;
    private int normalAdFreeVip;
    private int normalRaffleVip;

    private static boolean shows(int mode, boolean isVip) {
        return mode == 1 || (mode == 2 && isVip);
    }

    public boolean isNormalSlideVip(boolean isVip) {
        return shows(normalSlideVip, isVip);
    }

    public boolean isNormalReadVip(boolean isVip) {
        return shows(normalReadVip, isVip);
    }

    public boolean isNormalDownloadVip(boolean isVip) {
        return shows(normalDownloadVip, isVip);
    }

    public boolean isNormalMyAccountVip(boolean isVip) {
        return shows(normalMyAccountVip, isVip);
    }

    public boolean isIgnoreAdVipShow(boolean isVip) {
        return shows(ignoreAdVipShow, isVip);
    }

    public boolean isNormalMyPageVip(boolean isVip) {
        return shows(normalMyPageVip, isVip);
    }

    public boolean isNormalAdFreeVip(boolean isVip) {
        return shows(normalAdFreeVip, isVip);
    }

    public boolean isNormalRaffleVip(boolean isVip) {
        return shows(normalRaffleVip, isVip);
    }

    private boolean readCoinShow;
    private boolean normalRecharge;
    private boolean coinGroupShow;
    private boolean singInShow;
    private boolean earnCoinEnable;

    public boolean isReadCoinShow() {
        return readCoinShow;
    }

    public boolean isNormalRecharge() {
        return normalRecharge;
    }

    public boolean isCoinGroupShow() {
        return coinGroupShow;
    }

    public boolean isSingInShow() {
        return singInShow;
    }

    public boolean isEarnCoinEnable() {
        return earnCoinEnable;
    }
}
