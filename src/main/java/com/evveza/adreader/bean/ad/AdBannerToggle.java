package com.evveza.adreader.bean.ad;

public class AdBannerToggle {
    private int adType;

    public int getAdType() {
        return adType;
    }
}
