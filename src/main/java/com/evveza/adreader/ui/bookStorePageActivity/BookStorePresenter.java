/*
 * Loads one bookstore channel from action 62 and reports the result to its view. The constructor
 * registers itself with the view, and loadChannel sends an async form post tagged with requestTag.
 * cancel aborts that post through HttpEngine.
 */
package com.evveza.adreader.ui.bookStorePageActivity;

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

import bookstore.BookStoreData;

public class BookStorePresenter implements BookStoreContract.Presenter {

    BookStoreContract.View2 view;
    /**
     * One fixed tag is shared by every loadChannel call, so cancel aborts all of them at once.
     */
    String requestTag = "bspa_info";
    public BookStorePresenter(BookStoreContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadChannel(int chanId) {

        // The channel id is sent as a string; for example, 3 becomes "3".
        Map<String, String> params = new HashMap<>();
        params.put("chanId", chanId+"");
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 62, params);

        ApiEngine.postFormASyncWithTag(requestTag, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Code 0 is success. Any other code goes to loadErrorNoData with the server's
                // message.
                if (response.getCode() == 0) {
                    Type type = new TypeToken<BookStoreData>(){}.getType();
                    BookStoreData data = (BookStoreData) AppHelper.convertObjectType(response.getData(), type);
                    if (view != null) {
                        if (data != null) {
                            view.loadSuccess(data);
                        } else {
                            // The server reported success but conversion gave null, so the view
                            // gets code 0 with a fixed message.
                            view.loadErrorNoData(response.getCode(), "data is null");
                        }
                    }
                } else {
                    if (view != null) {
                        view.loadErrorNoData(response.getCode(), response.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                // Transport failures, as opposed to server error codes, are the only path that
                // reaches loadErrorNoNet.
                if (view != null) {
                    view.loadErrorNoNet(code, failMsg);
                }
            }
        }, true);
    }

    @Override
    public void cancel() {
        if (requestTag != null) {
            HttpEngine.getInstance().cancel(requestTag);
        }
    }
}
