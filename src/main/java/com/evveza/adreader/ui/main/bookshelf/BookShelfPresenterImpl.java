/*
 * Queues each load on the shared background executor at high priority. The task objects build and
 * send the requests, and their listeners read this presenter's view and tags back to deliver
 * results.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.http.HttpEngine;

public class BookShelfPresenterImpl implements BookShelfContract.BookShelfPresenter {

    BookShelfContract.BookShelfView view;
    /**
     * Each request is sent under one of these tags, so cancel() can abort in-flight requests of
     * both kinds through HttpEngine.
     */
    String sectionInfoTag = "section_info";
    String sectionBookListTag = "section_book_list_info";

    public BookShelfPresenterImpl(BookShelfContract.BookShelfView view) {
        this.view = view;
        // Registers itself on the view, so the view and the presenter each hold a reference to the
        // other.
        this.view.setPresenter(this);
    }

    @Override
    public void loadSectionInfo(boolean refresh) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new SectionInfoTask(this, Priority.HIGH, refresh));
    }

    @Override
    public void loadSectionBooks(int sectionId, String bookIds, int startIndex, boolean isLastPage, int rankId) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new SectionBookListTask(this, Priority.HIGH, sectionId, bookIds, startIndex, rankId, isLastPage));
    }

    @Override
    public void cancel() {
        if (sectionInfoTag != null) {
            HttpEngine.getInstance().cancel(sectionInfoTag);
        }
        if (sectionBookListTag != null) {
            HttpEngine.getInstance().cancel(sectionBookListTag);
        }
    }
}
