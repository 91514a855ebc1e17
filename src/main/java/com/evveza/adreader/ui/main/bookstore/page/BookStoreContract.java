package com.evveza.adreader.ui.main.bookstore.page;

import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.base.BaseContractView;

import java.util.List;

/**
 * Contract between the book store page view and its presenter, plus shared integer codes for item
 * types, actions, feedback and buttons.
 */
public interface BookStoreContract {
    interface BookStoreContractView extends BaseContractView<BookStoreContractPresenter> {
        /**
         * removeAll set means the adapter content is replaced rather than appended to.
         */
        void showPageData(List<BookStoreRenderObject> newData, boolean showHeader, boolean showFooter, boolean showLoading, boolean removeAll);

        void appendData(List<BookStoreRenderObject> newData, boolean hasRemove, boolean refresh);

        void onLoadMoreFailed(int loadMoreType, String msg, boolean showError);

        void onPageLoadFailed(int refreshType, String msg, boolean hasData);

        int pageLevel();
    }

    interface BookStoreContractPresenter {
        /**
         * page is the page index to load; isRefresh marks a pull-to-refresh reload.
         */
        void loadSceneData(int page, String pageTrack, boolean isRefresh);

        void loadFeedPage(String pageTrack, boolean isTrack, String reqSource, int pageFrom);

        void loadMore(String pageTrack, String tagId, String id);

        void loadPageData(String tagId, boolean add, boolean suc, String reqSource, String msg);

        void cancel();
    }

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
     * BUTTON_NULL has the same value as BUTTON_ADD_SHELF, so a check on 2 matches both.
     */
    int BUTTON_NULL = 2;
    int BUTTON_SHELF_SHOW = 1;
    int BUTTON_ADD_SHELF = 2;
    int BUTTON_READ_BOOK = 3;
    int BUTTON_BOOK_DETAIL = 4;
}
