/*
 * Pairs the bookshelf view with its presenter: the presenter starts loads of a section's info and
 * of further pages of its books, and the view receives the built render lists or error codes.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.base.BaseContractView;

import java.util.List;

public interface BookShelfContract {
    interface BookShelfPresenter {
        void loadSectionInfo(boolean refresh);

        /**
         * startIndex, isLastPage and rankId are not sent with the request; they are carried
         * through to the response to number and close the list.
         */
        void loadSectionBooks(int sectionId, String bookIds, int startIndex, boolean isLastPage, int rankId);

        void cancel();
    }

    interface BookShelfView extends BaseContractView<BookShelfPresenter> {
        void showSectionBooks(List<BookShelfRenderObject> list, boolean isLastPage, int startIndex);

        void onSectionInfoError(int code, String msg, boolean refresh);

        void onSectionBooksError(int code, String msg);

        void showSectionInfo(List<BookShelfRenderObject> list, List<Integer> allBookIds, boolean refresh, int lastIndex, int rankId);
    }
}
