/*
 * Single no-argument callback fired when a retry is requested from an error footer.
 */
package com.evveza.adreader.view.SectionedRecyclerview;

public interface OnRetryListener {
    void onRetry();
}
