/*
 * Singleton for the cloud bookshelf: pulling, querying, deleting and reporting reading progress.
 * GET calls sign a fixed path with ActionUrl.signUrl and use ApiEngine.getASync. Delete and
 * progress updates post forms via action codes. Progress reports share the lastUpdateTime state:
 * the short overload forwards only if more than 500 ms have passed since the long overload last
 * ran. The static reLoadBookShelfBooks turns a refresh into a CloudShelfEvent on the default
 * EventBus.
 */
package com.evveza.adreader.service.api;

import android.content.Context;

import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.event.CloudShelfEvent;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 云书架 api
 */
public class CloudyBookShelfApi {
    private final static String TAG="CloudyBookShelfApi";

    private volatile static CloudyBookShelfApi mApi;

    private CloudyBookShelfApi() {
    }

    /**
     * 最后更新时间戳
     */
    private long lastUpdateTime = 0L;

    /**
     * 更新书架间隔，500毫秒
     */
    private final long intervalTime = 1000L / 2;


    /**
     * Double-checked lazy creation; volatile mApi plus the locked second check yield a single
     * instance.
     */
    public static CloudyBookShelfApi instance() {
        if (mApi == null) {
            synchronized (CloudyBookShelfApi.class) {
                if (mApi == null) {
                    mApi = new CloudyBookShelfApi();
                }
            }
        }
        return mApi;
    }

    /**
     * With byUserRefresh true, an event flagged (true, true) with no data is posted at once and no
     * request is made. Otherwise the shelf is pulled from the server, and only a code-0 reply
     * whose data converts to QueryCloudyShelfBean posts an event (true, false, bean). A conversion
     * exception is printed and no event is posted.
     */
    public static void reLoadBookShelfBooks(Context context,boolean byUserRefresh) {

        if (byUserRefresh) {
            //用户刷新
            EventBus.getDefault().post(new CloudShelfEvent(true, true, null));
        } else {
            //服务器拉取
            instance().getPullCloudyShelf(new ApiListener() {
                @Override
                public void onResponse(ApiResponse response) {
                    if (response.getCode() == 0) {
                        QueryCloudyShelfBean queryCloudyShelfBean = null;
                        try {
                            queryCloudyShelfBean = AppHelper.convertObject(response.getData(), QueryCloudyShelfBean.class);
                            EventBus.getDefault().post(new CloudShelfEvent(true, false, queryCloudyShelfBean));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(int code, String errorMessage) {
                }
            });
        }


    }
            /**
             * 删除云书架记录
             */
    public void deleteCloudyShelf(Context context, final String bookIds, ApiListener listener) {
        Map<String, String> map = new HashMap<String, String>() {
            {
                // Concatenation with "" turns a null bookIds into the text "null".
                put("bookIds", "" +bookIds);
            }
        };

        final String url = ActionUrl.getUrl(context, 37, map);
        ApiEngine.postFormASync(context, url, map, listener, null, true);
    }
    public void getCloudyBookProgress(int bookId,ApiListener listener) {
        // Returns without a request, and without calling the listener, unless
        // AppPrefs.isAccountStatusOne() is true.
        if(!AppPrefs.isAccountStatusOne())
        {
            return;
        }
        try {
            String para = ReaderUtils.format2("bookId=%s", bookId);
            final String url = ActionUrl.signUrl("https://api.reader.example/goway/uland/app/cloudyShelf/get?" + para);
            ApiEngine.getASync(url, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getPullCloudyShelf(ApiListener listener) {
        try {
            // No query fields; the signed path alone is requested.
            final String url = ActionUrl.signUrl("https://api.reader.example/goway/uland/app/cloudyShelf/pull");
            ApiEngine.getASync(url, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryCloudyShelf(int page, int psize, ApiListener listener) {
        try {
            String para = ReaderUtils.format2("page=%s&psize=%s", page, psize);
            final String url = ActionUrl.signUrl("https://api.reader.example/goway/uland/app/cloudyShelf/query?" + para);
            ApiEngine.getASync(url, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throttled entry point: a call is forwarded only if more than 500 ms have passed since the
     * last full update. For example, with the last update at 10,000 ms, a call at 10,400 is
     * dropped and one at 10,600 is sent. Dropped calls never reach the listener.
     */
    public void updateCloudyShelf(Context context, CloudyBookReportBean bean, int bookId, int chapterId, int offset,
                                  String updateTime, String source,ApiListener listener) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastUpdateTime > intervalTime) {
            updateCloudyShelf( context,  bean,  bookId,  chapterId,  offset,updateTime,source,false,listener);
        }

    }

    public void updateCloudyShelf(Context context, CloudyBookReportBean bean, int bookId, int chapterId, int offset,
                                  String updateTime, String source, boolean activityClose,ApiListener listener) {
        // The timestamp is set before the account check. Calls that return early still restart the
        // 500 ms window.
        lastUpdateTime = System.currentTimeMillis();
        // activityClose true bypasses the account check, so a report is sent even when
        // isAccountStatusOne() is false.
        if(!AppPrefs.isAccountStatusOne() && !activityClose)
        {
            return;
        }
        // A non-null bean is stored through AppPrefs before the request is sent, whatever the
        // request's outcome.
        if(bean!=null){
            AppPrefs.addCloudyBookReport(bean);
        }
        // Every value is turned into text, so a null source or updateTime is posted as "null".
        Map<String, String> map = new HashMap<String, String>() {
            {
                put("bookId", "" + bookId);
                put("chapterId", "" + chapterId);
                put("source", ""+source);
                put("offset", ""+offset);
                put("updateTime", ""+updateTime);
            }
        };

        final String url = ActionUrl.getUrl(context, 36, map);
        ApiEngine.postFormASync(context, url, map, listener, null, true);
    }
}
