/*
 * Carries either a raw string value or a SharedPreferences handle to a platform's setConfig; each
 * constructor fills one field and leaves the other null.
 */
package com.evveza.adreader.deeplink.platform;

import android.content.SharedPreferences;

public class PlatformSource {
    private String value;
    private SharedPreferences prefs;

    public PlatformSource(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public PlatformSource(SharedPreferences prefs) {
        this.prefs = prefs;
    }


}
