/*
 * Declares the paired view and presenter roles for the book store screen: the view receives
 * channel lists or error codes, and the presenter starts or cancels loading.
 */
package com.evveza.adreader.ui.main.bookstore;

import com.evveza.common.base.BaseContractView;

import java.util.List;

import app.bean.FeedChannel;

public interface BookStoreContract {
    interface View2 extends BaseContractView<Presenter> {
        void showBooks(List<FeedChannel> channels);
        void showError(int code, String msg);
    }

    interface Presenter {
        void loadFirstBooks();

        void loadChoiceBooks(String channelId, String choiceId, String bPrefer);

        void cancel();
    }
}
