/*
 * Declares the view/presenter pair for paged book searches. The presenter runs one of three filter
 * variants, and the view receives each page either as a success with an end flag or as a failure
 * with an error code.
 */
package com.evveza.adreader.ui.classify;

import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;

import java.util.List;

public interface BookVaultContract {


    interface SearchView {
        /**
         * In ClassifyBookListPresenter, dataList is null when nothing came back, and isEnd is true
         * when the page was short or empty.
         */
        void onLoadSuccess(List<BookVaultConditionSearchDataBean> dataList, boolean isRefresh, boolean isEnd);
        void onLoadFailed(int code, String message, boolean isRefresh);
    }

    interface SearchPresenter{
        void searchByTagOrSecond(String tagTypeID, String primaryKey, String secondKey, int keyType, String orderBy, boolean fullFlag, boolean isRefresh, boolean showFooter);
        void searchByClassifyTags(String tagTypeID, String primaryKey, String secondKey, String secondSubKey, String orderBy, boolean isRefresh, boolean showFooter);
        void searchBySecondClassify(String tagTypeID, String primaryKey, String secondKey, String secondSubKey, String orderBy, boolean isRefresh, boolean showFooter);
        /**
         * In ClassifyBookListPresenter, this detaches the view and cancels the requests that are
         * still pending.
         */
        void release();
    }
}
