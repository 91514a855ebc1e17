/*
 * Holds one TextView, found by id in the item view, and binds its text and color: the theme color
 * when highlighted and the black666 color otherwise.
 */
package com.evveza.adreader.view.SectionedRecyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;

public class ColoredTextViewHolder extends RecyclerView.ViewHolder {

    protected TextView textView = null;

    public ColoredTextViewHolder(View itemView, @IdRes int textViewId) {
        super(itemView);

        // The id must exist in itemView; otherwise textView is null and bindText throws.
        textView = itemView.findViewById(textViewId);
    }

    public void bindText(String text, boolean highlighted){
        textView.setText(text);
        // Both branches set a color because the holder is rebound with different states.
        if(highlighted){
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_theme));

        } else {
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.black666));
        }
    }
}
