package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;

/**
 * Offers to take the books of the cloud shelf onto this device. Shown through the cloud-books
 * dialog: its confirm button answers onClickOk, its cancel button onClickCancel.
 */
public class CloudShelfConfirmDlg {

    public interface CloudShelfConfirmListener {
        void onClickOk();

        void onClickCancel();
    }

    public static Dialog show(Activity activity, CloudShelfConfirmListener listener) {
        return PullCloudyBooksDialog.show(activity, new PullCloudyBooksDialog.PullCloudyBooksListener() {
            @Override
            public void onCancel() {
                listener.onClickCancel();
            }

            @Override
            public void onJump() {
                listener.onClickOk();
            }
        });
    }
}
