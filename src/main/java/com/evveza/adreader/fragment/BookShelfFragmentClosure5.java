/*
 * Runs when the user confirms deleting the checked shelf books. Each checked id is removed and
 * announced on the EventBus, the shelf is saved and synced once, and the fragment then leaves edit
 * mode and redraws.
 */
package com.evveza.adreader.fragment;

import com.evveza.adreader.logic.event.BookEvent;
import com.evveza.adreader.logic.stats.StatisticsManager;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.view.dlg.DeleteConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

class BookShelfFragmentClosure5 implements DeleteConfirmDialog.DeleteConfirmListener {
    final BookShelfFragment fragment;

    BookShelfFragmentClosure5(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.evveza.adreader.view.dlg.DeleteConfirmDialog.DeleteConfirmListener
    public void clickSureButton() {
        StatisticsManager.getInstance().reportEvent("20-15-2", "click", new HashMap<>());
        // The keys of mCheckedBooks are book ids; the values are not used here.
        for (Map.Entry<Integer, ?> entry : this.fragment.mCheckedBooks.entrySet()) {
            int bookId = entry.getKey().intValue();
            BookShelfManager.getInstance().deleteBook(bookId);
            // A failed post for one book is caught and printed, so the loop still deletes the
            // rest.
            try {
                EventBus.getDefault().post(new BookEvent("deleteBook", 0, bookId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Saving after the loop writes every deletion at once instead of once per book.
        BookShelfManager.getInstance().saveBookShelf();
        this.fragment.checkShelfBookState();
        BookShelfManager.getInstance().syncBookShelf();
        this.fragment.mEditMenu.setVisibility(8);
        this.fragment.updateBottomIconBottomMargin();
        EvveZaApplication.isEditMenuShow = false;
        this.fragment.cancelEditItem();
        this.fragment.mRecyclerViewAdapter.notifyDataSetChanged();
        this.fragment.loadBookShelfAd(true);
    }
}
