package app.download;

/**
 * Callbacks for one video. Pause and resume are distinct from cancel, reset and delete, and errors
 * arrive with a code and a message.
 */
public interface VideoListener {
    /**
     * 开始加载
     */
    void onStart();

    /**
     * 取消
     */
    void onCancel();

    /**
     * 更新进度
     * @param currentPosition 当前位置
     * @param buffedPosition 缓存位置
     * @param duration 持续时间
     */
    void onProgress(long currentPosition, long buffedPosition, long duration);

    /**
     * 网络切换
     * @param isWifi 如果此参数为true，表示网络变成了wifi类型
     */
    void onNetworkChange(boolean isWifi);

    /**
     * 重试
     */
    void onRetry();

    /**
     * 重置
     */
    void onReset();

    /**
     * 删除
     */
    void onDelete();

    /**
     * 视频播放失败
     * @param code 编码
     * @param msg 信息
     */
    void onError(int code, String msg);

    /**
     * 播放完成
     */
    void onFinish();

    /**
     * 暂停
     */
    void onPause();

    /**
     * 恢复
     */
    void onResume();
}
