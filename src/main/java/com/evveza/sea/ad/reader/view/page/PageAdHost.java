/*
 * Callbacks that PageAdController uses to query the reading page (book, chapter, night mode,
 * reward state) and to notify it of ad failures, shows, page lifecycle, reward end and free-time
 * countdown.
 */
package com.evveza.sea.ad.reader.view.page;

import app.config.model.ChapterRecommendConfig;

public interface PageAdHost {

    int bookId();

    int chapterId();

    void onAdFailed();

    void onAdPause(boolean isReadActive, int adtype);

    void onAdShow();

    boolean isPageFlipping();

    void onPageStart();

    boolean isNightMode();

    boolean isRewardActive();

    void onPageResume();

    void resumeCurrentView();

    ChapterRecommendConfig getPageAd();

    boolean hasPendingReward();

    void startCountdown(long millisecond);

    void refreshAd();

    void onRewardEnd();

    int getPageIndex();
}
