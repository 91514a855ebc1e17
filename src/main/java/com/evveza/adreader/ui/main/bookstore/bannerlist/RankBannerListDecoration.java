/*
 * Draws grey 8 dp separators in the banner list, setting each header-and-banner pair apart from
 * the one above it. getItemOffsets reserves the gap above qualifying rows, and onDraw paints into
 * the space above the visible children.
 */
package com.evveza.adreader.ui.main.bookstore.bannerlist;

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
import com.evveza.adreader.viewHolder.bookStore.BottomImgTipViewHolder;
import com.evveza.adreader.viewHolder.bookVault.LoadErrorViewHolder;

public class RankBannerListDecoration extends RecyclerView.ItemDecoration {
    private final Paint dividerPaint;
    private final int dividerHeight;

    public RankBannerListDecoration(Context context) {
        super();
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.color_fff2f2f2));
        // Converted from 8 dp to pixels once, and used both for the reserved offset and for the
        // painted band.
        dividerHeight = AppHelper.dpToPx(8.0F);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        BaseViewHolder baseViewHolder = (BaseViewHolder) parent.getChildViewHolder(view);
        int index = parent.getChildAdapterPosition(view);
        // Rows come in header/banner pairs, so even non-zero positions are headers. With rows 0 to
        // 3, only position 2 gets the gap. Tip and retry rows get none.
        if (index != 0 && index % 2 == 0
                && !(baseViewHolder instanceof BottomImgTipViewHolder)
                && !(baseViewHolder instanceof LoadErrorViewHolder)) {
            outRect.top = dividerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCnt = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        View child;
        // Walks the attached children by layout index, skipping the first on screen. It paints a
        // band dividerHeight tall that ends at each child's top edge.
        for (int i = 1; i < childCnt; i++) {
            child = parent.getChildAt(i);
            c.drawRect(left, child.getTop(), right, child.getTop() - dividerHeight, dividerPaint);
        }
    }
}
