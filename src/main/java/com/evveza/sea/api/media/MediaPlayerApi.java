package com.evveza.sea.api.media;

import java.util.Map;

/**
 * Contract for an ad video view. The setters return ApiMediaView so they can be chained while
 * building the view, as createMediaView does.
 */
public interface MediaPlayerApi {
    void setMediaListener(MediaListener mediaListener);

    ApiMediaView setStyleId(int position);

    /**
     * 设置加载时默认等待页面
     *
     * @param loadingImgStyle 样式
     */
    ApiMediaView setLoadingImgStyle(int loadingImgStyle);

    ApiMediaView setBeforeUrl(String beforeUrl);

    ApiMediaView setAfterUrl(String afterUrl);

    ApiMediaView setAfterWebUrl(String webUrl);

    ApiMediaView setVideoSize(int videoWidth, int videoHeight);

    ApiMediaView setAutoPlay(boolean autoPlay);

    /**
     * Overload without headers. Use the two-argument form when the video URL needs request
     * headers.
     */
    ApiMediaView setDataSource(String url);

    /**
     * 设置视频地址
     *
     * @param url     视频地址
     * @param headers headers
     */
    ApiMediaView setDataSource(String url, Map<String, String> headers);

    /**
     * 播放视频
     */
    void start();

    /**
     * 释放整个 MediaView
     */
    void release();

    /**
     * 暂停播放
     */
    void pause();

    void resume();

    /**
     * Returns MediaPlayerApi rather than ApiMediaView, so a chain continued after this call sees
     * only the interface methods.
     */
    MediaPlayerApi setSplash(boolean isSplash);

    long getCurrentPosition();

    long duration();

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();

    String getBeforePicUrl();

    String getAfterUrl();

    boolean isAutoPlayer();

    boolean isAfterWeb();

    int getLoadingDefaultResId();

    void releasePlayer();

    /**
     * 开始播放
     *
     * @param progress 从何开始播放
     */
    void start(long progress);


    /**
     * 获得当前视频的缓冲百分比
     *
     * @return 当前视频的缓冲百分比
     */
    int getBufferPercentage();

    /**
     * The percent here is the position as a share of duration(), times 100, as an int.
     */
    void progressCallBack(long currentPosition, int percent);
}
