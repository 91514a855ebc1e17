package com.evveza.common.net;

import android.text.TextUtils;

/**
 * Remembers the client IP address that the servers last reported, and which URL reported it.
 */
public class YYNet {

    private static volatile String ip = "";
    private static volatile String ipSource = "";

    /**
     * An empty address leaves the stored one unchanged.
     */
    public static void setIp(String url, String reportedIp) {
        if (TextUtils.isEmpty(reportedIp)) {
            return;
        }
        ip = reportedIp;
        ipSource = url == null ? "" : url;
    }

    public static String getIp() {
        return ip;
    }

    public static String getIpSource() {
        return ipSource;
    }
}
