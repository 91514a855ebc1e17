/*
 * Carries out the three search variants by turning each one into a form parameter map and sending
 * it through one shared paging request. The presenter keeps the page counter, which is reset,
 * advanced or reused depending on the refresh and footer flags. Results go back to the attached
 * view with an end flag based on the page size. release() detaches the view and cancels the
 * requests tagged with this instance.
 */
package com.evveza.adreader.ui.classify;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchBean;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;

public class ClassifyBookListPresenter implements BookVaultContract.SearchPresenter {

    private BookVaultContract.SearchView view;
    /**
     * Sent as psize; a page with fewer items than this marks the end of the results.
     */
    final int pageSize = 20;
    /**
     * Page number starting at 1, shared by all three search methods, so a change of filter must
     * pass isRefresh to start again from page 1.
     */
    private int page = 1;

    public ClassifyBookListPresenter(BookVaultContract.SearchView view) {
        this.view = view;
    }

    // keyType为0时按二级分类筛选，否则按标签筛选
    @Override
    public void searchByTagOrSecond(String tagTypeID, String primaryKey,
                                    String secondKey,
                                    int keyType,
                                    String orderBy,
                                    boolean fullFlag,
                                    boolean isRefresh,
                                    boolean showFooter) {
        HashMap<String, String> params = new HashMap<>();
        params.put("classify", primaryKey);
        params.put("tagTypeId", tagTypeID);
        if (keyType == 0) {
            params.put("classifySecondList", secondKey);
        } else {
            params.put("tagList", secondKey);
        }
        // fullFlag is sent as "1" when set and "-1" otherwise.
        params.put("fullFlag", fullFlag ? "1" : "-1");
        params.put("orderBy", orderBy);
        requestBooks(params, isRefresh, showFooter);
    }

    @Override
    public void searchByClassifyTags(String tagTypeID, String primaryKey, String secondKey, String secondSubKey, String orderBy, boolean isRefresh, boolean showFooter) {
        HashMap<String, String> params = new HashMap<>();
        params.put("classify", primaryKey);
        params.put("classifySecondList", secondKey);
        params.put("tagList", secondSubKey);
        params.put("tagTypeId", tagTypeID);
        params.put("orderBy", orderBy);
        params.put("fullFlag", "-1");
        requestBooks(params, isRefresh, showFooter);
    }

    @Override
    public void searchBySecondClassify(String tagTypeID, String primaryKey, String secondKey, String secondSubKey, String orderBy, boolean isRefresh, boolean showFooter) {
        // Uses the same keys as searchByClassifyTags, but secondKey and secondSubKey trade places
        // between the tag list and the second-level list.
        HashMap<String, String> params = new HashMap<>();
        params.put("classify", primaryKey);
        params.put("classifySecondList", secondSubKey);
        params.put("tagTypeId", tagTypeID);
        params.put("tagList", secondKey);
        params.put("orderBy", orderBy);
        params.put("fullFlag", "-1");
        requestBooks(params, isRefresh, showFooter);
    }


    private void requestBooks(HashMap<String, String> params, boolean isRefresh, boolean isFooter) {
        // With showFooter true the current page is requested again unchanged; otherwise a refresh
        // resets to page 1 and a load-more adds one. Example: after pages 1 and 2, a footer
        // request sends 2 again and a load-more sends 3.
        if (!isFooter) {
            if (isRefresh) {
                page = 1;
            } else {
                page += 1;
            }
        }
        params.put("psize", String.valueOf(pageSize));
        params.put("page", String.valueOf(page));
        // The same map is used both to build the URL and as the form body.
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 82, params);
        // Tagging the request with this instance's string lets release cancel exactly these
        // requests.
        ApiEngine.postFormASyncWithTag(String.valueOf(this), url, params, new ApiListener() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (view != null) {
                    // The refresh flag reported on failure is whether page equals 1 when the
                    // callback runs, not the isRefresh argument.
                    view.onLoadFailed(errorCode, errorMessage, page == 1);
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    if (view != null) {
                        BookVaultConditionSearchBean dataBean = (BookVaultConditionSearchBean) AppHelper.convertObjectType(response.getData(), new TypeToken<BookVaultConditionSearchBean>() {
                        }.getType());
                        // A missing or empty list is reported as a success with null data and the
                        // end flag set; with 20 items the end flag is false, and with 7 items it
                        // is true.
                        if (dataBean == null || dataBean.getList() == null || dataBean.getList().size() == 0) {
                            view.onLoadSuccess(null, isRefresh, true);
                        } else {
                            view.onLoadSuccess(dataBean.getList(), isRefresh, dataBean.getList().size() < pageSize);
                        }
                    }
                } else {
                    // A nonzero response code is also reported as an empty last page rather than
                    // as a failure.
                    if (view != null) {
                        view.onLoadSuccess(null, isRefresh, true);
                    }
                }
            }
        }, true);
    }

    @Override
    public void release() {
        // Once the view is cleared, callbacks that still arrive do nothing.
        if (view != null) {
            view = null;
        }
        HttpEngine.getInstance().cancel(String.valueOf(this));
    }
}
