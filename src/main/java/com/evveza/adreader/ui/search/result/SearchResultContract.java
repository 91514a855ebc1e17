/*
 * Pairs the search result view with its presenter: the presenter runs paged keyword searches with
 * an optional filter map, and the view receives result pages, errors, empty-result states, the end
 * of loading and the filter configuration.
 */
package com.evveza.adreader.ui.search.result;

import com.evveza.common.base.BaseContractView;

import java.util.HashMap;

import model.SearchFilterConfig;
import model.SearchResponse;

public interface SearchResultContract {

    interface SearchResultView extends BaseContractView<SearchResultPresenter> {

        void onSearchData(SearchResponse searchResponse, String keyword, int page);

        void showError(int errorCode, String errorMessage);

        void hideLoading();

        void showNoResult(int errorCode, String errorMessage);

        void onSearchResult(SearchFilterConfig bean);
    }


    interface SearchResultPresenter {

        void searchBooks(int page, int pageSize, String keyword, int withRecommend, HashMap<String, String> filtrateMap);

        void loadMore();

        void cancel();
    }
}
