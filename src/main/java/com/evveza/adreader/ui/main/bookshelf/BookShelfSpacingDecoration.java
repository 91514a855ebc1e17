/*
 * Sets the spacing around bookshelf items from their view holder type and from their position
 * counted after the adapter's header rows. Grid-style book, ad and add-more items sit three to a
 * row, with wider outer edges than inner gaps and top space only on the first row. List-style
 * items get top space only on the first item, and both section header types always get top space.
 */
package com.evveza.adreader.ui.main.bookshelf;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.AddMoreViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfAdViewHolderListStyle;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionHeader1;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfSectionHeader2;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookViewHolderListStyle;

public class BookShelfSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacingSmall = AppHelper.dpToPx(10.0F);
    private final int spacingLarge = AppHelper.dpToPx(20.0F);
    private final int spacingMedium = AppHelper.dpToPx(15.0F);

    /**
     * Supplies how many leading adapter rows to skip before counting positions; with no provider
     * no offsets are set at all.
     */
    private final HeaderCountProvider headerProvider;

    public BookShelfSpacingDecoration(HeaderCountProvider headerProvider) {
        this.headerProvider = headerProvider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (headerProvider == null) return;
        try {
            BaseViewHolder holder = (BaseViewHolder) parent.getChildViewHolder(view);
            // Example: with 2 header rows, adapter position 5 gives pos 3, which is column 0 of
            // the second grid row.
            int pos = parent.getChildAdapterPosition(view) - headerProvider.getHeaderCount();
            if (holder instanceof BookViewHolder ||
                    holder instanceof BookShelfAdViewHolder ||
                    holder instanceof AddMoreViewHolder) {
                // Column 0 takes 20dp left and 10dp right, column 1 15dp each side and column 2
                // 10dp left and 20dp right, so each cell gives up 30dp in total and the three
                // columns stay the same width.
                if (pos % 3 == 0) {
                    outRect.left = spacingLarge;
                    outRect.right = spacingSmall;
                    // Only pos 0, 1 and 2, the first grid row, get the 10dp top space.
                    if (pos == 0) {
                        outRect.top = spacingSmall;
                    }
                } else if (pos % 3 == 1) {
                    outRect.left = outRect.right = spacingMedium;
                    if (pos == 1) {
                        outRect.top = spacingSmall;
                    }
                } else if (pos % 3 == 2) {
                    outRect.left = spacingSmall;
                    outRect.right = spacingLarge;
                    if (pos == 2) {
                        outRect.top = spacingSmall;
                    }
                }
            }  else if (holder instanceof BookViewHolderListStyle ||
                    holder instanceof BookShelfAdViewHolderListStyle ||
                    holder instanceof AddMoreViewHolderListStyle) {
                if (pos == 0) {
                    outRect.top = spacingSmall;
                }
            } else if (holder instanceof BookShelfSectionHeader1 || holder instanceof BookShelfSectionHeader2) {
                outRect.top = spacingSmall;
            }
        } catch (Exception e) {
            // Any exception, such as a holder that is not a BaseViewHolder, is printed, and the
            // item keeps whatever offsets were set before it.
            e.printStackTrace();
        }
    }

    public interface HeaderCountProvider {
        int getHeaderCount();
    }
}
