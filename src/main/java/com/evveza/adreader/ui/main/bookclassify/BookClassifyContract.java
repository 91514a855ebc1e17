/*
 * Groups the view and presenter interfaces for the book classify screens. A list view and a page
 * view each receive a BookClassifyPresenterView through setPresenter. The presenter then reports
 * back through that view's show method or its loadError.
 */
package com.evveza.adreader.ui.main.bookclassify;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.common.base.BaseContractView;

import classifydata.ClassifyListBean;

import java.util.List;

public interface BookClassifyContract {

    interface  ClassifyListView extends BaseContractView<BookClassifyPresenterView>{
        /**
         * 加载成功
         * @param res 结果
         */
        void showClassifyList(ClassifyListBean res);

        /**
         * 失败
         */

        void loadError(int code, String msg);
    }
    /**
     * Receives the parts of one classify entry: second classify titles, modules, banners and
     * navigation tags.
     */
    interface  ClassifyPageView extends BaseContractView<BookClassifyPresenterView>{
        /**
         * 加载成功
         */
        void showClassifyPage(BookClassifyBean.SecondClassifyBean classifyTitles,
                                                  List<BookClassifyBean.ModuleBean> modules,
                              BookClassifyBean.FirstClassifyBean banners,
                              List<BookClassifyBean.NavigationBean> classifyTags);

        /**
         * 失败
         */

        void loadError(int code, String msg);
    }
    /**
     * Work the views ask for; results come back through the view that created the presenter.
     */
    interface BookClassifyPresenterView {
        /**
         * 加载频道列表数据
         */
        void loadClassifyList(String titles);

        /**
         * 加载某频道数据
         */
        void loadClassifyPage(int tabId);

        /**
         * Drops any in-flight list and page requests, so no late callback reaches a view that is
         * going away.
         */
        void cancel();
    }
}
