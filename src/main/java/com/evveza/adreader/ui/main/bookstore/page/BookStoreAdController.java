/*
 * Declares the ad operations that a book store page relies on: whether ads show, feed data per
 * type, three loadable ad slots with completion callbacks, and pause, resume and close.
 */
package com.evveza.adreader.ui.main.bookstore.page;

import android.view.ViewGroup;

import java.util.List;

import app.bean.FeedBlock;

public interface BookStoreAdController {
    boolean isShow();
    int pageLevel();

    List<FeedBlock> pageData(int type);
    void loadRightImg(ViewGroup vg, ImageLoadCallback callback);
    void loadThreeImg(ViewGroup vg, ImageLoadCallback callback);
    void loadBigImg(ViewGroup vg, ImageLoadCallback callback);
    void pauseAd();
    void resumeAd();
    void closeRightImg();
    void closeThreeImg();
    void closeBigImg();
}
