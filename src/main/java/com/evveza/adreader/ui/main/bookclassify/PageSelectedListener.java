/*
 * Keeps the fragment's banner indicator on the selected page. A show event is reported only while
 * the fragment is visible and resumed.
 */
package com.evveza.adreader.ui.main.bookclassify;

import com.evveza.adreader.view.banner.BannerPager;

import java.util.List;

class PageSelectedListener implements BannerPager.OnPageSelectedListener {

    final BookClassifyFragment fragment;
    final List list;

    PageSelectedListener(final BookClassifyFragment fragment, final List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.bannerIndicator.setCurrentIndicator(position);
        // The indicator always moves; the event, with position and list size, is skipped while
        // hidden or paused, so unseen pages are not counted.
        if(!fragment.isHidden() && fragment.isResumed()) {
            fragment.reportBannerEvent(position, list.size(), "show");
        }
    }
}
