/*
 * Singleton for book-store requests: feed click reports, ranking pages and a ranking's book tree.
 * Each method builds a form map, gets the URL for its action code from ActionUrl.getUrl and posts
 * through ApiEngine.postFormASync. The caller's Dialog is passed through to ApiEngine.
 * getRankListData also reads global state, AppState's running mode, the exposure cache and the
 * shelf, to decide which extra fields go along.
 */
package com.evveza.adreader.service.api;

import android.app.Dialog;
import android.content.Context;

import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.common.http.base.ApiListener;

import java.util.HashMap;
import java.util.Map;

import app.session.AppState;

/**
 * 书城 api
 */
public class BookStoreApi {

    /**
     * Volatile so the double-checked locking in instance() publishes a fully built object.
     */
    private volatile static BookStoreApi mApi;

    private BookStoreApi() {
    }

    /**
     * The inner check under the class lock prevents a second instance when two threads both see
     * null.
     */
    public static BookStoreApi instance() {
        if (mApi == null) {
            synchronized (BookStoreApi.class) {
                if (mApi == null) {
                    mApi = new BookStoreApi();
                }
            }
        }
        return mApi;
    }

    /**
     * 上报 - feed 模块点击
     *
     * @param context
     * @param id
     * @param sectionId
     * @param chansId
     * @param blockId
     * @param listener
     * @param dialog
     */
    public void reportFeedClick(Context context, String id, String sectionId, String chansId, String blockId, ApiListener listener, Dialog dialog) {
        // The parameter names differ from the field keys: sectionId is sent as "feedModuleId" and
        // chansId as "chanId".
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("feedModuleId", sectionId);
        map.put("chanId", chansId);
        map.put("blockId", blockId);
        final String url = ActionUrl.getUrl(context, 42, map);
        ApiEngine.postFormASync(context, url, map, listener, dialog, true);
    }

    /**
     * 获取 排行榜
     *
     * @param context
     * @param sectionId
     * @param page
     * @param priorityBookIds
     * @param listener
     * @param dialog
     */
    public void getRankListData(Context context, int sectionId, int page, String priorityBookIds, ApiListener listener, Dialog dialog) {
        Map<String, String> map = new HashMap<>();
        map.put("sectionId", sectionId + "");
        map.put("page", page + "");
        map.put("priorityBookIds", priorityBookIds);
        // Only when the running mode is 1 are the limited exposure JSON and the shelf IDs added.
        // In any other mode only sectionId, page and priorityBookIds are sent.
        if (AppState.instance.getRunningMode() == 1) {
            map.put("data", ExposeCache.instance.getLimitedExposeJson());
            // The size check guards deleteCharAt: on an empty builder, length() - 1 is -1 and
            // would throw. For shelf IDs 5, 9 and 12 the loop builds "5,9,12,", and trimming the
            // last character gives "5,9,12".
            if (BookShelfManager2.getInstance().getRealBookIds().size() > 0) {
                StringBuilder s = new StringBuilder();
                for (Integer bId : BookShelfManager2.getInstance().getRealBookIds()) {
                    s.append(bId+"");
                    s.append(",");
                }
                s.deleteCharAt(s.length() - 1);
                map.put("shelfBIds", s.toString());
            } else {
                // An empty shelf still sends the shelfBIds key, so the field is present whenever
                // mode 1 applies.
                map.put("shelfBIds", "");
            }
        }
        final String url = ActionUrl.getUrl(context, 43, map);
        ApiEngine.postFormASync(context, url, map, listener, dialog, true);
    }

    /**
     * 获取 排行榜目录
     *
     * @param context
     * @param rankId
     * @param listener
     * @param dialog
     */
    public void getTreeBookByRankId(Context context, String rankId, ApiListener listener, Dialog dialog) {
        // Posts only the rank ID under action code 47.
        Map<String, String> map = new HashMap<>();
        map.put("rankId", rankId);
        final String url = ActionUrl.getUrl(context, 47, map);
        ApiEngine.postFormASync(context, url, map, listener, dialog, true);
    }
}
