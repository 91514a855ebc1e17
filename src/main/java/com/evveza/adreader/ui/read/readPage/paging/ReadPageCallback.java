/*
 * Callbacks the paging layer uses to ask its host about night mode, chapter flips, chapter lists,
 * local-book status and read time, and to tell it about page flips, finished animations and menu
 * or navigation actions.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import com.evveza.adreader.bean.chapter.ChapterInfo;

import java.util.List;

public interface ReadPageCallback {
    boolean isNight();

    boolean isCanFlipChapter(int direction, int bookId, int chapterId);

    void sendFlipPageEvent(boolean isNext);

    void onPageAnimationFinish();

    void onScrollAnimFinish();

    void refreshChapterCount();

    ChapterInfo getChapterInfoFromList(int bookId, int chapterId);

    List<ChapterInfo> getChapterList();

    boolean isLocalBook();

    int readTime();

    void CheckReadAwardDlg();

    void showReadMenuForDetail();

    void goRecommend();

    void closeCopyMode();
}
