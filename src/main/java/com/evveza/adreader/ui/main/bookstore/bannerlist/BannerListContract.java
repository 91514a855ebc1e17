/*
 * Pairs a presenter that fetches and can cancel a paged banner list with a view that receives
 * rendered rows or an error, each flagged as a refresh or a page append.
 */
package com.evveza.adreader.ui.main.bookstore.bannerlist;

import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.common.base.BaseContractView;

import java.util.List;

public interface BannerListContract {

    public interface Presenter {

        void loadData(String sectionId, boolean isRefresh, String dateNum, String preTrace);
        void cancel();

    }

    public interface View2 extends BaseContractView<Presenter> {

        void showBanners(String title, List<BookStoreRenderObject> dataList, boolean hasMore, boolean isRefresh);
        void onError(int errorCode, String msg, boolean refresh);

    }
}
