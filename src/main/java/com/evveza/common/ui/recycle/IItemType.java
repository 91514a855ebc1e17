package com.evveza.common.ui.recycle;

/**
 * Picks the view type of a row.
 */
public interface IItemType<T> {
    int getItemType(T data, int position);
}
