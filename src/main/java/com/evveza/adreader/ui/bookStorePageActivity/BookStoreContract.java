/*
 * Contract between a presenter that loads a bookstore channel and a view that gets the data, a
 * no-data error, or a no-network error.
 */
package com.evveza.adreader.ui.bookStorePageActivity;

import com.evveza.common.base.BaseContractView;

import bookstore.BookStoreData;

public interface BookStoreContract {
    interface View2 extends BaseContractView<Presenter> {
        void loadSuccess(BookStoreData data);

        void loadErrorNoData(int code, String msg);

        void loadErrorNoNet(int code, String msg);
    }

    interface Presenter {
        void loadChannel(int chanId);
        void cancel();
    }
}
