package com.evveza.common.ui.recycle.inter;

import android.view.View;

/**
 * A tap on a row, with its position and data.
 */
public interface OnItemClickListener<T> {
    void onClick(View view, int position, T data);
}
