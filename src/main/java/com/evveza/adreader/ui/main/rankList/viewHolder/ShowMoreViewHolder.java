/*
 * Renders the footer row of a rank list. An item whose name is the literal "全部" becomes a fixed
 * grey end-of-list message with no arrow and no click. Any other item restores the layout's own
 * text and colors and logs a show event. On click, it logs a click event and calls the listener's
 * onLongClick with null arguments.
 */
package com.evveza.adreader.ui.main.rankList.viewHolder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;

import moreitem.MoreListItem;

public class ShowMoreViewHolder extends BaseViewHolder {
    private static final String TAG = "ShowMoreBookViewHolder";

    private Activity activity;
    private View rootView;
    /**
     * The text and colors are read from the layout at creation and kept so a recycled holder can
     * leave the end-of-list state.
     */
    private CharSequence defaultText;
    private ColorStateList defaultTextColors;

    public ShowMoreViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        this.activity = activity;
    }

    public void instantiateUI(View convertView, Activity activity) {
        super.instantiateUI(convertView, activity);
        rootView = convertView;
        TextView defaultTextView = convertView.findViewById(R.id.item_vh_text);
        defaultText = defaultTextView.getText();
        defaultTextColors = defaultTextView.getTextColors();
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        if (object instanceof MoreListItem) {
            MoreListItem listItem = (MoreListItem) object;
            if ("全部".equals(listItem.name)) {
                TextView textView = rootView.findViewById(R.id.item_vh_text);
                ImageView ivArrow = rootView.findViewById(R.id.right_arrow);
                ivArrow.setVisibility(View.GONE);
                textView.setText("没有更多了");
                textView.setTextColor(Color.GRAY);
                // Clearing the listener keeps an earlier click handler from firing on the
                // end-of-list row.
                rootView.setOnClickListener(null);
            } else {
                TextView textView = rootView.findViewById(R.id.item_vh_text);
                rootView.findViewById(R.id.right_arrow).setVisibility(View.VISIBLE);
                textView.setText(defaultText);
                textView.setTextColor(defaultTextColors);
                // An anonymous subclass with an instance initializer holds a single type entry,
                // which the show and click events share.
                HashMap<String, String> extMap = new HashMap<String, String>(){
                    { put("type", ""+listItem.type); }
                };
                // This is logged on every bind of a normal item, so scrolling the row back into
                // view logs the show again.
                BiLogEngine.getInstance().trackEvent("44-1-6", "show", BiLogEngine.getInstance().buildExtraParams(listItem.trace, listItem.id, extMap));
                rootView.setOnClickListener(view -> {
                    BiLogEngine.getInstance().trackEvent("44-1-6", "click", BiLogEngine.getInstance().buildExtraParams(listItem.trace, listItem.id, extMap));
                    listener.onLongClick(null, null, new Object[]{null});
                });
            }
        }
    }
}
