/*
 * Builds the form fields for the section book-list request from the task's section id and book id
 * string, plus the book id of the latest reading-history entry.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.HashMap;

class SectionBookListParams extends HashMap<String, String> {
    final SectionBookListTask task;
    SectionBookListParams(final SectionBookListTask task) {
        super();
        this.task = task;

        // 当前的阅读Id
        BookReadHistoryItem bookReadHistoryItem = AppDatabase.getInstance().getBookReadHistoryDao().queryLastItem(9);
        int readerBookId = bookReadHistoryItem != null ? bookReadHistoryItem.bookId : 0;
        put("sectionId", "" + task.sectionId);
        put("bookIds", task.bookIds);
        // 当前正在阅读的书籍id(若无，传0)
        put("readerBookId", "" + readerBookId);
    }

}
