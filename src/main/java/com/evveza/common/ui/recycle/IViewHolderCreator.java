package com.evveza.common.ui.recycle;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Makes the holder for a view type.
 */
public interface IViewHolderCreator<T> {
    BaseViewHolder<T> createViewHolder(Context context, ViewGroup parent, int viewType);
}
