/*
 * Listener interface with one call on show and one on hide.
 */
package com.evveza.sea.ad.reader.view;

public interface TipCallback {
    void onShow();
    void onHide();
}
