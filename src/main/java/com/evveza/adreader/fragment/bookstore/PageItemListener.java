/*
 * Callbacks that a bookstore page fragment uses to ask whether to reload channel info, to load ads
 * in three layouts into a container, and to pause or resume ads.
 */
package com.evveza.adreader.fragment.bookstore;

import android.view.ViewGroup;

public interface PageItemListener {

    public boolean needReloadChannelInfo(BookStorePageItemPageFragment fragment);

    public void loadBigImg(ViewGroup container, PageAdListener listener);

    public void loadRightImg(ViewGroup container, PageAdListener listener);

    public void loadThreeImg(ViewGroup container, PageAdListener listener);

    public void pauseAd();

    public void resumeAd();

}
