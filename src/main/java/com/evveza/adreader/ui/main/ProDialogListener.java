/*
 * Contract for showing and hiding the dialog named by its two methods.
 */
package com.evveza.adreader.ui.main;

public interface ProDialogListener {
    void hideProDialog();
    void showProDialog();
}
