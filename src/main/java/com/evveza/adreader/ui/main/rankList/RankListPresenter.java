/*
 * Implements the presenter by passing each load call to the book selection API and sending the
 * answer back to the view. A response with code 0 has its data payload converted into the model
 * type and handed to the view's loaded callback. Any other code, and any transport failure, goes
 * to the matching error callback. The config request first reads the latest reading history entry
 * on a background executor, so it can send that book ID. Every callback returns early once
 * release() has cleared the view.
 */
package com.evveza.adreader.ui.main.rankList;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.bookVault.BookVaultRankListBean;
import com.evveza.adreader.service.api.BookSelectedApi;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.List;

import model.ClassifyTag;
import model.RankResponse;

/**
 * Holds the view until release(); callbacks that arrive after release() are ignored.
 */
public class RankListPresenter implements RankListContract.Presenter {
    private static final String TAG = "BookRankListPresenter";
    private RankListContract.View2 view;

    public RankListPresenter(RankListContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadSecondPage(int classifyId, int more, int refreshType) {

        // Failures from this request never ask for a toast: both the transport failure and a
        // nonzero server code pass false.
        BookSelectedApi.instance().getRankListSecondPage(EvveZaApplication.getContext(),
                classifyId, more, refreshType, new ApiListener() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (view == null) {
                            return;
                        }
                        view.onSecondPageError(false, code, message);
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        if (view == null) {
                            return;
                        }
                        if (response.getCode() == 0) {

                            // Code 0 is the only success code here; the data payload is converted
                            // into one ClassifyTag.
                            ClassifyTag rank = (ClassifyTag) AppHelper.convertObject(response.getData(), ClassifyTag.class);
                            view.onSecondPageLoaded(rank);
                        } else {
                            view.onSecondPageError(false, response.getCode(), response.getMsg());
                        }
                    }
                });
    }


    //请求榜单书籍列表
    @Override
    public void loadBookRankList(String sourceId, int classifyId, int rookieId, int type, int countOfOnePage) {
        BookSelectedApi.instance().getBookRankListDataNew(EvveZaApplication.getContext(), sourceId, classifyId, rookieId, type, countOfOnePage, new ApiListener() {
            @Override
            public void onFailure(int code, String message) {
                if (view == null) {
                    return;
                }
                view.onBookListError(false, code, message);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (view == null) {
                    return;
                }
                if (response.getCode() == 0) {

                    // A Gson TypeToken carries the generic element type, which a plain class
                    // literal cannot express.
                    List<BookVaultRankListBean> list = (List<BookVaultRankListBean>) AppHelper.convertObjectType(response.getData(), new TypeToken<List<BookVaultRankListBean>>() {
                    }.getType());
                    // hasMore comes only from the requested type, not from the response: type 1
                    // gives true and any other type gives false.
                    view.onBookListLoaded(list, type == 1);
                } else {
                    view.onBookListError(false, response.getCode(), response.getMsg());
                }
            }
        });
    }

    @Override
    public void loadRankListConfig(int classifyId, int rankId) {
        // Checked before anything is queued, so a released presenter starts no database read or
        // request.
        if (view == null) {
            return;
        }
        // The history lookup and the request run inside a HIGH-priority task on the background
        // executor, not on the calling thread.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        // 读取阅读历史中的书籍ID，没有时传0
                        BookReadHistoryItem historyItem = AppDatabase.getInstance().bookReadHistoryDao().getLatest(9);
                        int bookId = historyItem != null ? historyItem.bookId : 0;
                        // The view field is read again inside each callback rather than captured
                        // here, so a release() made while the request is pending still stops
                        // delivery.
                        BookSelectedApi.instance().getRankListConfigData(EvveZaApplication.getContext(), classifyId, rankId, bookId, new ApiListener() {
                            @Override
                            public void onFailure(int code, String message) {
                                if (view == null) {
                                    return;
                                }
                                view.onConfigError(false, code, message);
                            }

                            @Override
                            public void onResponse(ApiResponse response) {
                                if (view == null) {
                                    return;
                                }
                                if (response.getCode() == 0) {

                                    RankResponse rankResponse = (RankResponse) AppHelper.convertObjectType(response.getData(), new TypeToken<RankResponse>() {
                                    }.getType());
                                    view.onConfigLoaded(rankResponse);
                                } else {
                                    // Unlike the other two requests, a nonzero server code here
                                    // asks the view to show a toast, while a transport failure
                                    // does not.
                                    view.onConfigError(true, response.getCode(), response.getMsg());
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void release() {
        // Pending requests are not cancelled; their results are dropped by the null checks. The
        // view is set only in the constructor, so a released presenter cannot be attached again
        // and a new one is needed.
        if (view != null) {
            view = null;
        }
    }
}
