/*
 * Fetches book detail from action 27 and sends the view either the parsed book or an error page
 * code. loadDetail adds chapter and recommend flags, and loadDetailWithData adds the cached expose
 * JSON as "data". Both parse the query string into form parameters and add the shelf book ids.
 * When offline, they report ERROR_NO_NETWORK without sending anything. requestTag is shared state:
 * loadDetail sets it from the query, the other loaders reuse it, and cancel aborts whatever posts
 * carry it.
 */
package com.evveza.adreader.ui.bookdetail;

import android.os.Handler;
import android.text.TextUtils;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.bean.read.CoinExcChangeBean;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.adreader.util.QueryUtil;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.Map;

public class BookDetailPresenter implements BookDetailContract.Presenter {

    BookDetailContract.View2 view;
    /**
     * Until loadDetail runs, posts from loadExchangeInfo and loadDetailWithData use this default
     * tag.
     */
    private String requestTag = "bookDetail";

    public BookDetailPresenter(BookDetailContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadDetail(String query, boolean needChapater, boolean needRecommend) {
        requestTag = QueryUtil.toRequestTag(query);

        Map<String, String> nAggregationParams = new HashMap<>();
        nAggregationParams.put("needChapter", needChapater ? "1" : "0");
        nAggregationParams.put("needRecommend", needRecommend ? "1" : "0");

        // The query is read as key=value pairs joined by "&", and a later duplicate key overwrites
        // an earlier one.
        String[] params = query.split("&");
        try {
            boolean updateBookId = false;

            for (String param : params) {
                if (!TextUtils.isEmpty(param)) {
                    // Examples: "a=b=c" stores only "b"; "flag" and "a=" split to one element and
                    // are skipped; "=x" stores "x" under an empty key.
                    String[] tmp = param.split("=");

                    String key = tmp[0];

                    // Only the first EXTRA_BOOK_ID key is renamed to EXTRA_BOOK_ID_KEY, and later
                    // ones keep their name.
                    if (!updateBookId && BookDetailActivity.EXTRA_BOOK_ID.equals(key)) {
                        updateBookId = true;
                        key = BookDetailActivity.EXTRA_BOOK_ID_KEY;
                    }

                    if (tmp.length > 1) {
                        nAggregationParams.put(key, tmp[1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Offline, the error is posted 200 ms later on the calling thread's looper, so the call
        // must come from a looper thread and the view hears after this method returns.
        if (!Util.Network.isConnected()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.loadErrorPage(BookDetailErrorCodes.ERROR_NO_NETWORK, query);
                    }
                }
            }, 200);
            return;
        }
        //set shelfBookIds
        nAggregationParams.put("shelfBookIds", BookShelfManager2.getInstance().getBookIdsString());
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 27, nAggregationParams);

        ApiEngine.postFormASyncWithTag(requestTag, url, nAggregationParams, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Code 113008 goes to the view under its own value with an empty query, ahead of
                // any other handling.
                if (view != null && response.getCode() == 113008) {
                    view.loadErrorPage(113008, "");
                    return;
                }
                if (response.getCode() == 0 && response.getData() != null) {
                    BookDetailFull data = AppHelper.convertObject(response.getData(), BookDetailFull.class);

                    if (view == null) {
                        return;
                    }

                    if (data != null) {
                        // A book status of 2 is reported as unavailable instead of shown. getBook
                        // must be non-null here.
                        if (data.getBook().getStatus() == 2) {
                            view.loadErrorPage(BookDetailErrorCodes.ERROR_BOOK_UNAVAILABLE, query);
                        } else {
                            // The second argument is the trace value taken from the parameters,
                            // not the book id.
                            view.loadDetailSuccess(data, extractBookId(nAggregationParams));
                        }
                    } else {
                        view.loadErrorPage(BookDetailErrorCodes.ERROR_LOAD_FAILED, query);
                    }

                } else {
                    // Non-zero codes and success with null data both count as a load failure.
                    if (view != null) {
                        view.loadErrorPage(BookDetailErrorCodes.ERROR_LOAD_FAILED, query);
                    }
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                // Transport failures are also reported as ERROR_LOAD_FAILED, not ERROR_NO_NETWORK.
                if (view != null) {
                    view.loadErrorPage(BookDetailErrorCodes.ERROR_LOAD_FAILED, query);
                }
            }
        }, true);
    }

    /**
     * Returns the URL-decoded value under the EXTRA_TRACE key, or an empty string when that key is
     * absent.
     */
    private String extractBookId(Map<String, String> nAggregationParams) {
        if (nAggregationParams != null && nAggregationParams.containsKey(BookDetailActivity.EXTRA_TRACE)) {
            return AppHelper.urlDecode(nAggregationParams.get(BookDetailActivity.EXTRA_TRACE));
        }
        return "";
    }

    @Override
    public void loadExchangeInfo() {

        // Action 99 takes no parameters. The reply is stored on ReadSettingManager for later
        // reads.
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 99, null);

        ApiEngine.postFormASyncWithTag(requestTag, url, null, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // The response code is not checked, so whatever the conversion yields is stored.
                // Failures leave the stored value unchanged.
                CoinExcChangeBean.ExchangeOffLineDlBean info = (CoinExcChangeBean.ExchangeOffLineDlBean) AppHelper.convertObject(response.getData(), CoinExcChangeBean.ExchangeOffLineDlBean.class);
                ReadSettingManager.getInstance().setOffLineDlBean(info);
            }

            @Override
            public void onFailure(int code, String failMsg) {

            }
        }, true);
    }

    @Override
    public void loadDetailWithData(String query) {
        Map<String, String> nAggregationParams = new HashMap<>();

        // The expose cache JSON goes first, so a "data" key in the query would replace it.
        String data = ExposeCache.instance.getExposeJson();

        nAggregationParams.put("data", data);

        String[] params = query.split("&");
        try {
            boolean updateBookId = false;

            for (String param : params) {
                if (!TextUtils.isEmpty(param)) {
                    String[] tmp = param.split("=");

                    String key = tmp[0];

                    if (!updateBookId && BookDetailActivity.EXTRA_BOOK_ID.equals(key)) {
                        updateBookId = true;
                        key = BookDetailActivity.EXTRA_BOOK_ID_KEY;
                    }

                    // Same rule as loadDetail's length > 1 check: pairs without a value are
                    // skipped.
                    if (tmp.length >= 2) {
                        nAggregationParams.put(key, tmp[1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!Util.Network.isConnected()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.loadErrorPage(BookDetailErrorCodes.ERROR_NO_NETWORK, query);
                    }
                }
            }, 200);
            return;
        }

        nAggregationParams.put("shelfBookIds", BookShelfManager2.getInstance().getBookIdsString());
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 27, nAggregationParams);

        ApiEngine.postFormASyncWithTag(requestTag, url, nAggregationParams, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                int code = response.getCode();
                // Unlike loadDetail, this path passes the query along with code 113008.
                if (view != null && response.getCode() == 113008) {
                    view.loadErrorPage(113008, query);
                    return;
                }
                if (response.getCode() == 0 && response.getData() != null) {
                    BookDetailFull data = AppHelper.convertObject(response.getData(), BookDetailFull.class);

                    if (view == null) {
                        return;
                    }

                    if (data != null) {
                        if (data.getBook().getStatus() == 2) {
                            view.loadErrorPage(BookDetailErrorCodes.ERROR_BOOK_UNAVAILABLE, query);
                        } else {
                            view.loadDetailSuccess(data, extractBookId(nAggregationParams));
                        }
                    } else {
                        view.loadErrorPage(BookDetailErrorCodes.ERROR_LOAD_FAILED, query);
                    }
                } else {
                    //其他普通错误
                    if (view != null) {
                        view.loadErrorPage(BookDetailErrorCodes.ERROR_LOAD_FAILED, query);
                    }
                }
            }

            @Override
            public void onFailure(int code, String failMsg) {
                if (view != null) {
                    view.loadErrorPage(BookDetailErrorCodes.ERROR_LOAD_FAILED, query);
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
