/*
 * Video playback callbacks whose bodies are all empty defaults, so an implementer overrides only
 * the events it uses. Several events appear under more than one name or as overloads. Each is a
 * separate method, so a caller reaches only an override of the exact name and signature it
 * invokes.
 */
package app.download;

public interface VideoListener {
    /**
     * 开始加载
     */
    default void onStart() {
    }

    /**
     * 取消
     */
    default void onCancel() {
    }

    /**
     * 更新进度
     * @param currentPosition 当前位置
     * @param buffedPosition 缓存位置
     * @param duration 持续时间
     */
    default void onProgress(long currentPosition, long buffedPosition, long duration) {
    }

    /**
     * 网络切换
     * @param isWifi 如果此参数为true，表示网络变成了wifi类型
     */
    default void onNetworkChange(boolean isWifi) {
    }

    /**
     * 重试
     */
    default void onRetry() {
    }

    /**
     * 重置
     */
    default void onReset() {
    }

    /**
     * 删除
     */
    default void onDelete() {
    }

    /**
     * 视频播放失败
     * @param code 编码
     * @param msg 信息
     */
    default void onError(int code, String msg) {
    }

    /**
     * 播放完成
     */
    default void onFinish() {
    }

    /**
     * 暂停
     */
    default void onPause() {
    }

    /**
     * 恢复
     */
    default void onResume() {
    }

    // Events some partners' ads report under their own names.

    default void a() {
    }

    default void b() {
    }

    default void c(long playPosition, long currentPlayTime, long videoTotalTime) {
    }

    default void d(boolean isPlay) {
    }

    default void e() {
    }

    default void f() {
    }

    default void g() {
    }

    default void onBuffering() {
    }

    default void onBufferingEnd() {
    }

    default void onMute() {
    }

    /**
     * This is distinct from onMute, onVideoMute and onUnmute. A listener that tracks mute state
     * must override every variant its callers use.
     */
    default void onMuteChanged(boolean isMute) {
    }

    default void onPlay(boolean b) {
    }

    default void onProgressComplete() {
    }

    /**
     * This overloads the no-argument onStart. An override of one overload never receives calls
     * made to the other, so both need overriding if both may be called.
     */
    default void onStart(boolean isAuto) {
    }

    default void onUnmute() {
    }

    default void onVideoBuffering() {
    }

    default void onVideoCached() {
    }

    default void onVideoClick() {
    }

    /**
     * onVideoClick and onVideoClicked are independent no-ops, and so are onVideoSkip and
     * onVideoSkipped.
     */
    default void onVideoClicked() {
    }

    default void onVideoLoad() {
    }

    default void onVideoLoaded() {
    }

    default void onVideoMute() {
    }

    default void onVideoPlay(boolean isPlay) {
    }

    /**
     * The argument order differs from onProgress. Here total comes second and buffer third, while
     * onProgress takes the buffered position before the duration.
     */
    default void onVideoProgress(long current, long total, long buffer) {
    }

    default void onVideoReady() {
    }

    default void onVideoReplay() {
    }

    default void onVideoSkip() {
    }

    default void onVideoSkipped() {
    }

    default void onVideoStart() {
    }

    default void onVideoStateChanged(boolean start) {
    }

    default void onVideoStop() {
    }

    default void onVideoLoading(boolean isDefaultLoadPage) {
    }

    default void onVideoError() {
    }
}
