/*
 * RecyclerView decoration for a grid that gives each item equal total horizontal inset and puts
 * vertical spacing above every row except the first. The column is found from the adapter
 * position, so items are assumed to fill rows left to right, spanCount per row.
 */
package com.evveza.adreader.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final String tag = "GridSpaceItemDecoration";
    private int spanCount;
    private int verticalSpacing;
    private int spacing;

    public GridSpaceItemDecoration(int spanCount, int verticalSpacing, int spacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with spanCount 3 and spacing 30: column 0 gets left 0 and right 20, column 1
        // gets 10 and 10, column 2 gets 20 and 0. Each item loses 20 px of width, and adjacent
        // items sit 30 px apart.
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // The first spanCount positions form the top row and get no top offset.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
