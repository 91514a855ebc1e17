/*
 * Wraps the book-shelf HTTP endpoints: each method builds a form-parameter map, resolves the
 * endpoint URL by passing a numeric action code and that map to ActionUrl.getUrl, and posts the
 * map asynchronously through ApiEngine.postFormASync. Some methods hand the caller's ApiListener
 * straight through. Others install their own listener that turns the response data into a
 * BookInfo, adds it to the shelf with BookShelfManager2.addBookAndSync, and then reports to an
 * ActionListener, OnBookListener or OnBuiltinBookListener, or only to analytics and BI logging.
 * The singleton keeps no request state of its own; what it reads or writes lives in AppPrefs,
 * ExposeCache, ChannelState and the read-history database. Only getRecommendBook builds its
 * parameters on a background executor, and it reads the database there.
 */
package com.evveza.adreader.service.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookDetail;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.book.GetBookResponse;
import com.evveza.adreader.bean.shelf.BuiltinBookInfo;
import com.evveza.adreader.bean.shelf.CheckBookStateBean;
import com.evveza.adreader.bean.shelf.RecommendRecord;
import com.evveza.adreader.service.analytics.AnalyticsReporter;
import com.evveza.adreader.service.api.action.ActionListener;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.ChannelState;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYPhoneUtil;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.session.AppState;

public class ShelfApi {
    /**
     * The field is volatile so that, with the double-checked locking in instance(), a thread that
     * sees a non-null reference also sees a fully constructed object.
     */
    private static volatile ShelfApi mApi = null;

    /**
     * The constructor is private, so instance() is the only way to get an object.
     */
    private ShelfApi() {
    }

    /**
     * The instance is created lazily on the first call. The outer null check skips the lock once
     * it exists. The inner check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ShelfApi instance() {
        if (mApi == null) {
            synchronized (ShelfApi.class) {
                if (mApi == null) {
                    mApi = new ShelfApi();
                }
            }
        }
        return mApi;
    }

    /**
     * 书架书籍状态检查
     *
     * @param context        上下文
     * @param request        请求参数
     * @param apiListener    接口结果
     */
    public void checkBookState(final Context context, final CheckBookStateBean request, final ApiListener apiListener) {
        // An exception thrown before the post is made, for example while serializing, is caught
        // and printed, and the caller's listener then gets no callback at all.
        try {
            // The whole book bean list goes into one form field, "data", as a JSON array;
            // getUpdateBook posts the same single field to the same action code 4.
            final String data = new Gson().toJson(request.getBookBeanList());
            // The double-brace initializer builds an anonymous HashMap subclass, and values it
            // captures must be final or effectively final, which is why data is declared final.
            Map<String, String> params = new HashMap<String, String>() {
                {
                    put("data", data);
                }
            };
            // The same map is given to ActionUrl.getUrl and then posted as the form body.
            String url = ActionUrl.getUrl(context, 4, params);
            ApiEngine.postFormASync(context, url, params, apiListener, null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The login state is encoded as 2 when logged in and 1 otherwise, sent as the text "2" or "1"
     * to action 80; checkUserSignBenefit builds the identical map for action 81.
     */
    public void checkUserSign(final Context context, final ApiListener apiListener) {
        int isLogin;
        if (AppPrefs.isLoggedIn()) {
            isLogin = 2;
        } else {
            isLogin = 1;
        }
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns the int into its decimal text, e.g. 2 becomes
        // "2".
        map.put("isLogin", isLogin + "");

        String url = ActionUrl.getUrl(context, 80, map);
        ApiEngine.postFormASync(context, url, map, apiListener, null, true);
    }

    /**
     * Same parameter as checkUserSign; only the action code differs (81 instead of 80), and the
     * caller's listener receives the raw response.
     */
    public void checkUserSignBenefit(final Context context, final ApiListener apiListener) {
        int isLogin;
        if (AppPrefs.isLoggedIn()) {
            isLogin = 2;
        } else {
            isLogin = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("isLogin", isLogin + "");

        String url = ActionUrl.getUrl(context, 81, map);
        ApiEngine.postFormASync(context, url, map, apiListener, null, true);
    }

    /**
     * Fetches book detail from action 22, adds the book to the shelf and reports it through the
     * ActionListener. The first argument is 0 on every path, so callers can tell success from
     * failure only by whether the info is null. Int ids become text, e.g. bookId 1200 and
     * chapterId 0 give "1200" and "0".
     */
    public void getBookDetail(Context context, int bookId, int chapterId, ActionListener listener) {
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("bookId", bookId+"");
                put("chapterId", chapterId + "");
            }
        };

        String url = ActionUrl.getUrl(context, 22, params);
        ApiEngine.postFormASync(context, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                // A transport failure reports exactly like a non-zero code or unconvertible data:
                // code 0 with null info.
                listener.onResponse(0,null);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    listener.onResponse(0,null);
                    return;
                }
                // A null conversion result is treated like an error response rather than building
                // an empty book.
                BookDetail detail = AppHelper.convertObject(response.getData(), BookDetail.class);
                if (detail == null) {
                    listener.onResponse(0,null);
                    return;
                }

                BookInfo info = new BookInfo();
                info.setName(detail.getBookName());
                info.setSiteBookID(detail.getBookId());
                info.setImageUrl(detail.getBookCover());
                info.setCopyrightName(detail.getCopyrightName());
                info.setAuthor(detail.getAuthor());
                info.setSource(detail.getSource());
                info.setTips(detail.getTips());

                // The current chapter id comes back as a string; an empty value (a book not read
                // yet) means the first chapter, bookId + 1, and a non-numeric value throws inside
                // the callback, and neither the shelf add nor the listener call runs.
                int id = TextUtils.isEmpty(detail.getCurReadChapterId()) ? info.getSiteBookID() + 1 : Integer.parseInt(detail.getCurReadChapterId());
                // The shelf add is started before the listener is called; this variant passes true
                // as the fourth flag, where getBookDetailAddToBookShelf passes false.
                BookShelfManager2.getInstance().addBookAndSync(info, id, true, true,true);
                listener.onResponse(0, info);
            }
        }, null, true);
    }

    /**
     * Same request as getBookDetail, but the ids arrive as strings; appending "" to a null String
     * yields the text "null" rather than a null map value.
     */
    public void getBookDetailAddToBookShelf(Context context, String bookId, String chapterId, ActionListener listener) {
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("bookId", bookId+"");
                put("chapterId", chapterId + "");
            }
        };

        String url = ActionUrl.getUrl(context, 22, params);
        // Only a successful, convertible response reaches the listener. A non-zero code, a null
        // conversion or a transport failure all end silently.
        ApiEngine.postFormASync(context, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    return;
                }
                BookDetail detail = AppHelper.convertObject(response.getData(), BookDetail.class);
                if (detail == null) {
                    return;
                }

                BookInfo info = new BookInfo();
                info.setName(detail.getBookName());
                info.setSiteBookID(detail.getBookId());
                info.setImageUrl(detail.getBookCover());
                info.setCopyrightName(detail.getCopyrightName());
                info.setAuthor(detail.getAuthor());
                info.setSource(detail.getSource());
                info.setTips(detail.getTips());

                // Same parse as in getBookDetail; if it throws, the listener is never called,
                // just as on failure or a non-zero code.
                int id = TextUtils.isEmpty(detail.getCurReadChapterId()) ? info.getSiteBookID() + 1 : Integer.parseInt(detail.getCurReadChapterId());
                BookShelfManager2.getInstance().addBookAndSync(info, id, true, false,true);
                listener.onResponse(0, info);
            }

            // Failures are dropped: the listener is not told.
            @Override
            public void onFailure(int code, String msg) {
            }
        }, null, true);
    }

    /**
     * Uses action 22 like getBookDetail, but reports errors to an OnBookListener with their real
     * code and message. The ids are put as they are, so a null stays null in the map.
     */
    public void getBookInfoByDeeplinkId(Context context, String bookId, String chapterId, OnBookListener listener) {
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("bookId", bookId);
                put("chapterId", chapterId);
            }
        };

        String url = ActionUrl.getUrl(context, 22, params);
        ApiEngine.postFormASync(context, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onOpenFail(code, msg);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    listener.onOpenFail(response.getCode(), response.getMsg());
                    return;
                }
                BookDetail detail = AppHelper.convertObject(response.getData(), BookDetail.class);
                if (detail == null) {
                    // A conversion failure is reported with code 1 and the text "gson error",
                    // separate from server codes.
                    listener.onOpenFail(1, "gson error");
                    return;
                }

                BookInfo info = new BookInfo();
                info.setName(detail.getBookName());
                info.setSiteBookID(detail.getBookId());
                info.setImageUrl(detail.getBookCover());
                info.setCopyrightName(detail.getCopyrightName());
                info.setAuthor(detail.getAuthor());
                info.setSource(detail.getSource());
                info.setTips(detail.getTips());

                // An empty chapter id means the first chapter; a non-numeric one throws after the
                // success checks, so neither openBook nor onOpenFail is called.
                int readChapterId = TextUtils.isEmpty(detail.getCurReadChapterId()) ? info.getSiteBookID() + 1 : Integer.parseInt(detail.getCurReadChapterId());
                BookShelfManager2.getInstance().addBookAndSync(info, readChapterId, true, true,true);
                // The listener receives the site book id taken from the response, which may differ
                // from the bookId string that was sent.
                listener.openBook(info.getSiteBookID());
            }
        }, null, true);
    }

    /**
     * 网页上唤起这个书籍
     *
     * @param context 上下文对象
     * @param bookId   书籍ID
     */
    public void getBookInfoByWapId(Context context, String bookId, String chapterId, OnBookListener listener) {
        // Same flow as getBookInfoByDeeplinkId, with the same error reporting, but against action
        // 26, whose data is read as a GetBookResponse instead of a BookDetail.
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("bookId", bookId);
                put("chapterId", chapterId);
            }
        };

        String url = ActionUrl.getUrl(context, 26, params);
        ApiEngine.postFormASync(context, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onOpenFail(code, msg);
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    listener.onOpenFail(response.getCode(), response.getMsg());
                    return;
                }
                GetBookResponse book = AppHelper.convertObject(response.getData(), GetBookResponse.class);
                if (book == null) {
                    listener.onOpenFail(1, "gson error");
                    return;
                }

                BookInfo bookInfo = new BookInfo();
                bookInfo.setName(book.getBookName());
                bookInfo.setSiteBookID(book.getBookId());
                bookInfo.setImageUrl(book.getBookCover());
                bookInfo.setCopyrightName(book.getCopyrightName());
                bookInfo.setAuthor(book.getAuthor());
                bookInfo.setSource(book.getSource());
                bookInfo.setTips(book.getTips());

                // Same parse as the deeplink path, applied to the GetBookResponse shape
                // returned by endpoint 26.
                int readChapterId = TextUtils.isEmpty(book.getCurReadChapterId()) ? bookInfo.getSiteBookID() + 1 : Integer.parseInt(book.getCurReadChapterId());
                BookShelfManager2.getInstance().addBookAndSync(bookInfo, readChapterId, true, true,true);
                listener.openBook(bookInfo.getSiteBookID());
            }
        }, null, true);
    }

    /**
     * 请求后台推荐的内置图书
     *
     * @param context 上下文对象
     */
    public void getBuiltinBookNew(final Context context,String subChannel, String sex, final OnBuiltinBookListener listener) {
        // The "bookId" key carries the subChannel value. "data" carries the current expose JSON
        // from ExposeCache, and the ua, aId, oaid and imei entries add device parameters. The user
        // agent is built from the application context rather than the passed context.
        Map<String, String> params = new HashMap<String,String>(){
            {
                put("bookId", subChannel);
                put("data", ExposeCache.instance.getExposeJson());
                put("sex", sex);
                put("ua", YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(),AppState.instance.getRunningMode()));
                put("aId", AppHelper.getConfigB());
                put("oaid", AppHelper.getConfigJ());
                put("imei", AppHelper.getImei());
            }
        };

        String url = ActionUrl.getUrl(context, 5, params);
        ApiEngine.postFormASync(context, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                // A transport failure is only reported to analytics as a failure with the code as
                // text; onBuiltinBookFinish is not called, so a caller waiting on it gets no
                // callback.
                AnalyticsReporter.reportResult(context,false,code+"");
            }

            @Override
            public void onResponse(ApiResponse response) {
                // A non-zero code is handled the same way: analytics only, no listener callback.
                if (response.getCode() != 0) {
                    AnalyticsReporter.reportResult(context,false,response.getCode()+"");
                    return;
                }
                // Collects the ids of the books added from this response, as strings; duplicate
                // ids collapse.
                Set<String> booksSet = new HashSet<>();
                List<BuiltinBookInfo> builtinBooks = AppHelper.convertObjectType(response.getData(), new TypeToken<List<BuiltinBookInfo>>(){}.getType());
                // A null list is reported to analytics with success true and the reason "book list
                // null", while the listener gets false.
                if (builtinBooks == null) {
                    AnalyticsReporter.reportResult(context,true,"book list null");
                    listener.onBuiltinBookFinish(false);
                    return;
                }

                // With an empty list the loop is skipped, the stored recommend books are left
                // untouched, and both analytics and the listener still report success.
                for (BuiltinBookInfo info : builtinBooks) {
                    BookInfo book = new BookInfo();
                    book.setName(info.getBookName());
                    book.setSiteBookID(info.getBookId());
                    book.setImageUrl(info.getBookCover());
                    book.setAuthor(info.getAuthor());
                    book.setCopyrightName(info.getCopyrightName());
                    book.setSource(String.valueOf(info.getSource()));
                    book.setChapterCount(info.getChapterCount());
                    book.setTips(info.getTips());
                    book.setFullFlag(info.getFullFlag());
                    book.setSectionId(info.getSectionId());
                    book.setClassifyTag(info.getClassifyTag());
                    book.setScoreReaders(info.getScoreReaders());
                    book.setUnit(info.getUnit());
                    book.setBottomColour(info.getBottomColour());
                    book.setBottomText(info.getBottomText());

                    // Each book starts unread, and its read timer is set to the current time in
                    // seconds, parsed from the helper's string.
                    book.setIsRead(0);
                    book.setId(info.getId());
                    book.setConfId(info.getBuiltInId());
                    book.setReadTimer(Integer.parseInt(AppHelper.currentTimeSecondsString()));

                    // The first chapter is the default, and a non-empty current-read id replaces
                    // it unless it is zero or negative. E.g. first "1001" with current "" gives
                    // 1001; current "1050" gives 1050; current "0" falls back to 1001. A
                    // non-numeric id throws here, ending the loop with earlier books already added
                    // and no prefs update, report or listener call.
                    int defChapterId = Integer.parseInt(info.getFirstChapterId());
                    int chapterId = defChapterId;
                    if (!TextUtils.isEmpty(info.getCurReadChapterId())) {
                        chapterId = Integer.parseInt(info.getCurReadChapterId());//有章节，取章节，否则取第一章
                        if (chapterId <= 0) {
                            chapterId = defChapterId;
                        }
                    }
                    // Built-in books are added with the last two flags false, unlike the detail
                    // paths, which pass true as the last flag.
                    BookShelfManager2.getInstance().addBookAndSync(book, chapterId, true, false,false);
                    booksSet.add(""+info.getBookId());
                }
                // The recommend-book set in AppPrefs is written only when at least one book was
                // added.
                if (!booksSet.isEmpty()) {
                    AppPrefs.setRecommendBooks(booksSet);
                }

                AnalyticsReporter.reportResult(context,true,"");
                listener.onBuiltinBookFinish(true);
            }
        }, null, true);
    }

    /**
     * Fetches one default book from action 100, adds it to the shelf and opens it. Every outcome
     * is logged through reportLoadEvent with retryCount passed through unchanged. The listener may
     * be null, so each callback is guarded.
     */
    public void getDefaultOpenBook(Context context, String bookId, String chapterId, String sex,int retryCount, OnBookListener listener) {
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("bookId", bookId);
                put("chapterId", chapterId);
                put("sex", sex);
                put("ua", YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(),AppState.instance.getRunningMode()));
                put("aId", AppHelper.getConfigB());
                put("oaid", AppHelper.getConfigJ());
                put("imei", AppHelper.getImei());
            }
        };

        String url = ActionUrl.getUrl(context, 100, params);
        ApiEngine.postFormASync(context, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                // On transport failure the log gets book id 0, source 0 and an empty sub-source,
                // because no book data exists.
                BiLogEngine.getInstance().reportLoadEvent(false,0,code,msg,0,"",retryCount);
                if(listener != null){
                    listener.onOpenFail(code,msg);
                }
            }

            @Override
            public void onResponse(ApiResponse response) {
                int code = response.getCode();
                if (code != 0) {
                    BiLogEngine.getInstance().reportLoadEvent(false, 0, code,response.getMsg(),0,"",retryCount);
                    if(listener != null){
                        listener.onOpenFail(code,response.getMsg());
                    }
                    return;
                }
                BuiltinBookInfo info = AppHelper.convertObject(response.getData(), BuiltinBookInfo.class);
                if (info == null) {
                    // Here code is 0, since the non-zero case returned above, so the failure log
                    // carries code 0 with the conversion message.
                    BiLogEngine.getInstance().reportLoadEvent(false, 0, code,"json to object is null",0,"",retryCount);
                    if(listener != null){
                        listener.onOpenFail(code,"json to object is null");
                    }
                    return;
                }

                // The set always ends up holding this single book id, so setRecommendBooks is
                // called with just that one id.
                Set<String> booksSet = new HashSet<>();

                BookInfo book = new BookInfo();
                book.setName(info.getBookName());
                book.setSiteBookID(info.getBookId());
                book.setImageUrl(info.getBookCover());
                book.setAuthor(info.getAuthor());
                book.setCopyrightName(info.getCopyrightName());
                book.setSource(String.valueOf(info.getSource()));
                book.setChapterCount(info.getChapterCount());
                book.setTips(info.getTips());
                book.setFullFlag(info.getFullFlag());
                book.setSectionId(info.getSectionId());
                book.setClassifyTag(info.getClassifyTag());
                book.setScoreReaders(info.getScoreReaders());
                book.setUnit(info.getUnit());
                book.setBottomColour(info.getBottomColour());
                book.setBottomText(info.getBottomText());

                book.setIsRead(0);
                book.setId(info.getId());
                book.setConfId(info.getBuiltInId());
                book.setReadTimer(Integer.parseInt(AppHelper.currentTimeSecondsString()));

                // Same chapter choice as in getBuiltinBookNew: first chapter unless a positive
                // current-read id is given. A non-numeric id throws here, so neither the success
                // log nor the listener runs.
                int defChapterId = Integer.parseInt(info.getFirstChapterId());
                int readChapterId = defChapterId;
                if (!TextUtils.isEmpty(info.getCurReadChapterId())) {
                    readChapterId = Integer.parseInt(info.getCurReadChapterId());//有章节，取章节，否则取第一章
                    if (readChapterId <= 0) {
                        readChapterId = defChapterId;
                    }
                }
                BookShelfManager2.getInstance().addBookAndSync(book, readChapterId, true, false,false);
                booksSet.add(""+info.getBookId());

                if (!booksSet.isEmpty()) {
                    AppPrefs.setRecommendBooks(booksSet);
                }

                // The success log records the real book id, source and sub-source from the
                // response, before the book is opened.
                BiLogEngine.getInstance().reportLoadEvent(true,info.getBookId(),code,"",info.getSource(),info.getSubSource(),retryCount);
                if(listener != null){
                    listener.openBook(book.getSiteBookID());
                }
            }
        }, null, true);
    }

    /**
     * Requests a pulled book by id list from action 6. A List's toString gives "[1, 2, 3]", and
     * stripping the brackets leaves "1, 2, 3", spaces included; an empty list sends "". A null
     * list throws before any request is made.
     */
    public void getPullBook(Context context, List<Integer> bookIds, OnBookListener listener) {
        final String builtinString = bookIds.toString().replace("[", "").replace("]", "");
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("bookIds", builtinString);
                put("ua", YYPhoneUtil.getUserAgent(EvveZaApplication.getContext(),AppState.instance.getRunningMode()));
                put("aId", AppHelper.getConfigB());
                put("oaid", AppHelper.getConfigJ());
                put("imei", AppHelper.getImei());
            }
        };

        String url = ActionUrl.getUrl(context, 6, params);
        ApiEngine.postFormASync(context, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                // Failures are only logged through reportBookOpenEvent; the OnBookListener is
                // never told of them.
                BiLogEngine.getInstance().reportBookOpenEvent(false,0,0,code,msg,0,"");
            }

            @Override
            public void onResponse(ApiResponse response) {
                int code = response.getCode();
                if (code != 0) {
                    BiLogEngine.getInstance().reportBookOpenEvent(false,0,0,code,response.getMsg(),0,"");
                    return;
                }
                // Although several ids are sent, the response data is read as a single
                // BuiltinBookInfo.
                BuiltinBookInfo info = AppHelper.convertObject(response.getData(), BuiltinBookInfo.class);
                if (info == null) {
                    BiLogEngine.getInstance().reportBookOpenEvent(false,0,0,code,"json to object is null",0,"");
                    return;
                }

                // Fewer fields are copied than in getDefaultOpenBook: id, config id, read timer,
                // section and display fields are not set here.
                BookInfo book = new BookInfo();
                book.setName(info.getBookName());
                book.setSiteBookID(info.getBookId());
                book.setImageUrl(info.getBookCover());
                book.setFullFlag(info.getFullFlag());
                book.setAuthor(info.getAuthor());
                book.setCopyrightName(info.getCopyrightName());
                book.setSource(String.valueOf(info.getSource()));
                book.setChapterCount(info.getChapterCount());
                book.setTips(info.getTips());

                book.setIsRead(0);

                // Same chapter rule as the other built-in paths, with a non-numeric first chapter
                // id throwing before the shelf add.
                int defChapterId = Integer.parseInt(info.getFirstChapterId());
                int chapterId = defChapterId;
                if (!TextUtils.isEmpty(info.getCurReadChapterId())) {
                    chapterId = Integer.parseInt(info.getCurReadChapterId());//有章节，取章节，否则取第一章
                    if (chapterId <= 0) {
                        chapterId = defChapterId;
                    }
                }
                // Unlike the other built-in paths, this one passes true as the last flag.
                BookShelfManager2.getInstance().addBookAndSync(book, chapterId, true, false,true);
                // Stores the book id as a key with the value "1" in AppPrefs, after the shelf add.
                AppPrefs.setKeyPair(info.getBookId() + "", "1", "");

                boolean isOpenBook = false;
                // The book is opened only when the response's dftOpen equals 1 and a listener was
                // given; the event log then records 1 for opened, otherwise 0.
                if (info.getDftOpen() == 1 && listener != null) {
                    listener.openBook(info.getBookId());
                    isOpenBook = true;
                }

                BiLogEngine.getInstance().reportBookOpenEvent(true,info.getBookId(), isOpenBook?1:0,code,"",info.getSource(),info.getSubSource());
            }
        }, null, true);
    }

    /**
     * 获取推荐书
     *
     * @param context 上下文对象
     * @param bookId  书籍ID
     * @param platId  平台ID
     * @param appId   应用ID
     */
    public void getRecommendBook(final Context context, final String bookId, final int platId, final String appId,
                                 final String channelId, final String appVersion, final String needRefreshTypes,
                                 final int page, final ApiListener apiListener) {
        // The login count is read on the calling thread before the task is queued, and bookId is
        // sent only when it equals "1".
        final String loginCount = AppPrefs.getLoginCount();
        // The parameters are assembled on a high-priority background task because they include a
        // database query and shelf and preference reads.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>() {
                    {
                        put("platId", platId + "");
                        put("appId", appId);
                        put("channelId", channelId);
                        put("appVersion", appVersion);
                        put("needRefreshTypes", needRefreshTypes);
                        put("page", page + "");
                        // Positions already shown on the shelf top come from ChannelState and are
                        // sent as they are.
                        put("shelfTopExposeBIds", ChannelState.getInstance().getShownPositions());
                    }
                };
                if ("1".equals(loginCount)) {
                    params.put("bookId", bookId);
                }
                //获取上次看的书籍ID
                BookReadHistoryItem readerBook = AppDatabase.getInstance().bookReadHistoryDao().getLatestByType(9);
                int readerBookId = (readerBook != null) ? readerBook.bookId : 0;
                params.put("readerBookId", readerBookId + "");

                // The current shelf contents are sent as the id string built by BookShelfManager2.
                String bookIds = BookShelfManager2.getInstance().getBookIdsString();
                params.put("shelfBookIds", bookIds);
                RecommendRecord record = AppPrefs.getRecommendRecord();
                // Without a stored recommend record, the pop-up count is sent as "0" and both
                // expose lists as empty strings.
                if (record == null) {
                    params.put("hasPopUpCounts", "0");
                    params.put("exposeBookIds", "");
                    params.put("exposeActivityCfgIds", "");
                } else {
                    params.put("hasPopUpCounts", record.count + "");
                    params.put("exposeBookIds", record.exposeBookIds);
                    params.put("exposeActivityCfgIds", record.exposeActivityCfgIds);
                }

                // The expose JSON from ExposeCache is sent here as well, as in getBuiltinBookNew.
                params.put("data", ExposeCache.instance.getExposeJson());

                String url = ActionUrl.getUrl(context, 19, params);
                ApiEngine.postFormASync(context, url, params, apiListener, null, true);
            }
        });
    }

    /**
     * 获取书架横幅开关
     *
     * @param context 上下文环境
     * @param platId  平台ID
     * @param appId   应用ID
     */
    public void getShelfBannerToggle(Context context, final int platId, final String appId, final String channelId,
                                     final String appVersion, final ApiListener apiListener) {
        // Appending "" makes a null appId, channelId or appVersion arrive as the text "null",
        // unlike getRecommendBook, which puts them as they are.
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("platId", platId + "");
                put("appId", appId + "");
                put("channelId", channelId + "");
                put("appVersion", appVersion + "");
            }
        };
        String url = ActionUrl.getUrl(context, 21, params);
        ApiEngine.postFormASync(context, url, params, apiListener, null, true);
    }

    /**
     * Posts the same single "data" field to action 4 as checkBookState, but serializes with the
     * shared Util.Gson instance; exceptions thrown before the post are likewise only printed.
     */
    public void getUpdateBook(Context context, CheckBookStateBean request, ApiListener apiListener) {
        try {
            final String data = Util.Gson.toJson(request.getBookBeanList());
            Map<String, String> params = new HashMap<String, String>() {
                {
                    put("data", data);
                }
            };
            String url = ActionUrl.getUrl(context, 4, params);
            ApiEngine.postFormASync(context, url, params, apiListener, null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上传书籍ID
     *
     * @param context    上下文环境
     * @param bookIdList 书籍列表
     */
    public void uploadBookIds(Context context, String bookIdList) {
        // The id list is sent as given under the snake-case key "book_ids".
        Map<String, String> params = new HashMap<String, String>() {
            {
                put("book_ids", bookIdList);
            }
        };
        String url = ActionUrl.getUrl(context, 18, params);
        // No listener is passed, so the result of this upload is never observed.
        ApiEngine.postFormASync(context, url, params, null, null, true);
    }


    /**
     * Called only after a response with code 0: false when the book list could not be converted,
     * true otherwise, including an empty list.
     */
    public interface OnBuiltinBookListener {
        void onBuiltinBookFinish(boolean isSuccess);
    }

    /**
     * openBook receives the site book id from the response. onOpenFail receives the server or
     * transport code and message, or code 1 with "gson error" when conversion fails in the
     * deeplink and wap paths.
     */
    public interface OnBookListener {
        void openBook(int bookId);

        void onOpenFail(int code,String msg);
    }
}
