/*
 * Callbacks for opening a book, closing a guide view and checking a login tip dialog.
 */
package com.evveza.adreader.fragment;

/**
 * ClassName:DrainageListener
 */
public interface DrainageListener {

    boolean openBook();

    void closeGuideView();

    void checkShowTipLoginDialog();
}
