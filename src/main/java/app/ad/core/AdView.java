package app.ad.core;

import android.view.View;

import config.ExtraInfo;

public interface AdView {

    /**
     * Asks for adSize ads at adPos, with subCat and extra info.
     */
    void requestAd(int adPos, int adSize, String subCat, ExtraInfo extra);

    boolean isValid();

    /**
     * 广告曝光通知
     */
    void show5();

    /**
     * 广告对象
     * @return 广告信息
     */
    AdInfo getAdInfo();

    void attachView(View view);

    /**
     * Lifecycle order: start, load, then pause or resume, and finally destroy.
     */
    void start();

    void load();

    void refresh();

    void setVisibility(int visibility);

    void pause();

    void resume();

    void onAdClose();

    void destroy();

    boolean isVisible();

    int getState();

    /**
     * Length of the ad's video, 0 for an ad without one.
     */
    default int getVideoDuration() {
        return 0;
    }
}
