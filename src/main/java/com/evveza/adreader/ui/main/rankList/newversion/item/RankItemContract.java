package com.evveza.adreader.ui.main.rankList.newversion.item;

import android.app.Activity;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.common.base.BaseContractView;

import java.util.List;

import app.model3.RankItemData;

/**
 * Contract between one rank page (RankItem) and the presenter that pages its books.
 */
public interface RankItemContract {

    interface RankItemView extends BaseContractView<Presenter> {

        void showBooks(List<RankItemData.RankBook> books, boolean isRefresh, boolean hasMore);

        void showLoadError(boolean isRefresh);

        void onLoadEnd();

        void onTagClick(BookClassifyBean.ClassifyBean label);
    }

    interface Presenter {

        void loadBooks(Activity activity, int rankId, int moduleType, String rankCode, boolean isRefresh);

        void openBookList(int channelId, int labelId, int moduleType);

        void onDataBound();

        void cancel();
    }
}
