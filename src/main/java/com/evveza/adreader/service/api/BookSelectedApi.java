/*
 * Singleton for the book library's ranking and category screens, using two request styles. GET
 * methods build a query with ReaderUtils.format2, append it to a fixed path, sign it with
 * ActionUrl.signUrl and send it with ApiEngine.getASync. POST methods put fields into a map, get
 * the URL for an action code from ActionUrl.getUrl and call ApiEngine.postFormASync. The try
 * blocks print any exception and return, and in that case the listener is never called.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.common.http.base.ApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 精选书库
 */
public class BookSelectedApi {
    private final String TAG = "BookSelectedApi";

    /**
     * Volatile so the double-checked locking in instance() publishes a fully built object.
     */
    private volatile static BookSelectedApi mApi;

    private BookSelectedApi() {
    }

    /**
     * The inner null check, made while holding the class lock, ensures only one instance is
     * created when threads race.
     */
    public static BookSelectedApi instance() {
        if (mApi == null) {
            synchronized (BookSelectedApi.class) {
                if (mApi == null) {
                    mApi = new BookSelectedApi();
                }
            }
        }
        return mApi;
    }

    /**
     * 书库 - 排行榜 获取书籍列表
     */
    public void getBookRankListData(final int rankId, final int page, final int psize, ApiListener listener) {
        try {
            // The query string is built from the pattern with the three int arguments and appended
            // to the fixed path. It is then signed before sending.
            String para = ReaderUtils.format2("rankId=%s&page=%s&psize=%s", rankId, page, psize);
            final String url = ActionUrl.signUrl("https://api.reader.example/goway/goread/app/rank/bookList?" + para);
            ApiEngine.getASync(url, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The url argument is not used as the request address. It is posted as the form field "value",
     * and the actual address comes from action code 79.
     */
    public void getBookRankListDataNew(Context context, String url, final int type, final int rankId, final int page, final int psize, ApiListener listener) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("value", url);
            // Ints become decimal text by concatenation, e.g. type 2 is sent as "2".
            params.put("type", type + "");
            params.put("rankId", rankId + "");
            params.put("page", page + "");
            final String urls = ActionUrl.getUrl(context, 79, params);
            ApiEngine.postFormASync(context, urls, params, listener, null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 书库 - 二级分类标签 获取二级分类标签名称
     */
    public void getBookVaultConditionData(Context context, String type, String id, ApiListener listener) {
        // The type argument is sent as "classify" and id as "tag".
        Map<String, String> params = new HashMap<>();
        params.put("classify", type);
        params.put("tag", id);
        final String url = ActionUrl.getUrl(context, 45, params);
        ApiEngine.postFormASync(context, url, params, listener, null, true);
    }

    /**
     * 书库 - 二级分类标签 获取书籍列表
     */
    public void getBookVaultConditionSearchData(Context context, String classifySecond, String type,String wordsRange, String orderBy
            , String fullFlag,String page, String tag, ApiListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("classify", type);
        params.put("classifySecond", classifySecond);
        params.put("wordsRange", wordsRange);
        params.put("orderBy", orderBy);
        params.put("fullFlag", fullFlag);
        params.put("tag", tag);
        params.put("page", page);
        params.put("psize", "20");
        final String url = ActionUrl.getUrl(context, 46, params);
        ApiEngine.postFormASync(context, url, params, listener, null, true);
    }

    /**
     * 书库 - 获取书库数据
     */
    public void getBookVaultData(String type, ApiListener listener) {
        try {
            // Sends only the classify value. getBookVaultDataWithRankId below calls the same path
            // with rankId added.
            String para = ReaderUtils.format2("classify=%s", type);
            final String url = ActionUrl.signUrl("https://api.reader.example/goway/goread/app/classify/index?" + para);
            ApiEngine.getASync(url, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 带 rankId 参数获取书库数据
    public void getBookVaultDataWithRankId(String type, String rankId, ApiListener listener) {
        try {
            // Same path as getBookVaultData, with rankId added as a second query field.
            String para = ReaderUtils.format2("classify=%s&rankId=%s", type, rankId);
            final String url = ActionUrl.signUrl("https://api.reader.example/goway/goread/app/classify/index?" + para);
            ApiEngine.getASync(url, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 书库 - 排行榜分类列表 获取排行榜配置数据
     *
     * @param context
     * @param classify
     * @param rankId
     * @param navTabId
     * @param listener
     */
    public void getRankListConfigData(Context context, int classify, int rankId, int navTabId, ApiListener listener) {
        // The navTabId argument is posted under the key "bookId", not "navTabId".
        Map<String, String> map = new HashMap<>();
        map.put("bookId", navTabId + "");
        map.put("classify", classify + "");
        map.put("rankId", rankId + "");
        final String url = ActionUrl.getUrl(context, 77, map);
        ApiEngine.postFormASync(context, url, map, listener, null, true);
    }

    /**
     * 书库 - 排行榜二级目录列表
     *
     * @param context
     * @param classify
     * @param navTabId
     * @param navTabType
     * @param listener
     */
    public void getRankListSecondPage(Context context, int classify, int navTabId, int navTabType, ApiListener listener) {
        // Uses action code 83 with three fields. The overload below sends the same request with an
        // extra "field" value.
        Map<String, String> map = new HashMap<>();
        map.put("classify", classify + "");
        map.put("navTabId", navTabId + "");
        map.put("navTabType", navTabType + "");
        final String url = ActionUrl.getUrl(context, 83, map);
        ApiEngine.postFormASync(context, url, map, listener, null, true);
    }

    /**
     * 书库 - 排行榜二级目录列表
     *
     * @param context
     * @param classify
     * @param navTabId
     * @param navTabType
     * @param field
     * @param listener
     */
    public void getRankListSecondPage(Context context, int classify, int navTabId, int navTabType, String field, ApiListener listener) {
        // Same as the three-field overload but also posts "field". If field is null it goes into
        // the map as a null value, which HashMap accepts.
        Map<String, String> map = new HashMap<>();
        map.put("classify", classify + "");
        map.put("navTabId", navTabId + "");
        map.put("navTabType", navTabType + "");
        map.put("field", field);
        final String url = ActionUrl.getUrl(context, 83, map);
        ApiEngine.postFormASync(context, url, map, listener, null, true);
    }
}
