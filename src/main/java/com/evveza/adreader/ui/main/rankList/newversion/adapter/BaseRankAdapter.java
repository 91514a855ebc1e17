/*
 * Base for rank adapters whose rows all use SimpleViewHolder: subclasses choose a layout per view
 * type, and item holders are built by inflating that layout through the base class's inflateView.
 */
package com.evveza.adreader.ui.main.rankList.newversion.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collection;

public abstract class BaseRankAdapter<T> extends BaseSelectAdapter<T, SimpleViewHolder> {

    /**
     * Layout resource id to inflate for an item row of the given view type.
     */
    protected abstract int getItemLayoutRes(int viewType);

    public BaseRankAdapter() {
        super();
    }

    public BaseRankAdapter(Collection<T> sectionObjects) {
        super(sectionObjects);
    }

    public BaseRankAdapter(T[] sectionObjects) {
        super(sectionObjects);
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = getItemLayoutRes(viewType);
        View view = inflateView(parent, layout);
        return new SimpleViewHolder(view);
    }

}
