package com.evveza.adreader.util;

/**
 * Process-wide flags of the app's screens.
 */
public class GlobalFlags {
    /**
     * Whether a web page screen is open.
     */
    public static boolean inWebView;
}
