/*
 * Binds a section header that shows a banner image and an optional "more" link. When a jump title
 * is present, it logs a show event and wires the link to log a click and then follow the section's
 * deep link, passing a BI URL built from the same event key. Without a jump title, the link is
 * cleared and hidden. A null image URL ends rendering before anything is bound.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

import imageloader.ImageLoadUtil;

public class BookShelfSectionHeader1 extends BaseViewHolder {
    private ImageView headerBackground;
    private TextView headerRightMore;

    public BookShelfSectionHeader1(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater.inflate(R.layout.module_view_holder_book_shelf_section_header1, parent, false), activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        headerBackground = rootView.findViewById(R.id.book_shelf_section_img);
        headerRightMore = rootView.findViewById(R.id.book_shelf_section_right_more);
    }

    @Override
    public void renderView(Object renderObject, boolean isPlaying, boolean isPaused, ViewHolderListener viewHolderListener) {
        super.renderView(renderObject, viewHolderListener);
        BookShelfRenderObject renderParams = (BookShelfRenderObject) renderObject;
        String headerImageUrl = renderParams.sectionHeaderUrl;
        // Only null stops here; an empty URL is still passed to the image loader.
        if (headerImageUrl == null) {
            return;
        }

        ImageLoadUtil.loadImage(headerBackground, headerImageUrl);
        // Hiding the link also empties its text, so a recycled header keeps no title from an
        // earlier section.
        if (TextUtils.isEmpty(renderParams.sectionJumpTitle)) {
            headerRightMore.setText("");
            headerRightMore.setVisibility(View.GONE);
        } else {

            int rankId = renderParams.rankId;
            String buildEventKey = BiLogEngine.getInstance().buildEventKey("20", "20-18-1", rankId + "");

            HashMap<String, String> clickParams = new HashMap<>();
            // Header events pass book id 0 along with the style parameter "1", and the click URL
            // later uses 0 as its record id as well.
            clickParams.put("style", "1");
            Map<String, Object> params2 = BiLogEngine.getInstance().buildExtraParams(0, buildEventKey, clickParams);
            //渲染时 BI 埋点
            BiLogEngine.getInstance().trackEvent("20-18-3", "show", params2);

            headerRightMore.setText(renderParams.sectionJumpTitle);
            headerRightMore.setVisibility(View.VISIBLE);
            // The listener captures params2, clickParams and buildEventKey from this render, so
            // the show and click events share the same parameters.
            headerRightMore.setOnClickListener(v -> {
                //点击时 BI 埋点
                BiLogEngine.getInstance().trackEvent("20-18-3", "click", params2);
                String biLogUrl = BiLogEngine.getInstance().buildUrl(buildEventKey, "20-18-3", 0 + "", clickParams);
                AppHelper.handleDeepLink(activity, renderParams.sectionJumpUrl, renderParams.sectionTitle, biLogUrl);
            });
        }
    }
}
