package com.evveza.common.download;

/**
 * Progress of an app download started through DownService.invoke, keyed by ad id.
 */
public interface DownloadListener {
    void onStartDownload();

    void onProgress(int progress);

    void onCompleted();

    void onStartInstall();

    void onError(int code, String msg);
}
