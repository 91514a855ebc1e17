/*
 * Renders the grid-style tile at the bottom of the shelf, but only when the app config holds a
 * shelf-bottom jump entry with both a jump text and a jump URL; otherwise the tile is hidden. Each
 * render reads the config again, so a config change shows up on the next bind. When the tile is
 * shown, the render sizes the background from its measured width, sends tracking data with the
 * entry id, and fills in the shortened jump text. It then routes clicks, with the render object's
 * shelf item, to the listener passed in.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.YYConstraintLayout;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;

/**
 * 首页-书架底部加书按钮
 */
public class AddMoreViewHolder extends BaseViewHolder {

    public AddMoreViewHolder(LayoutInflater inflater,
                             ViewGroup parentView,
                             Activity activity) {
        super(inflater.inflate(R.layout.fragment_book_shelf_item_add_more_new, parentView, false), activity);
    }

    @Override
    public void instantiateUI(View rootView, final Activity activity) {
        super.instantiateUI(rootView, activity);

    }

    @Override
    public void renderView(final Object object, final boolean isGridMode, boolean addSignBenefit, ViewHolderListener listener) {
        super.renderView(object, listener);
        AppBasicInfo appBasicInfo = AppConfigManager.getInstance().getAppBasicInfo();
        // All three checks must pass, so an entry with an empty text or an empty URL hides the
        // tile instead of showing a blank one.
        if (appBasicInfo != null && appBasicInfo.shelfBottomJump != null
                && !TextUtils.isEmpty(appBasicInfo.shelfBottomJump.jumpText)
                && !TextUtils.isEmpty(appBasicInfo.shelfBottomJump.jumpUrl)) {
            View bg_v = rootView.findViewById(R.id.bg_v);
            int w = bg_v.getWidth();
            // Height is 1.34 times the measured width: a width of 300 px gives (int) 402.0 = 402.
            // Before the first layout pass getWidth returns 0, so h is 0 and the guard below
            // leaves the params untouched.
            int h = (int) (1.34 * w);
            if (h > 0) {
                // A fresh params object carries only a match-parent width and the computed height,
                // with none of the constraints from the layout file.
                bg_v.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, h));
            }

            // Visibility is set explicitly because a recycled holder may have been made GONE by
            // the else branch on an earlier bind.
            rootView.setVisibility(View.VISIBLE);
            HashMap<String, String> trackParam = new HashMap<>();
            trackParam.put("id", String.valueOf(appBasicInfo.shelfBottomJump.id));
            ((YYConstraintLayout) rootView).setTrackDataAndShow("20-17-8",
                    0,
                    "20",
                    trackParam);
            ImageView iv_add_book = rootView.findViewById(R.id.iv_add_book);
            iv_add_book.setImageResource(R.drawable.vector_add_more);

            // 布局内容
            BookShelfRenderObject obj = (BookShelfRenderObject) object;
            TextView textView = rootView.findViewById(R.id.tv_add_more);
            AppBasicInfo.ShelfBottomJumpBean shelfBottomJump = appBasicInfo.shelfBottomJump;
            if (shelfBottomJump != null && !TextUtils.isEmpty(shelfBottomJump.jumpText)) {
                // The outer condition already checked jumpText, so this always runs;
                // ReaderUtils.ellipsize is given a limit of 10.
                textView.setText(ReaderUtils.ellipsize(shelfBottomJump.jumpText, 10));
            }
            // Without a shelf item the tile stays visible and tracked, but this render sets no
            // click listener.
            if (obj.bookShelfItem == null) {
                return;
            }
            ((YYConstraintLayout) rootView).setOnClickListener((v, pageTrace) ->
                    listener.onClickListener(obj.bookShelfItem, pageTrace));
        } else {
            // GONE rather than INVISIBLE, so the empty tile takes no space in the shelf.
            rootView.setVisibility(View.GONE);
        }
    }
}
