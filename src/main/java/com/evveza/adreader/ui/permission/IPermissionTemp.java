package com.evveza.adreader.ui.permission;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * What a permission dialog asks for and says, and the hooks it calls as the user answers. It
 * travels to the dialog in its arguments, so it is Serializable.
 */
public abstract class IPermissionTemp implements Serializable {

    /** The Android permissions to request. */
    public abstract String[] permissions();

    /** The short reason shown as the dialog title line. */
    public abstract String permissionDes();

    /** The longer text shown in the dialog body. */
    public abstract String permissionContent();

    public abstract void onShow(Fragment fragment);

    public abstract void onCancelClick();

    public abstract void onSetClick();

    public abstract void onConfirmShow();

    public abstract void onPermissionResult(boolean success);
}
