package com.evveza.adreader.ui.search.result;

import com.evveza.common.base.BaseContractView;

import java.util.HashMap;

import model.SearchFilterConfig;
import model.SearchResponse;

/**
 * Contract between the search result screen and its presenter.
 */
public interface SearchResultContract {

    interface SearchResultView extends BaseContractView<SearchResultPresenter> {

        void onSearchData(SearchResponse userSearch, String name, int isKeyWords);

        /**
         * The token lets the view ignore errors from an older search.
         */
        void showError(int searchsToken, String err);

        void hideLoading();

        void showNoResult(int searchsToken, String name);

        void onSearchResult(SearchFilterConfig bean);
    }


    interface SearchResultPresenter {

        /**
         * orderParams carries the selected sort and filter keys sent with the query.
         */
        void searchBooks(int search, int isKeyWords, String name, int searchToken, HashMap<String, String> orderParams);

        void loadMore();

        void cancel();
    }
}
