/*
 * Supplies one fixed cache duration: 20 * 60 * 1000 = 1,200,000 milliseconds.
 */
package com.evveza.sea.ad.partner.pangle;

public class PangleConfig {
    public static long getCacheDuration() {
        return 20 * 60 * 1000L; // 20分钟
    }
}
