/*
 * Reads a deep link string stored under the "deeplink" key in the SharedPreferences given through
 * setConfig, reading again once per second until it decodes or the retries run out. startFetch
 * runs fetchFromPrefs on the IO dispatcher. A miss calls scheduleRetry, whose Runnable repeats the
 * read and either notifies or schedules the next retry. setConfig must come before startFetch,
 * since with no prefs the first read returns without reporting anything.
 */
package com.evveza.adreader.deeplink.platform;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.evveza.common.YYLog;

import deeplink.DeepLinkData;
import deeplink.DeepLinkDecoder;
import deeplink.DeepLinkListener;

public class GooglePlatform implements DeepLinkPlatform {
    public static final String PLATFORM_NAME = "Google";
    private SharedPreferences prefs;
    private int retryCount = 0;
    private DeepLinkListener listener;

    // 每次重试前的延迟（毫秒）
    private final int[] retryDelays = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};


    @Override
    public void setConfig(PlatformSource config) {
        if (config != null) {
            this.prefs = config.getPrefs();
        }
    }

    @Override
    public DeepLinkData parseLink(String raw) {
        return DeepLinkResolver.resolveAttribution(this, raw);
    }

    @Override
    public void startFetch(DeepLinkListener listener) {
        this.listener = listener;
        YYLog.logE("link_test", "【" + PLATFORM_NAME + "】开始获取Google深链接 ------- ");
        CoroutineFlows.execute(Dispatcher.IO, () -> {
            fetchFromPrefs();
        });
    }

    private void fetchFromPrefs() {
        SharedPreferences prefs = this.prefs;
        if (prefs == null) {
            return;
        }
        String source = prefs.getString("deeplink", null);
        // parseUri returns null for a missing or empty value, and that null goes straight to
        // parseFromUri.
        DeepLinkData data = DeepLinkDecoder.parseFromUri(parseUri(source));
        if (data != null) {
            YYLog.logE("link_test", "【" + PLATFORM_NAME + "】成功获取到获取深链接");
            // Zero marks success on the first read.
            notifyResult(data, 0);
        } else {
            YYLog.logE("link_test", "【" + PLATFORM_NAME + "】未获取到获取深链接 ");
            scheduleRetry();
        }
    }

    /**
     * Returns null on empty input or when parsing throws; the exception is printed, not rethrown.
     */
    private Uri parseUri(String source) {
        if (!TextUtils.isEmpty(source)) {
            YYLog.logE("link_test", "深链接原始数据：" + source);

            try {
                Uri uri = Uri.parse(source);
                return uri;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private synchronized void scheduleRetry() {
        if (retryCount >= retryDelays.length) {
            // Clearing prefs after the tenth miss makes a later startFetch on this instance return
            // at the null check instead of reading again; the listener here gets null with
            // retryCount 10.
            prefs = null;
            notifyResult(null, retryCount);
            return;
        }

        retryCount++;
        long delay = retryDelays[retryCount - 1];

        YYLog.logD("link_test", "【" + PLATFORM_NAME + "】" + delay + "ms后进行第" + retryCount + "次尝试");
        CoroutineFlows.executeDelayed(Dispatcher.IO, new Runnable() {

            @Override
            public void run() {
                YYLog.logD("link_test", "【" + PLATFORM_NAME + "】开始第" + retryCount + "次尝试");
                // Reads the prefs field, not a captured copy, so a retry that runs after prefs is
                // cleared stops without notifying.
                if (prefs == null) {
                    YYLog.logD("link_test", "【" + PLATFORM_NAME + "】preferences 为空，返回不处理");
                    return;
                }
                String source = prefs.getString("deeplink", null);
                DeepLinkData data = DeepLinkDecoder.parseFromUri(parseUri(source));
                if (data != null) {
                    YYLog.logD("link_test", "【" + PLATFORM_NAME + "】" + retryCount + "次尝试成功获取到结果，回调成功");
                    notifyResult(data, retryCount);
                } else {
                    YYLog.logD("link_test", "【" + PLATFORM_NAME + "】" + retryCount + "次尝试未获取到结果");
                    scheduleRetry();
                }
            }
        }, delay);
    }

    private void notifyResult(DeepLinkData data, int retryCount) {
        YYLog.logD("link_test", "【" + PLATFORM_NAME + "】回调通知结果 --- retryCount:" + retryCount + " data : " + data);
        DeepLinkListener listener = this.listener;
        if (listener != null) {
            listener.onFetchResult(data, retryCount, PLATFORM_NAME);
        }
    }

    @Override
    public void release() {
        YYLog.logE("link_test", "【" + PLATFORM_NAME + "】释放资源");
        // Retries still pending after release run, but notifyResult drops their result once
        // listener is null.
        listener = null;
    }

}
