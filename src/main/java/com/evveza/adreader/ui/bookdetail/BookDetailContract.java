/*
 * Contract for the book detail screen: the presenter loads detail or exchange info, and the view
 * gets a detail result or an error page code.
 */
package com.evveza.adreader.ui.bookdetail;

import com.evveza.adreader.bean.book.BookDetailFull;

public interface BookDetailContract {
    interface View2 {
        void loadErrorPage(int code, String query);
        void loadDetailSuccess(BookDetailFull data, String trace);

    }

    interface Presenter {
        void loadDetail(String query, boolean needChapater, boolean needRecommend);
        void loadExchangeInfo();
        void loadDetailWithData(String query);

        void cancel();
    }
}
