/*
 * Reads the Play install referrer and decodes it into DeepLinkData for a listener. startFetch
 * calls startConnection, which builds the InstallReferrerClient once and connects. The setup
 * callback moves handling onto the IO dispatcher: a successful connection reads the referrer
 * string, and a failed one reconnects up to RETRY_LIMIT times. The referrer is first tried as a
 * channel_id query parameter, then by passing the URL-decoded utm_campaign value to parseLink.
 */
package com.evveza.adreader.deeplink.platform;

import android.net.Uri;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;

import java.net.URLDecoder;

import deeplink.DeepLinkData;
import deeplink.DeepLinkDecoder;
import deeplink.DeepLinkListener;

public class GoogleReferrerPlatform implements DeepLinkPlatform {
    public static final String PLATFORM_NAME = "GoogleReferrer";

    /**
     * Built lazily and reused across reconnection attempts and by release.
     */
    InstallReferrerClient referrerClient;
    /**
     * Never reset, so it counts failed connection setups over the instance's lifetime and is
     * handed to the listener as the retry count.
     */
    private int retryConnectCount;
    DeepLinkListener listener;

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
        startConnection();
    }

    private void notifyResult(DeepLinkData data, int retryCount) {
        YYLog.logD("link_test", "【Google Referrer】回调通知结果 --- retryCount:" + retryCount + " data: " + data);
        DeepLinkListener listener = this.listener;
        if (listener != null) {
            listener.onFetchResult(data, retryCount, PLATFORM_NAME);
        }
    }

    private void startConnection() {
        if (referrerClient == null) {
            referrerClient = InstallReferrerClient.newBuilder(Util.getApp()).build();
        }
        // Each call registers a new state listener on the same client; a failed setup comes back
        // here through the retry branch.
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(final int responseCode) {
                CoroutineFlows.execute(Dispatcher.IO, () -> {
                    handleSetupResult(responseCode);
                });
            }

            private void handleSetupResult(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    YYLog.logE("link_test", "【Google Referrer】建立连接成功" + ",thread=" + Thread.currentThread().getName());
                    try {
                        ReferrerDetails response = referrerClient.getInstallReferrer();
                        String url = response.getInstallReferrer();
                        YYLog.logD("link_test", "【Google Referrer】推荐参数：" + url);
                        YYLog.logD("link_test", "【Google Referrer】点击时间：" + response.getReferrerClickTimestampSeconds());
                        YYLog.logD("link_test", "【Google Referrer】安装时间：" + response.getInstallBeginTimestampSeconds());

                        // 仅有查询参数时补全为完整链接，便于解析
                        if (url != null && !url.contains("://")) {
                            url = "http://reader.example/read?" + url;
                        }
                        // A null referrer makes Uri.parse throw, which the catch turns into a null
                        // result.
                        Uri uri = Uri.parse(url);
                        DeepLinkData data = null;
                        String bookInfo = uri.getQueryParameter("channel_id");
                        if (!TextUtils.isEmpty(bookInfo)) {
                            data = DeepLinkDecoder.parseFromChannel(bookInfo);
                        }

                        if (data == null) {
                            bookInfo = uri.getQueryParameter("utm_campaign");
                            // When utm_campaign is absent, decode receives null and throws, so the
                            // catch reports null.
                            bookInfo = URLDecoder.decode(bookInfo, "utf-8");
                            data = parseLink(bookInfo);
                        }
                        // Reports the result even when both strategies yield null.
                        notifyResult(data, retryConnectCount);
                    } catch (Exception e) {
                        notifyResult(null, retryConnectCount);
                        YYLog.logE("link_test", "【Google Referrer】建立连接失败 ---");
                        e.printStackTrace();
                    }
                } else if (retryConnectCount++ < DeepLinkPlatform.RETRY_LIMIT) {
                    YYLog.logE("link_test", "【Google Referrer】建立连接失败 --- 发起重试 retryConnectCount = " + retryConnectCount + " 错误码：" + responseCode);
                    startConnection();
                } else {
                    YYLog.logE("link_test", "【Google Referrer】建立连接失败 --- " + DeepLinkPlatform.RETRY_LIMIT + "次重试后依然失败");
                    // Passes RETRY_LIMIT rather than retryConnectCount, which is one higher by
                    // now.
                    notifyResult(null, DeepLinkPlatform.RETRY_LIMIT);
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                YYLog.logE("link_test", "【Google Referrer】onInstallReferrerServiceDisconnected ---");
            }
        });
    }

    @Override
    public void release() {
        YYLog.logE("link_test", "【Google Referrer】释放资源");
        if (referrerClient != null) {
            referrerClient.endConnection();
        }
        listener = null;
    }


}
