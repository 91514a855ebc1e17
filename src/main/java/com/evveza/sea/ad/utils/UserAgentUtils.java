/*
 * Keeps the ad user-agent string in memory, backed by AdPrefs. A read with nothing in memory loads
 * the stored value once per process. Only the first non-empty value set in a process is written to
 * prefs. Later sets update memory only.
 */
package com.evveza.sea.ad.utils;

import android.text.TextUtils;

import ad.reader.prefs.AdPrefs;
import com.evveza.sea.ad.AdManager;

public class UserAgentUtils {

    private static String userAgent;

    /**
     * Set after the first load, so an empty stored value is not read again on every call.
     */
    private static boolean userAgentLoaded = false;

    private static boolean userAgentSaved = false;

    static final String logTag = "YYDevice";

    public static String getUserAgent() {
        if (AdManager.DebugFlags.enabled) {
            String message = "getUa: " + userAgent;
        }

        // A value set through setUserAgent before the first read skips loading from prefs
        // entirely.
        if (TextUtils.isEmpty(userAgent) && !userAgentLoaded) {
            userAgent = AdPrefs.getAdUserAgent();
            userAgentLoaded = true;
            if (AdManager.DebugFlags.enabled) {
                String message = "getUa from sp: " + userAgent;
            }
        }
        return userAgent;
    }

    public static void setUserAgent(String newUserAgent) {
        if (AdManager.DebugFlags.enabled) {
            String message = "setUa: " + newUserAgent;
        }

        // Empty or null values are ignored and do not clear the current one.
        if (TextUtils.isEmpty(newUserAgent)) {
            return;
        }

        // Only the first non-empty value in a process is persisted, so a later change is lost on
        // restart unless it is set again.
        if (!userAgentSaved) {
            AdPrefs.setAdUserAgent(newUserAgent);
            userAgentSaved = true;
        }

        userAgent = newUserAgent;
    }
}
