/*
 * Turns a section book-list response into render objects for the view. A successful, non-empty
 * list becomes one book entry per item, numbered on from the task's startIndex, plus an end entry
 * when the task marks the last page. An empty or unparsable list, a non-zero code or a transport
 * failure goes to onSectionBooksError instead.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import app.bean.BookInfo2;

class SectionBookListListener implements ApiListener {
    final SectionBookListTask task;

    SectionBookListListener(final SectionBookListTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(int code, String msg) {
        // The view is read from the presenter on each callback and null-checked, so a result that
        // arrives with no view set is dropped.
        BookShelfContract.BookShelfView bookShelfView = task.presenter.view;
        if (bookShelfView != null) {
            bookShelfView.onSectionBooksError(code, msg);
        }
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response.getCode() == 0) {
            if (task.presenter.view != null) {
                // Parses the response data as a List of BookInfo2 through the type token; null or
                // an empty list is reported as an error with the response's own code and message.
                List<BookInfo2> bookList = (List<BookInfo2>) AppHelper.convertObjectType(response.getData(), new SectionBookListTypeToken(this).getType());
                if (bookList == null || bookList.size() <= 0) {
                    task.presenter.view.onSectionBooksError(response.getCode(), response.getMsg());
                    return;
                }

                List<BookShelfRenderObject> renderObjectList = new ArrayList<>();
                int index = task.startIndex;
                for (BookInfo2 bookInfo2 : bookList) {
                    BookShelfRenderObject bookShelfRenderObject = new BookShelfRenderObject();
                    // Pre-increment numbers books from startIndex + 1: startIndex 6 with three
                    // books gives indexes 7, 8 and 9, and index ends at 9, which is what
                    // showSectionBooks receives.
                    bookShelfRenderObject.bookIndex = ++index;
                    bookShelfRenderObject.bookBean = bookInfo2;
                    bookShelfRenderObject.renderType = 12;
                    bookShelfRenderObject.rankId = task.rankId;
                    renderObjectList.add(bookShelfRenderObject);
                }
                if (task.isLastPage) {
                    // The end entry carries the rankId but no book.
                    BookShelfRenderObject endObject = new BookShelfRenderObject();
                    endObject.renderType = 14;
                    endObject.rankId = task.rankId;
                    renderObjectList.add(endObject);
                }
                BookShelfContract.BookShelfView view = task.presenter.view;
                if (view != null) {
                    view.showSectionBooks(renderObjectList, task.isLastPage, index);
                }
            }
        } else {
            BookShelfContract.BookShelfView bookShelfView = task.presenter.view;
            if (bookShelfView != null) {
                bookShelfView.onSectionBooksError(response.getCode(), response.getMsg());
            }
        }
    }
}
