/*
 * Holds the tips row shown after the book list. It draws nothing itself and turns any tap on the
 * row into a call to the listener's onLongClick with null arguments.
 */
package com.evveza.adreader.ui.listlevelpage.adapter.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

public class TipsViewHolder extends BaseViewHolder {
    private View itemRoot;

    public TipsViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View root, Activity activity) {
        super.instantiateUI(root, activity);
        this.itemRoot = root;
    }

    @Override
    public void renderView(Object item, ViewHolderListener listener) {
        super.renderView(item, listener);
        //点击事件
        itemRoot.setOnClickListener(view -> listener.onLongClick(null, null, (Object) null));
    }
}
