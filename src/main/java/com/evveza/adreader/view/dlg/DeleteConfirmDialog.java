package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;

/**
 * Asks before the checked shelf books are deleted; the shelf's delete dialog under the name the
 * shelf fragment uses.
 */
public class DeleteConfirmDialog {

    public interface DeleteConfirmListener {
        void clickSureButton();
    }

    public static Dialog create(Context context, DeleteConfirmListener listener) {
        return BookShelfDeleteDialog.showDeleteDialog(context, listener::clickSureButton);
    }
}
