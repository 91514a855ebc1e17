/*
 * Binds a text-only section header whose "more" link appears only when the render object has a
 * jump title. With a title, it logs a show event. On tap, it logs a click and opens the section's
 * jump URL through AppHelper.handleDeepLink, passing the section title and a BI URL built from the
 * rank-based event key. There is no early return, so the link state is refreshed on every render.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class BookShelfSectionHeader2 extends BaseViewHolder {
    private TextView headerRightMore;

    public BookShelfSectionHeader2(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater.inflate(R.layout.module_view_holder_book_shelf_section_header2, parent, false), activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        headerRightMore = rootView.findViewById(R.id.header_default_right_more);
    }

    @Override
    public void renderView(Object renderObject, boolean isPlaying, boolean isPaused, ViewHolderListener viewHolderListener) {
        super.renderView(renderObject, viewHolderListener);
        BookShelfRenderObject renderParams = (BookShelfRenderObject) renderObject;
        // An empty or null jump title clears and hides the link, so a recycled view does not keep
        // an earlier section's link.
        if (TextUtils.isEmpty(renderParams.sectionJumpTitle)) {
            headerRightMore.setText("");
            headerRightMore.setVisibility(View.GONE);
        } else {

            int rankId = renderParams.rankId;
            String buildEventKey = BiLogEngine.getInstance().buildEventKey("20", "20-18-1", rankId + "");

            HashMap<String, String> clickParams = new HashMap<>();
            clickParams.put("style", "1");
            // Book id 0 is passed here, and the click URL also uses 0 as its record id.
            Map<String, Object> params2 = BiLogEngine.getInstance().buildExtraParams(0, buildEventKey, clickParams);
            //渲染时 BI 埋点
            BiLogEngine.getInstance().trackEvent("20-18-3", "show", params2);

            headerRightMore.setText(renderParams.sectionJumpTitle);
            headerRightMore.setVisibility(View.VISIBLE);
            headerRightMore.setOnClickListener(v -> {
                //点击时 BI 埋点
                BiLogEngine.getInstance().trackEvent("20-18-3", "click", params2);
                String biLogUrl = BiLogEngine.getInstance().buildUrl(buildEventKey, "20-18-3", 0 + "", clickParams);
                AppHelper.handleDeepLink(activity, renderParams.sectionJumpUrl, renderParams.sectionTitle, biLogUrl);
            });
        }
    }
}
