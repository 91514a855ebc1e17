package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.view.dlg.CloudShelfDialog;

/**
 * Cancel keeps the local shelf and saves its ids; confirm replaces the local shelf with the cloud
 * books.
 */
class CloudShelfDialogListener implements CloudShelfDialog.Callback {
    final CloudShelfQueryTask queryTask;
    CloudShelfDialogListener(final CloudShelfQueryTask queryTask) {
        this.queryTask = queryTask;
    }

    @Override
    public void onCancel() {
        queryTask.fragment.saveBookShelfIds();
    }

    @Override
    public void onConfirm() {
        // Order matters: the local shelf is cleared before the cloud books are imported, so
        // imported books are not deleted.
        queryTask.fragment.clearCheckedBooks();
        queryTask.fragment.deleteLocalBooks();
        queryTask.fragment.importCloudyBooks(queryTask.getData());
        queryTask.fragment.stopSpeechIfNeeded();
    }
}
