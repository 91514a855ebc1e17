/*
 * Adapter for the font list that gives every row the same layout and builds a FontViewHolder for
 * it. The holder does all the binding, and the update hook does nothing.
 */
package com.evveza.adreader.ui.read.typeface;

import android.content.Context;
import android.view.View;

import com.evveza.adreader.R;
import com.evveza.common.adapter.IBaseListener;
import com.evveza.common.adapter.RecyclerAdapter;

public class TypefaceAdapter extends RecyclerAdapter<FontItem> {
    public TypefaceAdapter(Context context, IBaseListener listener) {
        super(context, listener);
    }

    /**
     * Returns the layout resource itself as the view type, so there is a single row type.
     */
    @Override
    protected int getItemViewType(int position, FontItem item) {
        return R.layout.item_read_font;
    }

    @Override
    public void update(FontItem item, ViewHolder<FontItem> holder) {

    }

    @Override
    protected ViewHolder<FontItem> onCreateViewHolder(View itemView, int viewType) {
        return new FontViewHolder(itemView);
    }
}
