/*
 * Holds two flags, chapter ads and banner ads, that are set only through the constructors and read
 * through getters, plus a public forceEnabled flag.
 */
package com.evveza.sea.ad.bean.read;

public class ReadAdSwitches {
    private boolean chapterAdEnabled;
    private boolean bannerAdEnabled;
    /**
     * Stays false unless the three-argument constructor is used or a caller writes the field
     * directly.
     */
    public boolean forceEnabled = false;

    public ReadAdSwitches(boolean chapterAdEnabled, boolean bannerAdEnabled) {
        this.chapterAdEnabled = chapterAdEnabled;
        this.bannerAdEnabled = bannerAdEnabled;
    }

    public boolean isBannerAdEnabled() {
        return bannerAdEnabled;
    }

    public ReadAdSwitches(boolean chapterAdEnabled, boolean bannerAdEnabled, boolean forceEnabled) {
        this.chapterAdEnabled = chapterAdEnabled;
        this.bannerAdEnabled = bannerAdEnabled;
        this.forceEnabled = forceEnabled;
    }

    public boolean isChapterAdEnabled() {
        return chapterAdEnabled;
    }

}
