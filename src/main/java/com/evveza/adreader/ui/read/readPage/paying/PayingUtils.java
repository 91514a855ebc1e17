/*
 * Static helper that takes a PayingCallback and a boolean acceptEvent flag.
 */
package com.evveza.adreader.ui.read.readPage.paying;

public final class PayingUtils {

    public static void update(PayingCallback callback, boolean acceptEvent){
    }
}
