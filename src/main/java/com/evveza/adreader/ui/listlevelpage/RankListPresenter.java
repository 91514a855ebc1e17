/*
 * Loads one page of a ranked section through BookStoreApi and turns the reply into calls on the
 * attached view. A response with code 0 is converted into a List of RankListBean by AppHelper with
 * a Gson TypeToken; every other outcome becomes onRankListError. The refresh flag passed to the
 * view is true only for page 1, which the view uses to decide whether to replace or append its
 * rows. The view reference is shared by all pending callbacks and is cleared by release.
 */
package com.evveza.adreader.ui.listlevelpage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.bean.rankList.RankListBean;
import com.evveza.adreader.service.api.BookStoreApi;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.lang.reflect.Type;
import java.util.List;

public class RankListPresenter implements RankListContract.Presenter {

    /**
     * Set once by the constructor and nulled by release; each callback checks it first.
     */
    private RankListContract.View2 view;

    public RankListPresenter(RankListContract.View2 view) {
        this.view = view;
    }


    @Override
    public void loadRankList(Context context, int sectionId, String priorityBookIds, int page, int count) {
        try {
            BookStoreApi.instance().getRankListData(context, sectionId, page, priorityBookIds,
                    new ApiListener() {
                        @Override
                        public void onFailure(int code, String msg) {
                            if (view == null) {
                                return;
                            }
                            // Transport failures carry the API's code and message, with the
                            // refresh flag derived from the requested page.
                            view.onRankListError(false, code, msg, page == 1);
                        }

                        @Override
                        public void onResponse(ApiResponse response) {
                            if (view == null) {
                                return;
                            }
                            if (response.getCode() == 0) { // 成功
                                // The TypeToken keeps the generic element type that a plain class
                                // literal would lose to erasure, so the conversion yields
                                // RankListBean elements.
                                Type type = new TypeToken<List<RankListBean>>() {}.getType();
                                List<RankListBean> navigationBooks = (List<RankListBean>) AppHelper.convertObjectType(response.getData(), type);
                                // An unparsable list or an empty first page is reported as an
                                // error with the response's own code; an empty later page ends the list.
                                if (navigationBooks != null && (navigationBooks.size() != 0 || page > 1)) {
                                    view.onRankListLoaded(navigationBooks, page == 1);
                                } else {
                                    // 提示
                                    view.onRankListError(false, response.getCode(), response.getMsg(), page == 1);

                                }
                            } else {
                                // 提示
                                view.onRankListError(false, response.getCode(), response.getMsg(), page == 1);
                            }
                        }
                    }, null);
        } catch (Exception e) {
            // An exception while starting the request is only printed, and the view receives no
            // callback for this page.
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Drops the view so later callbacks do not reach a finished screen; a callback arriving
        // after this is ignored.
        if (view != null) {
            view = null;
        }
    }
}
