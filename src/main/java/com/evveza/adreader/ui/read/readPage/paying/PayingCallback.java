/*
 * Callbacks a paying flow reports: readiness, result with code, hiding, ad visibility.
 */
package com.evveza.adreader.ui.read.readPage.paying;

public interface PayingCallback {
    void onPayingReady();

    void onPayingResult(boolean success, int code);

    void onPayingHide();

    void onAdStateChanged(boolean showing);
}
