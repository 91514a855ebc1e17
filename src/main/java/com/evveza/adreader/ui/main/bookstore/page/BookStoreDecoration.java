/*
 * Adds vertical spacing between book store list items and paints a divider band in the section
 * gaps. getItemOffsets puts a 6dp top margin on the first item and an 8dp gap above every item
 * whose render object is marked sectionTop. The exceptions are the item right after a leading
 * banner and the menu and banner items themselves. firstItemIsBanner is remembered while position
 * 0 is measured and read for later positions, so position 0 has to be measured before position 1.
 */
package com.evveza.adreader.ui.main.bookstore.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BannerViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.adreader.viewHolder.bookStore.MenuViewHolder;

public class BookStoreDecoration extends RecyclerView.ItemDecoration {
    /**
     * Mutable state carried between getItemOffsets calls; it only changes when the item at adapter
     * position 0 is measured.
     */
    private boolean firstItemIsBanner = false;
    private final Paint dividerPaint = new Paint();
    private final int sectionGap;

    public BookStoreDecoration(Context context){
        // The Context is used only here, to resolve the divider color and the 8dp section gap once
        // at construction.
        dividerPaint.setColor(context.getResources().getColor(R.color.color_fff2f2f2));
        sectionGap = AppHelper.dpToPx(8.0F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every child's holder is cast to BaseViewHolder, so the adapter must only create
        // BaseViewHolder subclasses or this throws ClassCastException.
        BaseViewHolder baseViewHolder = (BaseViewHolder) parent.getChildViewHolder(view);
        int itemPos = parent.getChildAdapterPosition(view);
        // Recomputed on every call; 6dp is converted to pixels with the current density.
        int topLayerOffset = AppHelper.dpToPx(6.0F);

        if (itemPos == 0){
            firstItemIsBanner = baseViewHolder instanceof BannerViewHolder;
            outRect.top = topLayerOffset;
        } else if (firstItemIsBanner && itemPos == 1) {
            outRect.top = 0;
        } else {
            if (baseViewHolder != null && baseViewHolder.viewRenderObject instanceof BookStoreRenderObject
                    && ((BookStoreRenderObject) baseViewHolder.viewRenderObject).sectionTop) {
                outRect.top = sectionGap;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Starts at 1 so each child is paired with the child laid out before it; the first visible
        // child never gets a band drawn.
        for (int i = 1; i < childCount; i++) {
            BaseViewHolder pre = (BaseViewHolder) parent.getChildViewHolder(parent.getChildAt(i - 1));
            View child = parent.getChildAt(i);
            BaseViewHolder current = (BaseViewHolder) parent.getChildViewHolder(child);
            // Banner and menu rows, and any row that directly follows a banner, get no band, which
            // matches the zero offset given after a leading banner.
            if(current == null || current instanceof BannerViewHolder || current instanceof MenuViewHolder
                    || pre instanceof BannerViewHolder) continue;

            if (current.viewRenderObject instanceof BookStoreRenderObject && ((BookStoreRenderObject) current.viewRenderObject).sectionTop) {
                // The rectangle sits against the child's top edge and spans sectionGap pixels
                // above it, the band that getItemOffsets reserved for sectionTop items.
                c.drawRect(left, child.getTop(), right, child.getTop() - sectionGap, dividerPaint);
            }
        }
    }
}
