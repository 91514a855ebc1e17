/*
 * Callbacks from a rendered ad to its host for its display lifecycle, clicks, errors and download
 * progress.
 */
package com.evveza.sea.api.response.basics.render;

public interface RenderAdListener {
    void onAdError(int code, String message);

    void onAdExpose();

    void onAdDismiss();

    void onAdShow();

    void onAdFinish();

    void onAdClick();

    void onDownloadProgress(int progress);

    void onStartDownload();
}
