/*
 * Offers a static release call; its empty body does nothing.
 */
package com.evveza.adreader.ui.read.daily;

public final class DailyRewardHelper {
    public static void release(DailyRewardListener listener) {
    }
}
