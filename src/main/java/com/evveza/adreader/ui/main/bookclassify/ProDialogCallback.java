/*
 * Adapts ProDialogListener to the fragment's loading indicator: show maps to showLoading(true) and
 * hide to showLoading(false).
 */
package com.evveza.adreader.ui.main.bookclassify;

import com.evveza.adreader.ui.main.ProDialogListener;

class ProDialogCallback implements ProDialogListener {
    final BookClassifyFragment fragment;

    ProDialogCallback(final BookClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void hideProDialog() {
        fragment.showLoading(false);
    }

    @Override
    public void showProDialog() {
        fragment.showLoading(true);
    }
}
