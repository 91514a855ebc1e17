/*
 * Renders one module tag row: the tag name as title, plus a label shown only for style 2. Taps
 * pass the render object and trace id to the ViewHolderListener. Exposure tracking is not set when
 * rendering. The caller sets it by calling reportExposure with a shared map, which reports each
 * tag once.
 */
package com.evveza.adreader.ui.main.bookclassify.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;

public class ClassifyTagHolder extends BaseViewHolder {

    private TextView tagLabel;

    private TextView titleView;

    /**
     * Kept from the last renderView, so the click handler and reportExposure act on the item
     * currently bound.
     */
    BookClassifyRenderObj renderObj;

    public ClassifyTagHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {

        super.instantiateUI(rootView, activity);

        tagLabel = rootView.findViewById(R.id.classify_content_tag_left_tag);
        titleView = rootView.findViewById(R.id.classify_content_tag_left_title);
    }

    @Override
    public void renderView(Object obj, ViewHolderListener listener) {

        super.renderView(obj, listener);

        renderObj = (BookClassifyRenderObj) obj;

        if (renderObj == null) return;

        titleView.setText(renderObj.moduleTag.name);

        // Only style 2 shows the label; every other value hides it, so a recycled row does not
        // keep a stale label.
        if (renderObj.moduleTag.style == 2) {
            tagLabel.setVisibility(View.VISIBLE);
        } else {
            tagLabel.setVisibility(View.GONE);
        }

        YYRelativeLayout rel = (YYRelativeLayout)rootView;
        // The lambda reads renderObj when tapped, which is the item bound at that time.
        rel.setOnClickListener((view, traceId) -> onItemClick(listener, view, traceId));

    }

    private void onItemClick(ViewHolderListener listener, View view, String traceId) {
        listener.onClickListener(renderObj, traceId);
    }

    public void reportExposure(HashMap reported) {

        // Key joins id and name, e.g. id 12 and name "Mystery" give "12Mystery"; the map stores
        // the key as its own value.
        String key = String.valueOf(renderObj.moduleTag.id).concat(renderObj.moduleTag.name);

        // Keys already in the map are skipped, so a row shown again is not reported twice while
        // the caller keeps the same map.
        if (!reported.containsKey(key)) {
            reported.put(key, key);
            YYRelativeLayout rel = (YYRelativeLayout)rootView;
            rel.setTrackDataAndShow(renderObj.biKey, renderObj.biId, renderObj.biPreTrace, renderObj.biMap);
        }
    }
}
