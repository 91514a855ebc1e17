/*
 * Gives an image load a single callback that fires when it completes.
 */
package com.evveza.adreader.ui.main.bookstore.page;

public interface ImageLoadCallback {
    void onComplete();
}
