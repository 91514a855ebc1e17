/*
 * Supplies a fixed expire time of 20 * 60 * 1000 = 1,200,000 ms, that is twenty minutes.
 */
package com.evveza.sea.ad.partner.liftoff;

public class LiftoffConstants {

    public static long getExpireTime() {
        return 20 * 60 * 1000;
    }
}
