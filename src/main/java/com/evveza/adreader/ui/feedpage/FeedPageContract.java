/*
 * Defines how the feed screen and its loader talk: the view receives a Presenter, asks it for
 * pages, and gets back showFeedPage or onLoadComplete.
 */
package com.evveza.adreader.ui.feedpage;

import com.evveza.common.base.BaseContractView;

import app.bean.RankList;

public interface FeedPageContract {

    interface Presenter {
        void requestFeedPage(final String channelId, String page, String pageSize, String cursor, final boolean isLoadMore);

        void cancel();
    }

    interface View2 extends BaseContractView<Presenter> {
        void showFeedPage(RankList result, boolean isLoadMore);

        void onLoadComplete(boolean isLoadMore);
    }

}
