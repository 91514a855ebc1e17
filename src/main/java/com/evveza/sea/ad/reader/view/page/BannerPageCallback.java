/*
 * Hooks the reading page supplies to the banner manager and its handle: the current book and
 * chapter ids, the recommendation config, and notices about ad requests, readiness, dismissal and
 * close.
 */
package com.evveza.sea.ad.reader.view.page;

import app.config.model.ChapterRecommendConfig;

public interface BannerPageCallback {
    public void onDismiss();
    public  void onPrepared();

    public void onBannerReady();

    public  boolean isPageShowing();

    public void refreshPage();

    public void onJump();

    public void onBannerClosed();

    public int bookId();

    public int chapterId();

    public ChapterRecommendConfig getChapterRecommendConfig();

    public void onAdRequest();
    public boolean canShowBanner();
}
