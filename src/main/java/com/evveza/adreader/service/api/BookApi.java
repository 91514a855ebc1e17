/*
 * Singleton wrapping book requests: detail, recommendations, first-book registration and auto-buy
 * state. Each call builds a form map, gets its URL from ActionUrl.getUrl with an action code and
 * posts asynchronously through ApiEngine without a dialog. setFirstBook is the only method that
 * acts on the reply itself, writing the returned gender into AppPrefs. The other methods leave the
 * reply to the caller's listener.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.bean.user.UserSex;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.util.cache.ExposeCache;
import com.evveza.adreader.util.Gender;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 书籍 api
 */
public class BookApi {

    /**
     * Volatile so the double-checked locking in instance() publishes a fully built object.
     */
    private volatile static BookApi mApi;

    private BookApi() {
    }

    /**
     * The second null check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static BookApi instance() {
        if (mApi == null) {
            synchronized (BookApi.class) {
                if (mApi == null) {
                    mApi = new BookApi();
                }
            }
        }
        return mApi;
    }

    /**
     * 获取书籍详情
     */
    public void getBookDetail(Context context, Map<String, String> map, ApiListener listener) {
        // The caller's map is used unchanged both to build the URL and as the posted form.
        final String url = ActionUrl.getUrl(context, 27, map);
        ApiEngine.postFormASync(context, url, map, listener, null, true);
    }


    /**
     * 推荐图书列表
     */
    public void getBookRecommendList(Context context, final String bookId, final String templateId,
                                     final String ignoredIdList, final String code, ApiListener listener) {
        // Besides the caller's IDs and scene code, the map carries the current exposure JSON from
        // ExposeCache and the ID string of books on the shelf. Both are read at the moment of the
        // call.
        Map<String, String> map = new HashMap<String, String>() {
            {
                put("bookId", bookId);
                put("templateId", templateId);
                put("ignoredIdList", ignoredIdList);
                put("sceneCode", code);
                put("data", ExposeCache.instance.getExposeJson());
                put("shelfBookIds", BookShelfManager2.getInstance().getBookIdsString());
            }
        };
        final String url = ActionUrl.getUrl(context, 28, map);
        ApiEngine.postFormASync(context, url, map, listener, null, true);
    }

    /**
     * Sends a request only while no gender is stored: the stored name is null or equals
     * Gender.UNKNOWN's name. If a gender is already known, the call does nothing and makes no
     * request.
     */
    public void setFirstBook(Context context, final String id) {
        String sex = AppPrefs.getSexTypeName();
        if (sex == null || sex.equals(Gender.UNKNOWN.getName()))
        {
            Map<String, String> map = new HashMap<String, String>() {
                {
                    put("bookId", id);
                }
            };

            final String url = ActionUrl.getUrl(context, 34, map);
            ApiEngine.postFormASync(context, url, map, new ApiListener() {
                @Override
                public void onResponse(ApiResponse response) {
                    // Only a reply with code 0 is parsed. If conversion to UserSex throws, the
                    // stack trace is printed and sexType stays null, so nothing is saved. Failures
                    // are ignored.
                    if (response.getCode() == 0) {
                        UserSex sexType = null;
                        try {
                            sexType = AppHelper.convertObject(response.getData(), UserSex.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (sexType != null) {
                            AppPrefs.saveSexTypeName(sexType.getSex());
                        }
                    }
                }

                @Override
                public void onFailure(int code, String errorMessage) {

                }
            }, null, true);
        }
    }

    /**
     * 更新自动购买的状态
     * @param autoBuy 是否自动购买
     */
    public void updateAutoBuyState(Context context, final String usrId, final int bookId, final int autoBuy, ApiListener listener) {
        // The int arguments are turned into text by concatenation, e.g. bookId 1024 and autoBuy 1
        // are posted as "1024" and "1".
        Map<String, String> map = new HashMap<String, String>() {
            {
                put("usrId", usrId);
                put("bookId", "" + bookId);
                put("autoBuy", "" + autoBuy);
            }
        };

        final String url = ActionUrl.getUrl(context, 72, map);
        ApiEngine.postFormASync(context, url, map, listener, null, true);
    }
}
