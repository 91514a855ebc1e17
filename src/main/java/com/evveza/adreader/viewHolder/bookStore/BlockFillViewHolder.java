package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * The blank strip that opens a block (section) of the store page when the block has no title row; the layout gives its height.
 */
public class BlockFillViewHolder extends BaseViewHolder {

    public BlockFillViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }
}
