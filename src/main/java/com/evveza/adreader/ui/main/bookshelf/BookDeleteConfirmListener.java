/*
 * Handles the confirm button of the shelf delete dialog. It logs one click event, then walks the
 * fragment's selected books and, for each id, removes it through BookShelfManager2, deletes its
 * LocalBookItem row when BookShelfUtils treats it as a local book, and posts a speech-control
 * event naming it. After the loop it updates the empty-shelf state, refreshes the shelf, leaves
 * edit mode and asks the fragment for a delayed adapter update and a shelf sync check.
 */
package com.evveza.adreader.ui.main.bookshelf;


import com.evveza.adreader.model.LocalBookItem;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.db.EvveZaDbHelper;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.view.dlg.BookShelfDeleteDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.evveza.adreader.service.event.SpeechControlEvent;

class BookDeleteConfirmListener implements BookShelfDeleteDialog.DeleteDialogListener {
    final BookShelfFragment fragment;
    BookDeleteConfirmListener(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        BiLogEngine.getInstance().trackEvent("20-15-2", "click", new HashMap<>());
        // Only the map keys, the book ids, are used here; the BookShelfItem values are never read.
        Iterator<Map.Entry<Integer, BookShelfItem>> iterator = fragment.selectedBooks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, BookShelfItem> entry = iterator.next();
            int bookId = entry.getKey();
            BookShelfManager2.getInstance().removeBookAndNotify(bookId, true);
            if (BookShelfUtils.isLocalBook(bookId)) {
                // The table name is the LocalBookItem class's simple name and rows are matched on
                // bookId.
                EvveZaDbHelper.getInstance().deleteWhere(LocalBookItem.class.getSimpleName(), "bookId=?", new String[]{String.valueOf(bookId)});
            }
            // A failed post is caught inside the loop, so the remaining selected books are still
            // removed.
            try {
                EventBus.getDefault().post(new SpeechControlEvent("deleteBook", 0, bookId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These steps run once after the loop, however many books were selected.
        fragment.updateNoBooksState();
        BookShelfManager2.getInstance().refreshShelf();
        // Leaves edit mode as the menu's cancel does, which also shows the tab bar again.
        fragment.hideEditMenu();

        fragment.notifyAdapterDelayed();
        fragment.checkBookShelfSync();
    }
}
