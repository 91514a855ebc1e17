/*
 * Renders a two-line search suggestion. The book name and its tag are each passed through
 * LanguageUtil and then parsed as HTML. The root view gets the same "40-3-4" tracking extras as
 * the single-line variant, and taps are forwarded with their tag.
 */
package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.util.LanguageUtil;

import java.util.HashMap;

import model.SearchBookInfo;

public class SearchAssociateTwoViewHolder extends BaseViewHolder {
    private TextView bookName1;
    private TextView tagText;

    public SearchAssociateTwoViewHolder(@NonNull View view, Activity activity) {
        super(view, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        bookName1 = rootView.findViewById(R.id.vh_search_associate_text1);
        tagText = rootView.findViewById(R.id.vh_search_associate_text2);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        SearchRenderObject object = (SearchRenderObject) viewRenderObject;

        SearchBookInfo info = object.bookInfo;
        // The extras record the book's position as a string and the fixed type "bookVault".
        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("pos", object.bookIndex + "");
        extraMap.put("type", "bookVault");
        ((YYRelativeLayout) rootView).setTrackDataAndShow("40-3-4", info.id, object.trace,
                extraMap);

        bookName1.setText(Html.fromHtml(LanguageUtil.getRealStr(info.name)));

        // The tag line is also parsed as HTML, so markup in info.tag renders as styled text.
        tagText.setText(Html.fromHtml(LanguageUtil.getRealStr(info.tag)));

        ((YYRelativeLayout) rootView).setOnClickListener((v, tag) -> {
            // The callback gets the whole render object, not just the book info.
            listener.onClickListener(renderObject, tag);
        });
    }
}
