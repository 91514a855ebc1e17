package com.evveza.sea.ad.partner.base.theme;

/**
 * Title and description text colours of a banner theme.
 */
public class TextColorPair {
    public final int titleColor;
    public final int descColor;

    public TextColorPair(int titleColor, int descColor) {
        this.titleColor = titleColor;
        this.descColor = descColor;
    }
}
