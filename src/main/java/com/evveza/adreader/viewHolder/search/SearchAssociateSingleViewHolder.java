/*
 * Renders one search-suggestion row for a SearchBookInfo. The name is passed through LanguageUtil
 * and then parsed as HTML. bookInfo.style picks a badge label, badge color, icon and whether the
 * go-read text shows, and any unlisted style hides both texts. Each bind registers view tracking
 * on the root and also logs a BiLogEngine "show" event. instantiateUI keeps the layout's initial
 * icon so rows of an unlisted style can get it back after the holder is reused.
 */
package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.util.GradientDrawableBuilder;
import com.evveza.common.util.LanguageUtil;
import com.evveza.common.util.Util;

import java.util.HashMap;

import model.SearchBookInfo;

public class SearchAssociateSingleViewHolder extends BaseViewHolder {
    private TextView bookName0;
    private TextView tvStyle;
    private TextView tvGoRead;
    private ImageView imageIcon;
    /**
     * The icon drawable the layout inflates with, kept so the fallback branch can restore it.
     */
    private Drawable defaultIcon;

    public SearchAssociateSingleViewHolder(@NonNull View view, Activity activity) {
        super(view, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        imageIcon = rootView.findViewById(R.id.image_type_icon);
        // This must be read before any setImageResource call, or the layout's original icon is
        // lost.
        defaultIcon = imageIcon.getDrawable();
        bookName0 = rootView.findViewById(R.id.vh_search_associate_text0);
        tvStyle = rootView.findViewById(R.id.tv_search_style);
        tvGoRead = rootView.findViewById(R.id.tv_search_go_read);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        SearchRenderObject object = (SearchRenderObject) viewRenderObject;

        SearchBookInfo bookInfo = object.bookInfo;
        HashMap<String, String> extraMap = new HashMap<>();
        // The position is sent as a string, for example bookIndex 3 becomes "3".
        extraMap.put("pos", object.bookIndex + "");
        extraMap.put("type", "bookVault");
        ((YYRelativeLayout) rootView).setTrackDataAndShow("40-3-4", bookInfo.id, object.trace, extraMap);

        // A separate map carries style and id for the BI event, so the root view's tracking extras
        // are not mixed with them.
        HashMap<String, String> ext = new HashMap<>();
        ext.put("style", String.valueOf(bookInfo.style));
        ext.put("id", String.valueOf(bookInfo.id));
        // The event is logged on every renderView call, so binding a reused row again logs another
        // "show".
        BiLogEngine.getInstance().trackEvent("15-3-1", "show",
                BiLogEngine.getInstance().buildExtraParams(0, object.trace, ext));

        // Html.fromHtml turns any markup in the converted name into styled text instead of showing
        // the tags.
        bookName0.setText(Html.fromHtml(LanguageUtil.getRealStr(bookInfo.name)));
        ((YYRelativeLayout) rootView).setOnClickListener((v, tag) -> {
            listener.onClickListener(renderObject, tag);
        });
        // Every branch sets the visibility of tvStyle, tvGoRead and the icon, so a reused holder
        // never keeps the previous row's badge or go-read state.
        if (bookInfo.style == 1) {
            // 非排行
            tvStyle.setVisibility(View.VISIBLE);
            tvStyle.setText(LanguageUtil.getRealStr("在书架"));
            // Each badge is a background drawable with 2dp corners, and only its solid color
            // changes per style.
            GradientDrawable drawable = GradientDrawableBuilder.newBuilder()
                    .cornerRadius(Util.Size.dp2px(2.0f))
                    .solidColor(ContextCompat.getColor(tvStyle.getContext(), R.color.color_5B76CA))
                    .build();
            tvStyle.setBackground(drawable);
            // imageIcon is set for styles 1 to 3; in the else branch it returns to the layout's
            // original icon.
            imageIcon.setImageResource(R.drawable.icon_search_bookshelf);
            // Only style 1 shows the go-read text.
            tvGoRead.setVisibility(View.VISIBLE);
        } else if (bookInfo.style == 3) {
            tvGoRead.setVisibility(View.GONE);
            tvStyle.setVisibility(View.VISIBLE);
            tvStyle.setText(LanguageUtil.getRealStr("分类"));
            GradientDrawable drawable = GradientDrawableBuilder.newBuilder()
                    .cornerRadius(Util.Size.dp2px(2.0f))
                    .solidColor(ContextCompat.getColor(tvStyle.getContext(), R.color.color_969CA7))
                    .build();
            tvStyle.setBackground(drawable);
            imageIcon.setImageResource(R.drawable.icon_search_classify);
        } else if (bookInfo.style == 2) {
            // 排行
            tvStyle.setVisibility(View.VISIBLE);
            tvGoRead.setVisibility(View.GONE);
            tvStyle.setText(LanguageUtil.getRealStr("排行"));
            GradientDrawable drawable = GradientDrawableBuilder.newBuilder()
                    .cornerRadius(Util.Size.dp2px(2.0f))
                    .solidColor(ContextCompat.getColor(tvStyle.getContext(), R.color.color_E38836))
                    .build();
            tvStyle.setBackground(drawable);
            imageIcon.setImageResource(R.drawable.icon_search_ranking);
        } else {
            // tvStyle's text and background are left as they were, since the view is hidden.
            tvStyle.setVisibility(View.GONE);
            tvGoRead.setVisibility(View.GONE);
            imageIcon.setImageDrawable(defaultIcon);
        }
    }
}
