/*
 * Fetches keyword suggestions for the associate view. search posts the keyword and the shelf's
 * book id string as form fields to action 68 under a fixed tag. It then hands the view either the
 * parsed SearchBookInfo list or an error. cancel drops any pending request under that tag.
 */
package com.evveza.adreader.ui.search.associate;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.List;

import model.SearchBookInfo;

public class AssociatePresenterImpl implements AssociateContract.AssociatePresenter {

    AssociateContract.AssociateView view;
    String requestTag = "search_contract_associate";

    public AssociatePresenterImpl(AssociateContract.AssociateView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void search(String associateKeyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", associateKeyword);
        // Sends the ids of books already on the shelf along with the keyword.
        params.put("shelfBookIds", BookShelfManager2.getInstance().getBookIdsString());
        String actionUrl = ActionUrl.getUrl(EvveZaApplication.getContext(), 68, params);
        ApiEngine.postFormASyncWithTag(requestTag, actionUrl, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    // Transport failures pass the code through but replace the message with a
                    // fixed user-facing network-error text.
                    view.showError(code, "网络错误，请检查网络");
                }
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getCode() == 0) {
                    // The response data is converted into a list of SearchBookInfo; a null list is
                    // handled later by the view as no results.
                    List<SearchBookInfo> bookInfoList = (List<SearchBookInfo>) AppHelper.convertObjectType(apiResponse.getData(), new TypeToken<List<SearchBookInfo>>() {
                    }.getType());

                    if (view != null) {
                        // Returns the keyword this request was made for along with its parsed
                        // list.
                        view.showAssociates(bookInfoList, associateKeyword);
                    }
                } else {
                    if (view != null) {
                        // Nonzero codes pass the server's code and message to showError, which
                        // AssociateFragment leaves empty.
                        view.showError(apiResponse.getCode(), apiResponse.getMsg());
                    }
                }
            }
        }, true);
    }

    @Override
    public void cancel() {
        // requestTag is a non-final field, hence the null check before cancelling by tag.
        if (requestTag != null) {
            HttpEngine.getInstance().cancel(requestTag);
        }
    }
}
