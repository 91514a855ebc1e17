/*
 * Defines the view and presenter interfaces of the book store page and the shared integer codes
 * for item types, actions, feedback reasons and buttons. The presenter loads scene, feed and paged
 * channel data and can load more or cancel. The view receives the results either as a full page or
 * as an append, and gets separate failure callbacks for page loads and load-more requests.
 */
package com.evveza.adreader.ui.main.bookstore.page;

import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.base.BaseContractView;

import java.util.List;

public interface BookStoreContract {
    interface BookStoreContractView extends BaseContractView<BookStoreContractPresenter> {
        /**
         * clearOld set means the adapter content is replaced rather than appended to.
         */
        void showPageData(List<BookStoreRenderObject> objects, boolean showTopTip, boolean hasNextPage, boolean clearOld, boolean refresh);

        /**
         * Appends the objects after the existing adapter content; hasMore and hasNextPage are
         * passed as separate flags.
         */
        void appendData(List<BookStoreRenderObject> objects, boolean hasMore, boolean hasNextPage);

        /**
         * The failure callbacks carry a numeric code and message, and showErrorPage tells the view
         * whether to replace its content with an error page.
         */
        void onLoadMoreFailed(int code, String message, boolean showErrorPage);

        void onPageLoadFailed(int code, String message, boolean showErrorPage);

        int pageLevel();
    }

    interface BookStoreContractPresenter {
        /**
         * scene is sent as the "scene" param; isFirst restarts paging at page 1.
         */
        void loadSceneData(int scene, String preTrace, boolean isFirst);

        /**
         * itemCount is passed in addition to the channel and trace values; isFirst plays the same
         * restart role as in loadSceneData.
         */
        void loadFeedPage(String channelId, boolean isFirst, String preTrace, int itemCount);

        /**
         * Unlike the other loads, this one takes both a preTrace and a loadTrace string and has no
         * isFirst flag.
         */
        void loadMore(String channelId, String preTrace, String loadTrace);

        void loadPageData(String channelId, boolean isRefresh, boolean isFirst, String uniqueCode, String preTrace);

        void cancel();
    }

    /**
     * The item type values are not contiguous: 17 and 24 are absent, and the codes jump from 35 to
     * 60 and from 62 to 100.
     */
    int ITEM_TYPE_0 = 0;
    int ITEM_TYPE_1 = 1;
    int ITEM_TYPE_2 = 2;
    int ITEM_TYPE_3 = 3;
    int ITEM_TYPE_4 = 4;
    int ITEM_TYPE_5 = 5;
    int ITEM_TYPE_6 = 6;
    int ITEM_TYPE_7 = 7;
    int ITEM_TYPE_8 = 8;
    int ITEM_TYPE_9 = 9;
    int ITEM_TYPE_10 = 10;
    int ITEM_TYPE_11 = 11;
    int ITEM_TYPE_12 = 12;
    int ITEM_TYPE_13 = 13;
    int ITEM_TYPE_14 = 14;
    int ITEM_TYPE_15 = 15;
    int ITEM_TYPE_16 = 16;
    int ITEM_TYPE_18 = 18;
    int ITEM_TYPE_19 = 19;
    int ITEM_TYPE_20 = 20;
    int ITEM_TYPE_21 = 21;
    int ITEM_TYPE_22 = 22;
    int ITEM_TYPE_23 = 23;
    int ITEM_TYPE_25 = 25;
    int ITEM_TYPE_26 = 26;
    int ITEM_TYPE_27 = 27;
    int ITEM_TYPE_28 = 28;
    int ITEM_TYPE_29 = 29;
    int ITEM_TYPE_30 = 30;
    int ITEM_TYPE_31 = 31;
    int ITEM_TYPE_32 = 32;
    int ITEM_TYPE_33 = 33;
    int ITEM_TYPE_34 = 34;
    int ITEM_TYPE_35 = 35;
    int ITEM_TYPE_60 = 60;
    int ITEM_TYPE_61 = 61;
    int ITEM_TYPE_62 = 62;
    int ITEM_TYPE_100 = 100;
    int ITEM_TYPE_101 = 101;

    int ACTION_1 = 1;
    int ACTION_2 = 2;
    int ACTION_3 = 3;
    int ACTION_4 = 4;
    int ACTION_5 = 5;
    int ACTION_6 = 6;
    int ACTION_7 = 7;
    int ACTION_8 = 8;

    int FEEDBACK_WANT = 1;
    int FEEDBACK_NEXT = 2;
    int FEEDBACK_EXIST = 3;
    int FEEDBACK_LESS_STYLE = 4;
    int FEEDBACK_LESS_YEAR = 5;
    int FEEDBACK_COVER = 6;
    int FEEDBACK_7 = 7;
    int FEEDBACK_8 = 8;
    int FEEDBACK_10 = 10;
    int FEEDBACK_12 = 12;
    int FEEDBACK_13 = 13;
    int FEEDBACK_14 = 14;
    int FEEDBACK_15 = 15;

    /**
     * BUTTON_NULL and BUTTON_ADD_SHELF hold the same value 2, so a switch over these constants
     * cannot list both as separate case labels.
     */
    int BUTTON_NULL = 2;
    int BUTTON_SHELF_SHOW = 1;
    int BUTTON_ADD_SHELF = 2;
    int BUTTON_READ_BOOK = 3;
    int BUTTON_BOOK_DETAIL = 4;
}
