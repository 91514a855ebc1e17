package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * The blank strip at the top of a feed page, under the page header; the layout gives its height.
 */
public class TopFillViewHolder extends BaseViewHolder {

    public TopFillViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }
}
