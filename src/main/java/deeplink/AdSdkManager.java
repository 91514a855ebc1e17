/*
 * Singleton that starts deep-link fetching on every registered platform and routes each platform's
 * result through one internal listener. The first non-null result arriving within 10 seconds of
 * the start time goes to the caller's callback, and every result, success or failure, is reported
 * as a tracking event. Callback, start time and finished count are shared state touched by the
 * synchronized notify and report steps; once as many results as platforms have arrived, all
 * platforms are released. The config methods feed settings to single platforms looked up by key
 * and do nothing when the key is absent.
 */
package deeplink;

import android.content.Context;

import com.evveza.adreader.deeplink.platform.DeepLinkPlatform;
import com.evveza.adreader.deeplink.platform.PlatformSource;
import com.evveza.adreader.deeplink.platform.FacebookPlatform;
import com.evveza.adreader.deeplink.platform.GooglePlatform;
import com.evveza.adreader.deeplink.platform.GoogleReferrerPlatform;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 汇总各平台的深链接结果，通知回调方并上报
 */
public class AdSdkManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AdSdkManager instance;

    private final Map<String, DeepLinkPlatform> platforms = new HashMap<>();

    /**
     * Cleared after the first delivery and on release, which makes delivery happen at most once
     * per fetch.
     */
    private DeepLinkListener callback;

    /**
     * Counts results of any outcome; compared with the platform count to decide when to release.
     */
    private int finishedCount;

    /**
     * Platforms receive this internal listener rather than the caller's, so each result is both
     * delivered and reported.
     */
    private final DeepLinkListener listener = (attributionData, retryCount, source) ->
            AdSdkManager.this.onPlatformResult(attributionData, retryCount, source);

    private long startTime;

    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    private AdSdkManager() {
        platforms.put("Facebook", new FacebookPlatform());
        platforms.put("GoogleReferrer", new GoogleReferrerPlatform());
        platforms.put("Google", new GooglePlatform());
    }

    private void onPlatformResult(DeepLinkData attributionData
            , int retryCount, String source) {
        notifyResult(attributionData, retryCount, source);
        reportResult(attributionData, retryCount, source);
    }

    /**
     * Example: a result 8000 ms after startTime passes the 10000 ms check, is delivered, and nulls
     * the callback so later platforms only log.
     */
    private synchronized void notifyResult(DeepLinkData attributionData
            , int retryCount, String source) {
        if (attributionData != null && callback != null) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration <= 10 * 1000) {
                YYLog.logE("link_test", "10秒内【" + source + "]获取到了深链接结果，去打开书籍");
                // 通知回调方
                callback.onFetchResult(attributionData, retryCount, source);
                // 结束回调
                callback = null;
            } else {
                YYLog.logE("link_test", "超过10秒，不打开书籍");
            }
        } else {
            YYLog.logE("link_test", "已经成功发起回调【" + source + "】不再回调通知");
        }

        // 释放平台资源
        ++finishedCount;
        // With the three platforms registered in the constructor, the third result of any kind
        // triggers release.
        if (finishedCount >= platforms.size()) {
            releasePlatforms();
        }
    }

    /**
     * Runs under the lock of notifyResult, and clearing the callback here stops any delivery after
     * release.
     */
    private void releasePlatforms() {
        callback = null;
        for (Map.Entry<String, DeepLinkPlatform> pair : platforms.entrySet()) {
            pair.getValue().release();
        }
    }

    private synchronized void reportResult(DeepLinkData attributionData
            , int retryCount, String source) {
        long duration = System.currentTimeMillis() - startTime;
        YYLog.logE("link_test", "【" + source + "】发起上报：深度链接请求时长 ---- "
                + duration + " 重试次数：" + retryCount);
        HashMap<String, String> paramsMap = new HashMap<>();
        // A null result is reported with an empty dplink and state fail; otherwise the data is
        // sent as JSON.
        paramsMap.put("dplink", attributionData == null ? "" : Util.Gson.toJson(attributionData));
        paramsMap.put("time", duration + "");
        paramsMap.put("retryCount", retryCount + "");
        paramsMap.put("source", source);
        paramsMap.put("state", attributionData == null ? "fail" : "succeed");
        BiLogEngine.getInstance().trackEvent("50-3-4", "show", BiLogEngine.getInstance().buildExtraParams(0, "50-3-4", paramsMap));
    }

    /**
     * 开始提取深链接渠道数据，同时通过回调进行通知
     */
    public void startFetch(DeepLinkListener callback) {
        // Callback and start time are set before platforms start, so a result delivered while the
        // loop is still running already sees them.
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
        BiLogEngine.getInstance().trackEvent("50-3-6", "show", new HashMap<>());
        for (Map.Entry<String, DeepLinkPlatform> pair : platforms.entrySet()) {
            pair.getValue().startFetch(listener);
        }
    }

    /**
     * 初始化Google Referrer
     */
    public void initGoogleReferrer(Context context) {
        // Wraps the named SharedPreferences in a PlatformSource for the platform under this key.
        DeepLinkPlatform platform = platforms.get("Google");
        if (platform != null) {
            platform.setConfig(new PlatformSource(
                    context.getSharedPreferences("google.analytics.deferred.deeplink.prefs"
                            , Context.MODE_PRIVATE)));
        }
    }

    /**
     * 标记启动时间
     */
    public void markStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    /**
     * af 数据获取结果上报
     */
    public void onAppsFlyerResult(String link) {
        DeepLinkPlatform platform = platforms.get("AppsFlyer");
        if (platform != null) {
            platform.setConfig(new PlatformSource(link));
            long duration = System.currentTimeMillis() - startTime;
            // Only results arriving after the 10-second window are reported here, under their own
            // event id, with link and duration.
            if (duration > 10 * 1000) {
                YYLog.logE("link_test", "【" + "AppsFlyer" + "】" + "超过10秒返回结果，上报给服务端" + "，link:" + link);
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("dplink", link);
                paramsMap.put("time", duration + "");
                BiLogEngine.getInstance().trackEvent("50-3-5", "show"
                        , BiLogEngine.getInstance().buildExtraParams(0, "50-3-5", paramsMap));
            }
        }
    }
}
