/*
 * A search-page row for clearing history whose layout is fixed, so renderView only attaches
 * tracking data and a click handler to the root YYRelativeLayout.
 */
package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;

public class ClearHistoryViewHolder extends BaseViewHolder {
    public ClearHistoryViewHolder(@NonNull View view, Activity activity) {
        super(view, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        // The cast reads the inherited viewRenderObject rather than the parameter, so that field
        // must hold a SearchRenderObject after super.renderView.
        SearchRenderObject object = (SearchRenderObject) viewRenderObject;

        ((YYRelativeLayout) rootView).setTrackData("40-2-5", 0, object.trace, new HashMap<>());

        ((YYRelativeLayout) rootView).setOnClickListener((v, tag) -> {
            // Forwards the whole render object with the tag supplied by YYRelativeLayout's click
            // callback.
            listener.onClickListener(renderObject, tag);
        });
    }
}
