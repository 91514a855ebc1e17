/*
 * Declares typed access to the ad_float_coin table through three keys: lastExposedReadTime,
 * exposedCount and receivedCoinCount. Each key has an annotated getter and a setter naming the
 * same key, and every value is a String, counts included.
 */
package com.evveza.data.conf;

import binding.GetMethodKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

@TableBinding(name = "ad_float_coin", lazy = true)
public interface AdFloatCoinConf {
    @GetMethodKey(name = "lastExposedReadTime")
    String getLastExposedReadTime();

    @GetMethodKey(name = "exposedCount")
    String getExposedCount();

    @MethodKey(name = "exposedCount")
    void setExposedCount(String exposedCount);

    @GetMethodKey(name = "receivedCoinCount")
    String getReceivedCoinCount();

    @MethodKey(name = "receivedCoinCount")
    void setReceivedCoinCount(String receivedCoinCount);

    /**
     * Writes the key that getLastExposedReadTime reads; callers format the time as a String
     * themselves.
     */
    @MethodKey(name = "lastExposedReadTime")
    void setLastExposedReadTime(String lastExposedReadTime);
}
