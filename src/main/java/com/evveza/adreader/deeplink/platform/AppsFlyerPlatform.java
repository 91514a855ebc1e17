/*
 * Resolves a deep link from a raw attribution string supplied through setConfig, retrying on a
 * timer until one decodes or the retry budget runs out. startFetch stores the listener and, after
 * 500 ms on the IO dispatcher, runs tryFetch. Each miss goes to scheduleRetry, which posts
 * retryFetch after the next delay. Success, and the miss after the last retry, end in
 * notifyResult.
 */
package com.evveza.adreader.deeplink.platform;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.evveza.common.YYLog;

import deeplink.DeepLinkData;
import deeplink.DeepLinkListener;

public class AppsFlyerPlatform implements DeepLinkPlatform {
    public static final String PLATFORM_NAME = "AppsFlyer";

    private DeepLinkListener listener;
    private String deepLinkSource;
    // 每次重试前的延迟（毫秒）
    private final int RETRY_DELAYS[] = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
    /**
     * Shared by retryFetch and scheduleRetry and never reset, so the retry budget spans the
     * instance's lifetime rather than each startFetch call.
     */
    private int retryCount = 0;

    @Override
    public void setConfig(PlatformSource config) {
        if (config != null) {
            this.deepLinkSource = config.getValue();
        }
    }

    @Override
    public DeepLinkData parseLink(String raw) {
        return DeepLinkResolver.resolveAttribution(this, raw);
    }

    @Override
    public void startFetch(DeepLinkListener listener) {
        this.listener = listener;
        YYLog.logE("link_test", "【" + PLATFORM_NAME + "】开始获取AppsFlyer深链接 ------- ");
        // 延迟
        CoroutineFlows.executeDelayed(Dispatcher.IO, () -> {
            tryFetch();
        }, 500L);
    }

    private void tryFetch() {
        DeepLinkData data = parseLink(deepLinkSource);
        if (data != null) {
            YYLog.logE("link_test", "【" + PLATFORM_NAME + "】成功获取到获取深链接");
            // Zero tells the listener the first attempt succeeded.
            notifyResult(data, 0);
        } else {
            YYLog.logE("link_test", "【" + PLATFORM_NAME + "】未获取到获取深链接 ");
            scheduleRetry();
        }
    }

    private void retryFetch() {
        YYLog.logD("link_test", "【" + PLATFORM_NAME + "】开始第" + retryCount + "次尝试");
        DeepLinkData data = parseLink(deepLinkSource);
        if (data != null) {
            YYLog.logE("link_test", "【" + PLATFORM_NAME + "】成功获取到获取深链接");
            notifyResult(data, retryCount);
        } else {
            YYLog.logE("link_test", "【" + PLATFORM_NAME + "】未获取到获取深链接 ");
            scheduleRetry();
        }
    }

    /**
     * Synchronized so the bound check, increment and array read of retryCount happen as one step.
     * Example: after the tenth miss retryCount is 10, equal to the array length, so the listener
     * gets null with retryCount 10 and nothing more is scheduled.
     */
    private synchronized void scheduleRetry() {
        if (retryCount >= RETRY_DELAYS.length) {
            notifyResult(null, retryCount);
            return;
        }

        retryCount++;
        long delay = RETRY_DELAYS[retryCount - 1];

        YYLog.logD("link_test", "【" + PLATFORM_NAME + "】" + delay + "ms后进行第" + retryCount + "次尝试");
        CoroutineFlows.executeDelayed(Dispatcher.IO, () -> {
            retryFetch();
        }, delay);
    }

    private void notifyResult(DeepLinkData data, int retryCount) {
        YYLog.logD("link_test", "【" + PLATFORM_NAME + "】回调通知结果 --- retryCount:" + retryCount + " data: " + data);
        // Copied to a local so a change to the field cannot slip between the null check and the
        // call.
        DeepLinkListener listener = this.listener;
        if (listener != null) {
            listener.onFetchResult(data, retryCount, PLATFORM_NAME);
        }
    }

    @Override
    public void release() {

    }
}
