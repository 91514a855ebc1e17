/*
 * Wraps a row whose TextView is found by id and receives text through bindText; the second
 * constructor also sets its left padding, given in dp.
 */
package com.evveza.adreader.view.SectionedRecyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.util.AppHelper;

public class TextViewHolder extends RecyclerView.ViewHolder {

    protected TextView textView = null;

    public TextViewHolder(View itemView, @IdRes int textViewId) {
        super(itemView);

        textView = itemView.findViewById(textViewId);
    }

    public void bindText(String text){
        textView.setText(text);
    }

    public TextViewHolder(View itemView, @IdRes int textViewId, int leftPadding) {
        this(itemView, textViewId);
        // A missing TextView or a negative value leaves the padding as laid out; otherwise only
        // the left edge changes, converted by AppHelper.dpToPx, so 20 gives 20dp.
        if(textView == null || leftPadding < 0) return;
        textView.setPadding(AppHelper.dpToPx(leftPadding), textView.getPaddingTop(), textView.getPaddingRight(),textView.getPaddingBottom());
    }
}
