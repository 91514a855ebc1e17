package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.view.dlg.CloudShelfConfirmDlg;

/**
 * Cancel keeps the local shelf and saves its ids; confirm replaces the local shelf with the cloud
 * books.
 */
class CloudShelfDialogListener implements CloudShelfConfirmDlg.CloudShelfConfirmListener {
    final CloudShelfQueryTask queryTask;
    CloudShelfDialogListener(final CloudShelfQueryTask queryTask) {
        this.queryTask = queryTask;
    }

    @Override
    public void onClickCancel() {
        queryTask.fragment.saveBookShelfIds();
    }

    @Override
    public void onClickOk() {
        // Order matters: the local shelf is cleared before the cloud books are imported, so
        // imported books are not deleted.
        // The local books leave the database too, or reloading the shelf would bring them back.
        for (int bookId : BookShelfManager2.getInstance().getRealBookIds()) BookShelfManager2.getInstance().removeBook(bookId, false);
        BookShelfManager2.getInstance().clearShelf();
        queryTask.fragment.clearLocalBooks();
        queryTask.fragment.importCloudyBooks(queryTask.getData());
        queryTask.fragment.stopSpeechIfNeeded();
        // The dialog's jump button: the shelf opens the cloud shelf when it shows again.
        queryTask.fragment.needOpenCloudy = true;
    }
}
