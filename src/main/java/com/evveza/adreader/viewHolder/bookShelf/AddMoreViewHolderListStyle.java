/*
 * Renders the list-style row at the bottom of the shelf, using the same config gate as the grid
 * tile: the row shows only when the shelf-bottom jump entry has both text and URL, and is hidden
 * otherwise. Unlike the grid tile, it does not resize a background; it shows a red arrow icon. Its
 * tracking call uses its own code, passes the entry id as the numeric argument, and puts both the
 * id and the jump URL into the params. Clicks go to the listener along with the render object's
 * shelf item.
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
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.YYConstraintLayout;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;

/**
 * 首页-书架底部加书
 */
public class AddMoreViewHolderListStyle extends BaseViewHolder {

    public AddMoreViewHolderListStyle(LayoutInflater inflater,
                                      ViewGroup parentView,
                                      Activity activity) {
        super(inflater.inflate(R.layout.fragment_book_shelf_item_add_more_ll_new, parentView, false), activity);
    }

    @Override
    public void instantiateUI(View rootView, final Activity activity) {
        super.instantiateUI(rootView, activity);
    }

    @Override
    public void renderView(final Object object, final boolean isGridMode, boolean hasSignBenefit, ViewHolderListener listener) {
        super.renderView(object, listener);
        AppBasicInfo appBasicInfo = AppConfigManager.getInstance().getAppBasicInfo();
        // The row is hidden if the config, the entry, its text or its URL is missing or empty.
        if (appBasicInfo != null && appBasicInfo.shelfBottomJump != null
                && !TextUtils.isEmpty(appBasicInfo.shelfBottomJump.jumpText)
                && !TextUtils.isEmpty(appBasicInfo.shelfBottomJump.jumpUrl)) {
            // Set on every bind because a recycled holder may have been hidden on an earlier one.
            rootView.setVisibility(View.VISIBLE);
            ImageView arrowIcon = rootView.findViewById(R.id.iv_arrow);
            arrowIcon.setImageResource(R.drawable.vector_red_arrow);
            TextView intro = rootView.findViewById(R.id.tv_intro);
            // 布局内容
            AppBasicInfo.ShelfBottomJumpBean shelfBottomJump = appBasicInfo.shelfBottomJump;
            HashMap<String, String> trackParam = new HashMap<>();
            // The id is stored as its string form, for example 42 becomes "42", and it is also
            // passed as the int argument below.
            trackParam.put("id", String.valueOf(shelfBottomJump.id));
            trackParam.put("jumpUrl", shelfBottomJump.jumpUrl);
            ((YYConstraintLayout) rootView).setTrackDataAndShow("20-17-9",
                    shelfBottomJump.id,
                    "20",
                    trackParam);
            if (!TextUtils.isEmpty(shelfBottomJump.jumpText)) {
                // The text is passed through ReaderUtils.ellipsize with a limit of 10.
                intro.setText(ReaderUtils.ellipsize(shelfBottomJump.jumpText, 10));
            }

            BookShelfRenderObject obj = (BookShelfRenderObject) object;
            // With no shelf item the row is still shown and tracked, but no click listener is set
            // in this pass.
            if (obj.bookShelfItem == null) {
                return;
            }
            ((YYConstraintLayout) rootView).setOnClickListener((v, pageTrace) ->
                    listener.onClickListener(obj.bookShelfItem, pageTrace));
        } else {
            // GONE, so the row takes no space when the config has no usable entry.
            rootView.setVisibility(View.GONE);
        }
    }
}
