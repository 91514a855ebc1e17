/*
 * Builds the form fields for the section-info request: the book id of the latest reading-history
 * entry, or 0 when there is none, and the shelf's book id string.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.HashMap;

class SectionInfoParams extends HashMap<String, String> {
    final SectionInfoTask task;
    SectionInfoParams(final SectionInfoTask task) {
        super();
        this.task = task;

        // 当前的阅读Id
        BookReadHistoryItem bookReadHistoryItem = AppDatabase.getInstance().getBookReadHistoryDao().queryLastItem(9);
        int readerBookId = bookReadHistoryItem != null ? bookReadHistoryItem.bookId : 0;
        // 当前正在阅读的书籍id(若无，传0)
        put("readerBookId", "" + readerBookId);
        // Sends the books now on the shelf, in whatever string form BookShelfManager2 builds, with
        // every request.
        put("shelfBookIds", BookShelfManager2.getInstance().getBookIdsString());
    }
}
