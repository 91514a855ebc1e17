package com.evveza.adreader.view.banner;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the pages of a {@link BannerPager} out in one row (orientation 0) or one column
 * (orientation 1) and turns pages smoothly at a speed of millisecondsPerInch.
 */
public class BannerLayoutManager extends LinearLayoutManager {

    private final float millisecondsPerInch;

    public BannerLayoutManager(Context context) {
        this(context, HORIZONTAL, 100f);
    }

    public BannerLayoutManager(Context context, int orientation, float millisecondsPerInch) {
        super(context, orientation, false);
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
