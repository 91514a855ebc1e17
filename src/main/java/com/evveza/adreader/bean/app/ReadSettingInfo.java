package com.evveza.adreader.bean.app;

import com.evveza.adreader.service.db.AppPrefs;

/**
 * 阅读设置信息：黑夜模式、皮肤、字体大小、行距、翻页方式、亮度、息屏时间等。
 * Stored as JSON under AppPrefs' read setting key by {@link #save()}.
 */
public class ReadSettingInfo {
    /** App version code the settings were last migrated for. */
    private int version;
    private boolean night;
    /** 1 green, 2 parchment, 3 gray, 4 pink, 5 brown, 7 angle, 8 plum blossom; 0 not yet chosen. */
    private int skin;
    private int fontSize;
    private int newFontSize;
    private int lineSpace;
    private int flipPageMode;
    private int closeScreenTime;
    private int bgColor;
    private int textColor;
    private int barBgColor;
    private int brightness;
    private boolean systemBrightness;
    private boolean openEye;

    public void save() {
        AppPrefs.setReadSetting(this);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public int getSkin() {
        return skin;
    }

    public void setSkin(int skin) {
        this.skin = skin;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getNewFontSize() {
        return newFontSize;
    }

    public void setNewFontSize(int newFontSize) {
        this.newFontSize = newFontSize;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public int getFlipPageMode() {
        return flipPageMode;
    }

    public void setFlipPageMode(int flipPageMode) {
        this.flipPageMode = flipPageMode;
    }

    public int getCloseScreenTime() {
        return closeScreenTime;
    }

    public void setCloseScreenTime(int closeScreenTime) {
        this.closeScreenTime = closeScreenTime;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBarBgColor() {
        return barBgColor;
    }

    public void setBarBgColor(int barBgColor) {
        this.barBgColor = barBgColor;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public boolean isSystemBrightness() {
        return systemBrightness;
    }

    public void setSystemBrightness(boolean systemBrightness) {
        this.systemBrightness = systemBrightness;
    }

    public boolean isOpenEye() {
        return openEye;
    }

    public void setOpenEye(boolean openEye) {
        this.openEye = openEye;
    }
}
