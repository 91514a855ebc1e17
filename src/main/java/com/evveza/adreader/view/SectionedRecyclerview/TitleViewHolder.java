/*
 * Holds one TextView found by id in the item view and sets its text on bind; SectionedAdapter3
 * uses it for the list header.
 */
package com.evveza.adreader.view.SectionedRecyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    protected TextView textView = null;

    public TitleViewHolder(View v, @IdRes int textViewId) {
        super(v);

        textView = v.findViewById(textViewId);
    }

    public void bindText(String text) {
        textView.setText(text);
    }
}
