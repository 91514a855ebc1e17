/*
 * Declares the rank list contract. The presenter issues three network requests (second page, book
 * list and rank config) and can release its view. The view gets one success callback and one error
 * callback per request, and each error callback carries a flag saying whether to show a toast.
 */
package com.evveza.adreader.ui.main.rankList;

import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;

import java.util.List;

import model.ClassifyTag;
import model.RankResponse;

/**
 * 榜单协议
 */
public interface RankListContract {

    interface View2 {
        void onSecondPageLoaded(ClassifyTag tag);

        void onSecondPageError(boolean showToast, int errorCode, String errorMsg);

        void onBookListLoaded(List<BookVaultRankListBean> list, boolean hasMore);

        void onBookListError(boolean showToast, int errorCode, String errorMsg);

        void onConfigLoaded(RankResponse rankResponse);

        void onConfigError(boolean showToast, int errorCode, String errorMsg);
    }

    interface Presenter {

        void loadBookRankList(String sourceId, int classifyId, int rookieId, int type, int countOfOnePage);

        void loadSecondPage(int classifyId, int more, int refreshType);

        void release();

        void loadRankListConfig(int classifyId, int rankId);
    }
}
