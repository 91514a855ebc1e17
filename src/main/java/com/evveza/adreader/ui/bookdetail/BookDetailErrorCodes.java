/*
 * Integer codes the detail presenter passes to the view's error page callback.
 */
package com.evveza.adreader.ui.bookdetail;

public interface BookDetailErrorCodes {
    int ERROR_NONE = 0;
    int ERROR_GENERIC = 1;
    int ERROR_NETWORK_RETRY = 2;
    int ERROR_LOAD_FAILED = 1;
    int ERROR_NO_NETWORK = 2;
    int ERROR_BOOK_UNAVAILABLE = 4;
}
