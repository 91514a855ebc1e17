package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * The end-of-list row: a line of text saying there is nothing more to load.
 */
public class BottomTipsViewHolder extends BaseViewHolder {

    private TextView textView;

    public BottomTipsViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        textView = view.findViewById(R.id.item_vh_text);
    }
}
