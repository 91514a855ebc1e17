/*
 * Renders one search-history entry showing the stored query text and a search icon. The entry's
 * index is used both as the tracked id and as the "pos" extra. A tap forwards the render object to
 * the listener.
 */
package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;

public class SearchHistoryViewHolder extends BaseViewHolder {

    private TextView historyName;
    private ImageView searchIcon;

    public SearchHistoryViewHolder(@NonNull View view, Activity activity) {
        super(view, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        historyName = view.findViewById(R.id.vh_search_history_text);
        searchIcon = view.findViewById(R.id.search_icon);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        SearchRenderObject object = (SearchRenderObject) viewRenderObject;

        historyName.setText(object.searchName);
        // The icon is set again on every bind rather than left to the layout.
        searchIcon.setImageResource(R.drawable.vector_search_search);
        HashMap<String, String> extraMap = new HashMap<>();
        // The index appears twice, as the id argument below and as this string extra.
        extraMap.put("pos", object.searchNameIndex + "");
        ((YYRelativeLayout) rootView).setTrackDataAndShow("40-2-4",
                object.searchNameIndex, object.trace, extraMap);
        ((YYRelativeLayout) rootView).setOnClickListener((v, tag) -> {
            // An empty string is passed where other rows pass the click tag.
            listener.onClickListener(renderObject, "");
        });

    }
}
