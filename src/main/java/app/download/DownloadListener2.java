package app.download;

/**
 * Callbacks for one download. onError carries a numeric code plus a message.
 */
public interface DownloadListener2 {
    /**
     * 下载前准备
     */
    void onPrepare();

    /**
     * 开始下载
     */
    void onStartDownload();

    /**
     * 下载出错
     * @param code 错误码
     * @param msg 错误信息
     */
    void onError(int code, String msg);

    /**
     * 重试
     */
    void onRetry();

    /**
     * 下载完成
     */
    void onCompleted();

    /**
     * 更新进度
     * @param progress 进度
     * @param speed    下载速度
     */
    void onProgress(int progress, long speed);
}
