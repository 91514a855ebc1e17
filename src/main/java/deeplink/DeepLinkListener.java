package deeplink;

import androidx.annotation.Nullable;

/**
 * AdSdkManager clears its callback after the first delivered result.
 */
public interface DeepLinkListener {

    /**
     * 数据抓取结果：无论成功还是失败都会调用这个接口
     * @param result 结果：成功会有数据否则为空
     * @param retryCount 重试次数
     * @param source 渠道来源
     */
    void onFetchResult(@Nullable DeepLinkData result
            , int retryCount, String source);
}
