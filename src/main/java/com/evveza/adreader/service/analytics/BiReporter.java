package com.evveza.adreader.service.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.bean.ValidDurationDetailBean;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiCode;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.base.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BI reporting. Page and button events are recorded through BiLogEngine.trackEvent into the local
 * BI log, which BiLogEngine uploads in batches; the "bus" methods send records to the server at
 * once, each under its transaction id, and tell the caller through ReportCallback whether the
 * server took them (BiLogEngine deletes a retry file or marks a once-only event on success).
 */
public class BiReporter {

    /**
     * Action of the BI upload ("bus" records, created on the server: reportBusCreate).
     */
    static final int ACTION_BI_UPLOAD = 16;

    public interface ReportCallback {
        void onSuccess(String response);

        void onFailure();
    }

    private static void track(String eventId, String action, Map<String, ?> dataMap) {
        BiLogEngine.getInstance().trackEvent(eventId, action, dataMap);
    }

    private static Map<String, Object> params(int s, String tr, String at) {
        return BiLogEngine.getInstance().buildParamMap(s, tr, at);
    }

    public static void report(Context context, String type, String action, int bookId, String extra) {
        track(type, action, params(bookId, extra, ""));
    }

    public static void reportEvent(Context context, String type, String action, int bookId, String extra) {
        track(type, action, params(bookId, extra, ""));
    }

    public static void reportEvent(Context context, String type, String action, String extra) {
        track(type, action, params(0, extra, ""));
    }

    public static void reportClick(Context context, String eventId) {
        track(eventId, "click", new HashMap<String, Object>());
    }

    public static void reportBook(Context context, String eventId, String action, int bookId, String position) {
        track(eventId, action, params(bookId, position, ""));
    }

    public static void reportShelfTop(Context context, String eventId, String action, int bookId, String position) {
        track(eventId, action, params(bookId, position, ""));
    }

    public static void reportCloudyBookshelf(Context context, String type, String action, int bookId, String source) {
        track(BiLogEngine.getInstance().buildEventKey("cloudyBookshelf", type, ""), action, params(bookId, "", source));
    }

    public static void reportHistoryButton(Context context, String type, String action, int bookId, String source) {
        track(BiLogEngine.getInstance().buildEventKey("history", type, ""), action, params(bookId, "", source));
    }

    public static void reportShelfLog(Context context, int bookId, int chapterIndex, String action, String source) {
        track(BiLogEngine.getInstance().buildEventKey("shelf", action, ""), action,
                params(bookId, String.valueOf(chapterIndex), source));
    }

    public static void reportTtsButton(Context context, int bookId, int bookType, int position, String action,
                                       String extra, String source) {
        Map<String, String> at = new HashMap<>();
        at.put("bookType", String.valueOf(bookType));
        at.put("source", source);
        track(BiLogEngine.getInstance().buildEventKey("tts", String.valueOf(position), ""), action,
                BiLogEngine.getInstance().buildExtraParams(bookId, extra, at));
    }

    public static void reportListenEvent(Context context, int bookId, int bookType, int position, String action,
                                         String extra, String source) {
        Map<String, String> at = new HashMap<>();
        at.put("bookType", String.valueOf(bookType));
        at.put("source", source);
        track(BiLogEngine.getInstance().buildEventKey("listen", String.valueOf(position), ""), action,
                BiLogEngine.getInstance().buildExtraParams(bookId, extra, at));
    }

    public static void reportDetail(Context context, String eventId, String action, String value, String source,
                                    String extra) {
        Map<String, String> at = new HashMap<>();
        at.put("value", value);
        at.put("source", source);
        track(eventId, action, BiLogEngine.getInstance().buildExtraParams(0, extra, at));
    }

    public static void reportResult(Context context, boolean failed, String msg) {
        track("result", failed ? "fail" : "success", params(failed ? 1 : 0, "", msg));
    }

    public static void recordLocalStat(int bookId, int bookState, String eventType, String trace) {
        Map<String, String> at = new HashMap<>();
        at.put("bookState", String.valueOf(bookState));
        at.put("trace", trace);
        track(BiLogEngine.getInstance().buildEventKey("detail", eventType, ""), eventType,
                BiLogEngine.getInstance().buildExtraParams(bookId, "", at));
    }

    public static void reportActivate(Context context, String siteId, String bookId, String bookName) {
        reportStart("activate", siteId, bookId, bookName);
    }

    public static void reportLogin(Context context, String siteId, String bookId, String bookName) {
        reportStart("login", siteId, bookId, bookName);
    }

    public static void reportSecondLogin(Context context, String siteId, String bookId, String bookName) {
        reportStart("login2", siteId, bookId, bookName);
    }

    private static void reportStart(String type, String siteId, String bookId, String bookName) {
        Map<String, String> at = new HashMap<>();
        at.put("siteId", siteId);
        at.put("bookName", bookName);
        track(type, "show", BiLogEngine.getInstance().buildExtraParams(toInt(bookId), "", at));
    }

    public static void reportLogin(Context context, String userId, String action, String value, String extra, int code) {
        reportUser("login", userId, action, value, extra, code);
    }

    public static void reportSecondLogin(Context context, String userId, String action, String value, String extra) {
        reportUser("login2", userId, action, value, extra, 0);
    }

    public static void reportSupplySent(Context context, String userId, String action, String value, String extra,
                                        int code) {
        reportUser("supply", userId, action, value, extra, code);
    }

    private static void reportUser(String type, String userId, String action, String value, String extra, int code) {
        Map<String, String> at = new HashMap<>();
        at.put("userId", userId);
        at.put("value", value);
        at.put("extra", extra);
        track(BiLogEngine.getInstance().buildEventKey(type, String.valueOf(code), ""),
                TextUtils.isEmpty(action) ? "show" : action,
                BiLogEngine.getInstance().buildExtraParams(code, "", at));
    }

    public static void reportReadTime(Context context, String userId, int bookId, String bookName, int chapterId,
                                      boolean isVip, int bookType, boolean isAdFree) {
        Map<String, String> at = new HashMap<>();
        at.put("userId", userId);
        at.put("bookName", bookName);
        at.put("chapterId", String.valueOf(chapterId));
        at.put("isVip", isVip ? "1" : "0");
        at.put("bookType", String.valueOf(bookType));
        at.put("isAdFree", isAdFree ? "1" : "0");
        track("readTime", "show", BiLogEngine.getInstance().buildExtraParams(bookId, "", at));
    }

    public static void reportValidDuration(Context context, String userId, int type, int duration,
                                           List<ValidDurationDetailBean> list) {
        Map<String, String> at = new HashMap<>();
        at.put("userId", userId);
        at.put("type", String.valueOf(type));
        at.put("detail", AppHelper.toJsonString(list));
        track("validDuration", "show", BiLogEngine.getInstance().buildExtraParams(type, String.valueOf(duration), at));
    }

    /**
     * Uploads the BI log now instead of waiting for the next periodic run.
     */
    public static void triggerReport() {
        BiLogEngine.getInstance().uploadPendingLogs();
    }

    /**
     * Sends the lines of a retry file (each a JSON array of records) as one batch.
     */
    public static void reportBusCreate(Context context, String file, String tid, List<String> dataList,
                                       ReportCallback callback) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String line : dataList) {
            String records = line == null ? "" : line.trim();
            // Each line is "[...]": its records are joined into one array.
            if (records.length() < 2) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(records, 1, records.length() - 1);
        }
        if (sb.length() == 0) {
            return;
        }
        send(context, tid, "[" + sb + "]", 1, callback);
    }

    /**
     * Sends one record (a JSON array) at once.
     */
    public static void reportBusCreateSyncly(Context context, String file, String tid, String data,
                                             ReportCallback callback) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        send(context, tid, data, 0, callback);
    }

    public static void reportSyncBus(Context context, String tid, String record, ReportCallback callback) {
        if (TextUtils.isEmpty(record)) {
            return;
        }
        send(context, tid, record, 0, callback);
    }

    private static void send(Context context, String tid, String data, int isBatch, final ReportCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("transId", tid);
        params.put("isBatch", String.valueOf(isBatch));
        params.put("data", data);
        String url = ActionUrl.getUrl(context, ACTION_BI_UPLOAD, params);
        ApiEngine.postFormASync(context, url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                if (callback == null) {
                    return;
                }
                if (response != null && response.getCode() == ApiCode.SUCCESS) {
                    callback.onSuccess(response.getData() == null ? "" : String.valueOf(response.getData()));
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }, null, true);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
