/*
 * Builds the row model for each of the five font slots, indexes 0 to 4, and maps an index to its
 * display name. Slot 0 is the built-in font: it counts as installed and has an empty size label.
 * Slots 1 to 4 ask FontFiles whether their file exists on disk and carry a fixed download size
 * label. Progress starts at 0 in every case.
 */
package com.evveza.adreader.ui.read.typeface;

public class FontFactory {


    /**
     * An index outside 0 to 4 matches no case and returns an item with only default field values:
     * index 0, installed false, progress 0 and a null size label.
     */
    public FontItem createItem(int index) {

        FontItem item = new FontItem();
        switch (index) {
            case 0: {
                item.index = 0;
                item.installed = true;
                item.progress = 0;
                item.sizeText = "";
                break;
            }
            case 1: {
                item.index = 1;
                item.installed = FontFiles.isFontDownloaded(1);
                item.progress = 0;
                item.sizeText = "5.2MB";
                break;
            }
            case 2: {
                item.index = 2;
                item.installed = FontFiles.isFontDownloaded(2);
                item.progress = 0;
                item.sizeText = "7MB";
                break;
            }
            case 3: {
                item.index = 3;
                item.installed = FontFiles.isFontDownloaded(3);
                item.progress = 0;
                item.sizeText = "10.7MB";
                break;
            }
            case 4: {
                item.index = 4;
                item.installed = FontFiles.isFontDownloaded(4);
                item.progress = 0;
                item.sizeText = "14.5MB";
                break;
            }
        }

        return item;
    }

    /**
     * Indexes 1 to 4 have their own names; 0 and every other value fall through to the system font
     * name.
     */
    public static String getFontName(int index) {
        switch (index) {
            case 1:
                return "思源黑体";
            case 2:
                return "思源宋体";
            case 3:
                return "霞鹜文楷";
            case 4:
                return "小赖字体";
            default:
                return "系统字体";
        }
    }

}
