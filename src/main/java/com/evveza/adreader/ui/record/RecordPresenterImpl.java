/*
 * Loads paged record lists over HTTP and hands them to a RecordContract.RecordView. Each public
 * method builds form parameters from the shared page counter and maps the record type to an action
 * id for the URL. It then cancels anything pending under the fixed tag and posts a new tagged
 * request. On success the response data is serialized back to JSON and parsed into a RecordResult
 * whose element class depends on the type. refresh and refreshByBookId reset the page to 1 first,
 * while loadMore and loadByBookId continue from the current page.
 */
package com.evveza.adreader.ui.record;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import records.ChapterRecord;
import records.ConsumeRecord;
import records.RechargeRecord;
import records.RecordResult;
import records.VipRecord;
import records.WithdrawRecord;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecordPresenterImpl implements RecordContract.RecordPresenter {
    RecordContract.RecordView view;

    final String requestTag = "user_record";
    final int pageSize = 20;
    /**
     * Next page to request, starting at 1; one counter is shared by all types and book ids, so
     * changing type without a refresh continues the old count.
     */
    private int page = 1;

    public RecordPresenterImpl(RecordContract.RecordView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Builds the paging form fields from the current page value; bookId is sent only for typeShelf
     * and is ignored for every other type.
     */
    private HashMap buildParams(int type, String bookId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("psize", pageSize + "");
        if (type == RecordKeys.typeShelf) {
            params.put("bookId", bookId + "");
        }
        return params;
    }

    private String buildUrl(int type, HashMap<String, String> params) {
        // Action id chosen by type, e.g. typeRead gives 54 and typeShelf 56; a type outside 0 to 4
        // keeps the default 53, the same as typeAll.
        int actionId = 53;
        switch (type){
            case RecordKeys.typeAll:
                actionId = 53;
                break;
            case RecordKeys.typeListen:
                actionId = 55;
                break;
            case RecordKeys.typeRead:
                actionId = 54;
                break;
            case RecordKeys.typeShelf:
                actionId = 56;
                break;
            case RecordKeys.typeOther:
                actionId = 57;
                break;
        }
        return ActionUrl.getUrl(EvveZaApplication.getContext(), actionId, params);
    }

    private void requestRecords(int type, HashMap params) {
        // Drops any request still pending under requestTag before posting the new one, so loads of
        // different pages or types are not run side by side.
        cancel();
        String url = buildUrl(type, params);
        ApiEngine.postFormASyncWithTag(requestTag, url, params, new ApiListener() {
            @Override
            public void onFailure(int errCode, String msg) {
                if (view != null) {
                    // The last argument tells the view whether the failed request was a first page
                    // (page still 1) or a load-more.
                    view.showError(errCode, msg, type, page == 1);
                }
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getCode() == 0) {
                    // The data object is turned back into JSON so Gson can parse it again into the
                    // typed RecordResult below; complex map key serialization writes maps with
                    // non-string keys as arrays of entries.
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.enableComplexMapKeySerialization();
                    String responseString = gsonBuilder.create().toJson(apiResponse.getData());
                    Type t;
                    // The element class follows the type; typeShelf and any unknown type parse as
                    // ChapterRecord.
                    switch (type){
                        case RecordKeys.typeAll:
                            t = new TypeToken<RecordResult<ArrayList<VipRecord>>>() {}.getType();
                            break;
                        case RecordKeys.typeShelf:
                        default:
                            t = new TypeToken<RecordResult<ArrayList<ChapterRecord>>>() {}.getType();
                            break;
                        case RecordKeys.typeListen:
                            t = new TypeToken<RecordResult<ArrayList<ConsumeRecord>>>() {}.getType();
                            break;
                        case RecordKeys.typeRead:
                            t = new TypeToken<RecordResult<ArrayList<RechargeRecord>>>() {}.getType();
                            break;
                        case RecordKeys.typeOther:
                            t = new TypeToken<RecordResult<ArrayList<WithdrawRecord>>>() {}.getType();
                            break;
                    }
                    RecordResult account = Util.Gson.fromJson(responseString, t);
                    if (view != null) {
                        // A null result, null list or empty list is shown as null data with
                        // hasNext true, and page is not advanced, so the next loadMore asks for
                        // the same page again.
                        if (account == null || account.list == null || ((ArrayList) account.list).size() == 0) {
                            view.showRecords(null, page == 1, true);
                        } else {
                            // The third argument is true when a full page of pageSize items came
                            // back; fewer, e.g. 12 of 20, mark the last page.
                            view.showRecords((List) account.list, page == 1, ((ArrayList) account.list).size() >= pageSize);
                            // page advances only here, after a non-empty page has been shown; e.g.
                            // after page 1 returns 20 items the next loadMore requests page 2.
                            if (((ArrayList) account.list).size() > 0) {
                                page++;
                            }
                        }
                    }

                } else {
                    if (view != null) {
                        // A nonzero response code shows no data and reports no further pages.
                        view.showRecords(null, page == 1, false);
                    }
                }
            }
        }, true);
    }

    @Override
    public void refresh(int type) {
        // Reset before building params, so the request carries page 1 and the view receives
        // refresh = true.
        page = 1;
        requestRecords(type, buildParams(type, null));
    }

    @Override
    public void loadMore(int type) {
        // Uses the current page, which the last non-empty successful response advanced.
        requestRecords(type, buildParams(type, null));
    }

    @Override
    public void loadByBookId(String bookId) {
        // Always queries typeShelf with the given bookId, continuing from the current page.
        requestRecords(RecordKeys.typeShelf, buildParams(RecordKeys.typeShelf, bookId));
    }

    @Override
    public void refreshByBookId(String bookId) {
        page = 1;
        requestRecords(RecordKeys.typeShelf, buildParams(RecordKeys.typeShelf, bookId));
    }

    @Override
    public void cancel() {
        HttpEngine.getInstance().cancel(requestTag);
    }
}
