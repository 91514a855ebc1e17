package com.evveza.adreader.util;

/**
 * Status bar facts measured once, and the values of the personal tab's red dot.
 */
public class StatusBarUtil {
    public static int statusBarHeight = AppConstants.statusBarHeight;
    public static int notchHeight;

    /** AppPrefs' person red dot: new until the personal tab is opened, then read. */
    public static final String personDotNew = "new";
    public static final String personDotRead = "read";
}
