/*
 * Declares the two sides of the ranked-list screen: a presenter that loads a numbered page, and a
 * view that receives either the rows or an error, each flagged as a refresh or not.
 */
package com.evveza.adreader.ui.listlevelpage;

import android.content.Context;

import com.evveza.adreader.bean.rankList.RankListBean;

import java.util.List;

public interface RankListContract {

    interface Presenter {
        void loadRankList(Context context, int sectionId, String priorityBookIds, int page, int pageSize);

        void release();
    }

    interface View2 {
        void onRankListLoaded(List<RankListBean> data, boolean refresh);

        void onRankListError(boolean hasCache, int code, String msg, boolean refresh);
    }
}
