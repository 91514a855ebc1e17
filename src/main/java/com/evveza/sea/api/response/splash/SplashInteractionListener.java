package com.evveza.sea.api.response.splash;

/**
 * Events of an API splash ad while it is on screen.
 */
public interface SplashInteractionListener {
    void onAdShow();

    void onAdReady();

    void onAdError(int code, String msg);

    void onAdClicked();

    void onAdComplete();

    void onAdClick();

    void onAdClose();

    void onStartDownload();

    void onCountdown(int val);

    void onDownloadProgress(int val);
}
