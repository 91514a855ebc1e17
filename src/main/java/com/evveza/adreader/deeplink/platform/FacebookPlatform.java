/*
 * Gets a deferred app link from the Facebook SDK and reports it to a listener, retrying the SDK
 * fetch on a growing timer when no link decodes. startFetch asks AppLinkData for the deferred
 * link, and handleDeferredLink decodes its target URI and either notifies or calls scheduleRetry.
 * scheduleRetry posts a Runnable that fetches again after the next delay and routes its result
 * through the same decode-or-retry step. Configuration is ignored.
 */
package com.evveza.adreader.deeplink.platform;

import android.net.Uri;

import com.facebook.applinks.AppLinkData;
import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.YYLog;

import deeplink.DeepLinkData;
import deeplink.DeepLinkDecoder;
import deeplink.DeepLinkListener;

public class FacebookPlatform implements DeepLinkPlatform {
    public static final String PLATFORM_NAME = "Facebook";

    /**
     * Three delays, so up to three retries after the first fetch, waiting 500, 1000 and 3000 ms.
     */
    int[] retryDelays = {500, 1000, 3000};
    private int retryCount = 0;
    private DeepLinkListener listener;


    @Override
    public void setConfig(PlatformSource config) {

    }

    @Override
    public DeepLinkData parseLink(String raw) {
        return DeepLinkResolver.resolveAttribution(this, raw);
    }

    @Override
    public void startFetch(DeepLinkListener listener) {
        this.listener = listener;
        YYLog.logE("link_test", "【" + PLATFORM_NAME + "】开始获取Facebook深链接 ------- ");

        AppLinkData.fetchDeferredAppLinkData(EvveZaApplication.getContext(), data -> {
            handleDeferredLink(data);
        });
    }

    private void handleDeferredLink(AppLinkData data) {
        Uri uri = data == null ? null : data.getTargetUri();
        DeepLinkData deepLinkData = DeepLinkDecoder.parseFromUri(uri);
        if (deepLinkData != null) {
            YYLog.logE("link_test", "【" + PLATFORM_NAME + "】成功获取到获取深链接 ");
            notifyResult(deepLinkData, 0);
        } else {
            YYLog.logE("link_test", "【" + PLATFORM_NAME + "】未获取到获取深链接 ");
            scheduleRetry();
        }
    }

    /**
     * Synchronized so reading and bumping retryCount stay consistent across SDK callbacks.
     * Example: after the third miss retryCount is 3, equal to the array length, so null is
     * reported with 3.
     */
    private synchronized void scheduleRetry() {
        if (retryCount >= retryDelays.length) {
            notifyResult(null, retryCount);
            return;
        }

        retryCount++;
        long delay = retryDelays[retryCount - 1];

        YYLog.logD("link_test", "【" + PLATFORM_NAME + "】" + delay + "ms后进行第" + retryCount + "次尝试");

        CoroutineFlows.executeDelayed(Dispatcher.IO, new Runnable() {

            // Reads retryCount at callback time, so the count passed to the listener is the number
            // of the retry that produced the result.
            private void handleResult(AppLinkData data) {
                Uri uri = data == null ? null : data.getTargetUri();
                DeepLinkData deepLinkData = DeepLinkDecoder.parseFromUri(uri);
                if (deepLinkData != null) {
                    YYLog.logD("link_test", "【" + PLATFORM_NAME + "】" + retryCount + "次尝试成功获取到结果，回调成功");
                    notifyResult(deepLinkData, retryCount);
                } else {
                    YYLog.logD("link_test", "【" + PLATFORM_NAME + "】" + retryCount + "次尝试未获取到结果");
                    scheduleRetry();
                }
            }

            @Override
            public void run() {
                YYLog.logD("link_test", "【" + PLATFORM_NAME + "】开始第" + retryCount + "次尝试");
                AppLinkData.fetchDeferredAppLinkData(EvveZaApplication.getContext(), data -> {
                    handleResult(data);
                });
            }
        }, delay);
    }

    private void notifyResult(DeepLinkData data, int retryCount) {
        YYLog.logD("link_test", "【" + PLATFORM_NAME + "】回调通知结果 --- retryCount:" + retryCount + " data: " + data);
        DeepLinkListener listener = this.listener;
        if (listener != null) {
            listener.onFetchResult(data, retryCount, PLATFORM_NAME);
        }
    }

    @Override
    public void release() {
        YYLog.logE("link_test", "【" + PLATFORM_NAME + "】释放资源");
        // A retry still pending after this reaches notifyResult, which skips the call once
        // listener is null.
        listener = null;
    }


}
