/*
 * Mutable row state for one font: index, installed flag, percent progress and size label.
 */
package com.evveza.adreader.ui.read.typeface;

public class FontItem {
    public int index;
    public boolean installed;
    public int progress;
    public String sizeText;

}
