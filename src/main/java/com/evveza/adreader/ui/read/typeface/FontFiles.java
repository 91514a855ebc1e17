/*
 * Locates font files named fonts/font_<index>.ttf under the app's external files directory and
 * reports whether a given font is on disk.
 */
package com.evveza.adreader.ui.read.typeface;

import com.evveza.adreader.activity.EvveZaApplication;

import java.io.File;

public class FontFiles {

    private static final String FONT_PREFIX = "fonts/font_";

    /**
     * Splits the path at its last slash, so fonts/font_3.ttf becomes file font_3.ttf in the
     * external fonts directory; returns null for a path with no slash or when getExternalFilesDir
     * returns null.
     */
    public static File getFontFile(String path) {
        int index = path.lastIndexOf("/");
        if (index < 0) {
            return null;
        }
        File dir = EvveZaApplication.getContext().getExternalFilesDir(path.substring(0, index));
        if (dir == null) {
            return null;
        }
        return new File(dir.getPath() + "/" + path.substring(index + 1));
    }

    public static File getFontFileById(int fontIndex) {
        return getFontFile(FONT_PREFIX + fontIndex + ".ttf");
    }

    /**
     * Returns true as soon as a file exists at the path; its size and content are not checked.
     */
    public static boolean isFontDownloaded(int fontIndex) {
        String fontPath = FONT_PREFIX + fontIndex + ".ttf";
        File file = getFontFile(fontPath);
        if (file == null) {
            return false;
        }
        return file.exists();
    }
}
