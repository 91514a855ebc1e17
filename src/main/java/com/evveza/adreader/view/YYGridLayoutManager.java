/*
 * Grid layout manager for RecyclerView whose only change is that failures while laying out
 * children are caught instead of propagating.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class YYGridLayoutManager extends GridLayoutManager {
    public YYGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public YYGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public YYGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Any Throwable, Errors included, is printed to standard error and swallowed, so
            // onLayoutChildren returns normally.
            super.onLayoutChildren(recycler, state);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
