package app.download;

/**
 * Callbacks for one download. onError carries a numeric code plus a message.
 */
public interface DownloadListener2 {
    /**
     * 下载前准备
     */
    default void onPrepare() {
    }

    /**
     * 开始下载
     */
    default void onStartDownload() {
    }

    /**
     * 下载出错
     * @param code 错误码
     * @param msg 错误信息
     */
    default void onError(int code, String msg) {
    }

    /**
     * 重试
     */
    default void onRetry() {
    }

    /**
     * 下载完成
     */
    default void onCompleted() {
    }

    /**
     * 更新进度
     * @param progress 进度
     * @param speed    下载速度
     */
    default void onProgress(int progress, long speed) {
    }

    // Events some partners' ads report under their own names.

    default void a() {
    }

    default void b() {
    }

    default void c(int messageStatusId, long downloadId) {
    }

    default void onDownloadPause() {
    }

    default void onDownloadPaused() {
    }

    default void onDownloadProgress(int current, long duration) {
    }

    default void onDownloadResume() {
    }

    default void onDownloadResumed() {
    }

    default void onPaused() {
    }

    default void onResumed() {
    }
}
