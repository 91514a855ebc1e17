/*
 * Fetches book store channel lists and hands them to a BookStoreContract view. Both load methods
 * run on a high-priority background task and build a form map. That map holds the latest read book
 * id and, in running mode 1, exposure data plus comma-joined shelf ids. Each load then posts the
 * map under the shared bookStoreInfoTag and reports the parsed FeedChannel list or an error code
 * back to the view. cancel aborts in-flight requests by tag, and the constructor registers this
 * presenter with the view, so the view must be non-null.
 */
package com.evveza.adreader.ui.main.bookstore;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.common.YYUtils;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import app.bean.FeedChannel;
import app.session.AppState;

/**
 * 书城页面Presenter
 */

public class BookStorePresenter implements BookStoreContract.Presenter {

    BookStoreContract.View2 view;
    String bookStoreInfoTag = "book_store_info";
    String secondBookStoreInfoTag = "second_book_store_info";

    /**
     * Links both directions at once: the view gets this presenter through setPresenter, and
     * callbacks later reach the view through the stored field.
     */
    public BookStorePresenter(BookStoreContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadChoiceBooks(String channelId, String choiceId, String bPrefer) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("chanIds", channelId);
                params.put("choiceId", choiceId);
                params.put("bPrefer", bPrefer);

                // Uses the book id from the history DAO's findLatest(9) result, or sends "0" when
                // that returns null.
                BookReadHistoryItem readBookItem = AppDatabase.getInstance().getBookReadHistoryDao().findLatest(9);
                params.put("bookId", "" + (readBookItem != null ? readBookItem.bookId : 0));
                // Only running mode 1 adds the data and shelfBIds keys; other modes post without
                // them.
                if (AppState.instance.getRunningMode() == 1) {
                    params.put("data", ExposeCache.instance.getLimitedExposeJson());
                    if (BookShelfManager2.getInstance().getRealBookIds().size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (Integer bookId : BookShelfManager2.getInstance().getRealBookIds()) {
                            builder.append("" + bookId).append(",");
                        }
                        // Removes the trailing comma left by the loop, so shelf ids 12 and 34
                        // become "12,34," and then "12,34".
                        builder.deleteCharAt(builder.length() - 1);
                        params.put("shelfBIds", builder.toString());
                    } else {
                        // An empty shelf still sends shelfBIds, as an empty string, so the key is
                        // present whenever mode 1 applies.
                        params.put("shelfBIds", "");
                    }
                }
                // Builds the URL from action id 90 and the same map that is then posted as the
                // form body.
                String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 90, params);
                ApiEngine.postFormASyncWithTag(bookStoreInfoTag, url, params, new ApiListener() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (view != null) {
                            view.showError(code, msg);
                        }
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() == 0) {
                            // The anonymous TypeToken subclass captures the full generic type
                            // List<FeedChannel>, which AppHelper.convertObjectType uses to convert
                            // the response data.
                            Type listType = new TypeToken<List<FeedChannel>>() {
                            }.getType();
                            List<FeedChannel> feedChannelList = (List<FeedChannel>) AppHelper.convertObjectType(response.getData(), listType);
                            if (view != null) {
                                if (YYUtils.isEmptyOrNull(feedChannelList)) {
                                    view.showError(response.getCode(), "");
                                } else {
                                    view.showBooks(feedChannelList);
                                }
                            }
                        } else {
                            if (view != null) {
                                view.showError(response.getCode(), "");
                            }
                        }
                    }
                }, true);

            }
        });
    }

    @Override
    public void loadFirstBooks() {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("isFirst", "1");

                BookReadHistoryItem readBookItem = AppDatabase.getInstance().getBookReadHistoryDao().findLatest(9);
                params.put("bookId", "" + (readBookItem != null ? readBookItem.bookId : 0));

                if (AppState.instance.getRunningMode() == 1) {
                    params.put("data", ExposeCache.instance.getLimitedExposeJson());
                    if (BookShelfManager2.getInstance().getRealBookIds().size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (Integer bookId : BookShelfManager2.getInstance().getRealBookIds()) {
                            builder.append("" + bookId).append(",");
                        }
                        builder.deleteCharAt(builder.length() - 1);
                        params.put("shelfBIds", builder.toString());
                    } else {
                        params.put("shelfBIds", "");
                    }
                }

                String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 38, params);
                // Shares bookStoreInfoTag with loadChoiceBooks, so one cancel call aborts either
                // request.
                ApiEngine.postFormASyncWithTag(bookStoreInfoTag, url, params, new ApiListener() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (view != null) {
                            view.showError(code, msg);
                        }
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() == 0) {
                            Type listType = new TypeToken<List<FeedChannel>>() {
                            }.getType();
                            List<FeedChannel> feedChannelList = (List<FeedChannel>) AppHelper.convertObjectType(response.getData(), listType);
                            if (view != null) {
                                view.showBooks(feedChannelList);
                            }
                        } else {
                            if (view != null) {
                                view.showError(response.getCode(), "");
                            }
                        }
                    }
                }, true);
            }
        });
    }

    @Override
    public void cancel() {
        if (bookStoreInfoTag != null) {
            HttpEngine.getInstance().cancel(bookStoreInfoTag);
        }
        if (secondBookStoreInfoTag != null) {
            HttpEngine.getInstance().cancel(secondBookStoreInfoTag);
        }
    }
}
