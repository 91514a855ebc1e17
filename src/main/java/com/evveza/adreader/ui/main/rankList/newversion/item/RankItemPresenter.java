package com.evveza.adreader.ui.main.rankList.newversion.item;

import android.app.Activity;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.List;

import app.model3.RankItemData;
import classifydata.ClassifyListBean;

/**
 * Pages the books of one rank page (20 per page) and looks up the classify entry of a label for
 * the "more" link. cancel() detaches the view, so answers arriving later are dropped.
 */
public class RankItemPresenter implements RankItemContract.Presenter {
    private static final int PAGE_SIZE = 20;
    private RankItemContract.RankItemView view;
    private int page = 0;

    public RankItemPresenter(RankItemContract.RankItemView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadBooks(Activity activity, int rankId, int moduleType, String rankCode, boolean isRefresh) {
        final int nextPage = isRefresh ? 1 : page + 1;
        BookSelectedApi.instance().getBookRankListDataNew(activity, rankCode, moduleType, rankId, nextPage, PAGE_SIZE, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.showLoadError(isRefresh);
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (view == null) {
                    return;
                }
                if (response.getCode() != 0) {
                    view.showLoadError(isRefresh);
                    return;
                }
                RankItemData data = AppHelper.convertObject(response.getData(), RankItemData.class);
                List<RankItemData.RankBook> books = data != null ? data.bookList : null;
                page = nextPage;
                // A page shorter than PAGE_SIZE is the last one.
                view.showBooks(books, isRefresh, books != null && books.size() >= PAGE_SIZE);
            }
        });
    }

    /**
     * Loads the classify list of the channel and hands the entry with the label's id to the view:
     * a second classify for module type 1, otherwise a module tag.
     */
    @Override
    public void openBookList(int channelId, int labelId, int moduleType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("classify", "" + channelId);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 74, map);
        ApiEngine.postFormASync(EvveZaApplication.getContext(), url, map, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (view == null || response.getCode() != 0) {
                    return;
                }
                ClassifyListBean res = AppHelper.convertObject(response.getData(), ClassifyListBean.class);
                if (res == null || res.getClassifyList() == null) {
                    return;
                }
                for (BookClassifyBean item : res.getClassifyList()) {
                    if (item.classifyId != channelId) {
                        continue;
                    }
                    BookClassifyBean.ClassifyBean label = findLabel(item, labelId, moduleType);
                    if (label != null) {
                        view.onTagClick(label);
                    }
                    return;
                }
            }
        }, null, true);
    }

    private BookClassifyBean.ClassifyBean findLabel(BookClassifyBean item, int labelId, int moduleType) {
        if (moduleType == 1) {
            if (item.secondClassify == null || item.secondClassify.classifyList == null) {
                return null;
            }
            for (BookClassifyBean.ClassifyBean bean : item.secondClassify.classifyList) {
                if (bean != null && bean.id == labelId) {
                    return bean;
                }
            }
            return null;
        }
        if (item.modules == null) {
            return null;
        }
        for (BookClassifyBean.ModuleBean module : item.modules) {
            if (module == null || module.tagList == null) {
                continue;
            }
            for (BookClassifyBean.ModuleBean.ModuleTagBean tag : module.tagList) {
                if (tag != null && tag.id == labelId) {
                    BookClassifyBean.ClassifyBean bean = new BookClassifyBean.ClassifyBean();
                    bean.id = tag.id;
                    bean.name = tag.name;
                    bean.secondTabConfigs = tag.secondTabConfigs;
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Books handed over before the request count as the first page, so the next load asks for
     * page 2; the view keeps the end mark it set for them.
     */
    @Override
    public void onDataBound() {
        page = 1;
    }

    @Override
    public void cancel() {
        view = null;
    }
}
