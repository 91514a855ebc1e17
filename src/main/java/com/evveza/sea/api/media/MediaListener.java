package com.evveza.sea.api.media;

/**
 * Player events of an API ad's media view.
 */
public interface MediaListener {
    void onPlayStart();

    void onLoading(boolean isDefaultLoadPage);

    void onPlayProgress(long currentPosition, int percent);

    void onPlayError();

    void onPlayPause(long progress);

    void onPlayResume(long progress);

    void onPlayComplete(long progress);
}
