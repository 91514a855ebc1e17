package com.evveza.adreader.viewHolder.bookStore;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a loaded ad view into a feed row's container, taking it out of the row it was in before.
 */
final class FeedAdViews {

    private FeedAdViews() {
    }

    static void show(ViewGroup container, View adView) {
        if (container.getChildCount() == 1 && container.getChildAt(0) == adView) {
            return;
        }
        container.removeAllViews();
        if (adView == null) {
            container.setVisibility(View.GONE);
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
