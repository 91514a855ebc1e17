/*
 * Sends the search screen's two network requests, one for the sort and filter options and one for
 * a page of books, and routes their outcomes back to a SearchResultContract view. Building the
 * presenter links it to the view through setPresenter, and the view then drives loadMore and
 * searchBooks. Each request uses a fixed tag so cancel can drop both. The only state kept between
 * calls is the list of recommend ids from the last successful search, which the next search sends
 * so those books are skipped.
 */
package com.evveza.adreader.ui.search.result;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import model.SearchFilterConfig;
import model.SearchResponse;

public class SearchResultPresenter implements SearchResultContract.SearchResultPresenter {
    /**
     * Tags for the book-search and condition requests, used both to send and to cancel them.
     */
    String resultTag = "search_contract_result";
    String conditionTag = "search_contract_condition";
    SearchResultContract.SearchResultView view;
    /**
     * Comma-joined recommend ids from the last successful search, for example ids 7, 9 and 12 give
     * "7,9,12"; sent as ignoreRecBIds.
     */
    String ignoreIds = "";//上次推荐书籍的ids，请求时忽略

    public SearchResultPresenter(SearchResultContract.SearchResultView searchResultView) {
        this.view = searchResultView;
        this.view.setPresenter(this);
    }

    /**
     * Clears first, so a successful response with no recommends also clears the ignore list;
     * failed requests never reach here and keep the old value.
     */
    private void buildIgnoreIds(SearchResponse searchResponse) {
        ignoreIds = "";
        if (searchResponse == null) return;
        if (searchResponse.recommends == null || searchResponse.recommends.size() == 0) return;
        int size = searchResponse.recommends.size();
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                ignoreIds += searchResponse.recommends.get(i).id;
            } else {
                ignoreIds += searchResponse.recommends.get(i).id + ",";
            }
        }
    }

    /**
     * Fetches the sort and filter config through action 69. A response with code 0 is converted to
     * SearchFilterConfig and delivered by onSearchResult; a failure or any other code goes to
     * showNoResult.
     */
    @Override
    public void loadMore() {
        if (view != null) {
            view.hideLoading();
        }
        HashMap<String, String> params = new HashMap<>();
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 69, params);
        ApiEngine.postFormASyncWithTag(conditionTag, url, params, new ApiListener() {
            @Override
            public void onFailure(int errorCode, String errMsg) {
                if (view != null) {
                    view.showNoResult(errorCode, "网络错误，请检查网络");
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    Type type = new TypeToken<SearchFilterConfig>() {}.getType();
                    SearchFilterConfig data = (SearchFilterConfig) AppHelper.convertObjectType(response.getData(), type);
                    if (view != null) {
                        view.onSearchResult(data);
                    }
                } else {
                    if (view != null) {
                        view.showNoResult(response.getCode(), response.getMsg());
                    }
                }
            }
        }, true);
    }

    @Override
    public void searchBooks(int page, int pageSize, String keyword, int withRecommend, HashMap<String, String> filtrateMap) {
        // Page numbers are sent as strings in form params; filter entries are added last, so a
        // filter key that matches a base key, such as page, overwrites it.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("psize", "" + pageSize);
        params.put("keyword", keyword);
        params.put("withRecommend", withRecommend + "");
        params.put("ignoreRecBIds", ignoreIds);
        for (Map.Entry<String, String> entry : filtrateMap.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 70, params);
        // Failures and non-zero codes both go to showError, which the view uses to roll back its
        // page counter.
        ApiEngine.postFormASyncWithTag(resultTag, url, params, new ApiListener() {
            @Override
            public void onFailure(int errorCode, String errMsg) {
                if (view != null) {
                    view.showError(errorCode, "网络错误，请检查网络");
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() == 0) {
                    Type type = new TypeToken<SearchResponse>() {}.getType();
                    SearchResponse data = (SearchResponse) AppHelper.convertObjectType(response.getData(), type);
                    if (view != null) {
                        // The keyword and page captured for this request are returned with the
                        // data, so the view renders for the request that produced it.
                        view.onSearchData(data, keyword, page);
                    }
                    // Runs after the view is handed the data, recording this response's recommends
                    // for the next request.
                    buildIgnoreIds(data);
                } else {
                    if (view != null) {
                        view.showError(response.getCode(), response.getMsg());
                    }
                }
            }
        }, true);
    }

    @Override
    public void cancel() {
        if (resultTag != null) {
            HttpEngine.getInstance().cancel(resultTag);
        }
        if (conditionTag != null) {
            HttpEngine.getInstance().cancel(conditionTag);
        }
    }
}
