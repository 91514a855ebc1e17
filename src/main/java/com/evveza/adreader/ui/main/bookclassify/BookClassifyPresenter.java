/*
 * Fetches book classify data for one of two views and reports back through the contract. A
 * presenter is built with either a list view or a page view and registers itself through
 * setPresenter. The other view field stays null, so the null checks drop callbacks for it. Both
 * loads post a form to the URL for action 74 under a request tag and convert a code-0 response's
 * data to ClassifyListBean. Any other code or a failure goes to loadError, and cancel drops both
 * tagged requests.
 */
package com.evveza.adreader.ui.main.bookclassify;

import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import classifydata.ClassifyListBean;

import java.util.HashMap;

public class BookClassifyPresenter implements BookClassifyContract.BookClassifyPresenterView {

    /**
     * Request tag for list loads; cancel uses the same tag to drop them.
     */
    String classifyInfoTag = "book_classify_info";
    /**
     * Request tag for page loads, shared by every classify id, so cancel drops all page loads at
     * once.
     */
    String pageInfoTag = "book_classify_page_info_";
    BookClassifyContract.ClassifyListView listView;
    BookClassifyContract.ClassifyPageView pageView;
    /**
     * Presenter for the list view only; pageView stays null, so page results are never delivered.
     */
    public BookClassifyPresenter(BookClassifyContract.ClassifyListView view) {
        this.listView = view;
        listView.setPresenter(this);
    }


    /**
     * Presenter for the page view only; listView stays null, so list results are never delivered.
     */
    public BookClassifyPresenter(BookClassifyContract.ClassifyPageView view) {
        this.pageView = view;
        pageView.setPresenter(this);
    }
    @Override
    public void loadClassifyList(String titles) {

        HashMap<String, String> map = new HashMap<>();
        // A null or empty titles string sends no classify parameter. Otherwise the same map goes
        // to the URL builder and is posted as the form.
        if (!TextUtils.isEmpty(titles)){
            map.put("classify",titles);
        }
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 74, map);
        ApiEngine.postFormASyncWithTag(classifyInfoTag,url, map, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (BookClassifyPresenter.this.listView != null) {
                    BookClassifyPresenter.this.listView.loadError(code, msg);
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Only code 0 counts as success; the data is converted before the view is told.
                if (response.getCode() == 0) {
                    ClassifyListBean res = AppHelper.convertObject(response.getData(), ClassifyListBean.class);
                    if (listView != null) {
                        listView.showClassifyList(res);
                    }

                } else {
                    if (BookClassifyPresenter.this.listView != null) {
                        BookClassifyPresenter.this.listView.loadError(response.getCode(),response.getMsg());
                    }
                }
            }
        }, true);


    }

    @Override
    public void loadClassifyPage(int classifyId) {
        // The id goes into the form as a string, e.g. 7 becomes "7".
        HashMap map = new HashMap<>();
        map.put("classify", "" + classifyId);
        final String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 74, map);
        ApiEngine.postFormASyncWithTag(pageInfoTag,url, map, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (BookClassifyPresenter.this.pageView != null) {
                    BookClassifyPresenter.this.pageView.loadError(code, msg);
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    ClassifyListBean res = AppHelper.convertObject(response.getData(), ClassifyListBean.class);
                    // find records whether an entry was shown. For classifyId 7 and entries with
                    // ids 3 and 7, the second entry's parts are shown and the loop stops at it.
                    boolean find = false;
                    if (res.getClassifyList() != null) {
                        for (BookClassifyBean item : res.getClassifyList()) {
                            if (item.classifyId == classifyId){
                                find = true;
                                if (BookClassifyPresenter.this.pageView != null) {
                                    BookClassifyPresenter.this.pageView.showClassifyPage(item.secondClassify, item.modules, item.banner, item.classifyTags);
                                }
                                break;
                            }
                        }

                        // No entry has the requested id, so loadError gets code 0 and a message
                        // naming the id.
                        if (!find) {
                            if (BookClassifyPresenter.this.pageView != null) {
                                BookClassifyPresenter.this.pageView.loadError(0, "not search match list classifyId: " + classifyId);
                            }
                        }
                    }
                    else {
                        // A success response without a list is still an error for the page view,
                        // reported with code 0.
                        if (BookClassifyPresenter.this.pageView != null) {
                            BookClassifyPresenter.this.pageView.loadError(0, "list is null");
                        }
                    }

                } else {
                    if (BookClassifyPresenter.this.pageView != null) {
                        BookClassifyPresenter.this.pageView.loadError(response.getCode(),response.getMsg());
                    }
                }
            }
        }, true);
    }

    @Override
    public void cancel() {
        // Cancels both tags through the shared HttpEngine, whichever view this presenter serves.
        HttpEngine.getInstance().cancel(classifyInfoTag);
        HttpEngine.getInstance().cancel(pageInfoTag);
    }
}
