/*
 * Shows one book as a large-image feed card, taken from the first entry of the render object's
 * map[mapKey]. It resets idList to hold only that book's rowId, picks a two-line or a single-line
 * title layout depending on which text fields are present, loads the cover and shows up to two
 * comma-separated tags. It also wires a root click that reports the book with a "33-9-2" trace URL
 * and the block and module ids.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import app.bean.RankList;
import imageloader.ImageLoadUtil;

import java.util.HashMap;
import java.util.List;

public class FeedBigImgViewHolder extends BaseViewHolder {
    private TextView feedTitle;
    private TextView feedTitle2;
    private TextView feedDes;
    private ImageView feedCover;
    private TextView feedTag1;
    private TextView feedTag2;
    private FrameLayout feedPoint;
    private TextView feedWords;
    private Group group;

    public FeedBigImgViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        feedTitle = view.findViewById(R.id.book_store_big_img_title);
        feedTitle2 = view.findViewById(R.id.book_store_big_img_title2);
        feedDes = view.findViewById(R.id.book_store_feed_big_img_des);
        feedCover = view.findViewById(R.id.book_store_feed_big_img_cover);
        feedTag1 = view.findViewById(R.id.book_store_big_img_tag1);
        feedTag2 = view.findViewById(R.id.book_store_big_img_tag2);
        feedPoint = view.findViewById(R.id.book_store_big_img_point);
        feedWords = view.findViewById(R.id.book_store_big_img_words);
        group = view.findViewById(R.id.book_store_big_img_group);
    }

    @Override
    public void renderView(Object item, ViewHolderListener mViewHolderListener) {
        super.renderView(item, mViewHolderListener);

        BookStoreRenderObject model = (BookStoreRenderObject) item;
        // The ids are captured per bind, so the click listener reports the values from this bind.
        String feedBlockId = model.feedBlockId + "";
        String feedModuleId = model.feedModuleId + "";
        List<Object> renderItems = model.map.get(model.mapKey);
        // Only a null list is checked, so the list must hold at least one RankList.RankBook for
        // get(0).
        if (renderItems == null) {
            return;
        }
        RankList.RankBook renderItem = (RankList.RankBook) renderItems.get(0);

        idList.clear();
        // After this step idList holds exactly one entry, this book's rowId mapped to false.
        idList.put(renderItem.rowId, false);

        feedDes.setText(renderItem.title);
        // The two-line layout (feedTitle plus the word-count group) is used only when readerDesc
        // and either bookName or description are non-empty. Otherwise feedTitle2 alone shows the
        // first non-empty of bookName, description and readerDesc + "阅读", or "" if all are empty.
        // For example, if bookName is empty, description is "X" and readerDesc is "12k", then
        // feedTitle shows "X" and feedWords shows "12k阅读".
        if (!TextUtils.isEmpty(renderItem.bookName) && !TextUtils.isEmpty(renderItem.readerDesc)) {
            feedTitle.setText(renderItem.bookName);
            feedWords.setText(renderItem.readerDesc + "阅读");
            feedTitle2.setVisibility(View.GONE);
            group.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(renderItem.description) && !TextUtils.isEmpty(renderItem.readerDesc)) {
            feedTitle.setText(renderItem.description);
            feedWords.setText(renderItem.readerDesc + "阅读");
            feedTitle2.setVisibility(View.GONE);
            group.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(renderItem.bookName)) {
            feedTitle2.setText(renderItem.bookName);
            feedTitle2.setVisibility(View.VISIBLE);
            group.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(renderItem.description)) {
            feedTitle2.setText(renderItem.description);
            feedTitle2.setVisibility(View.VISIBLE);
            group.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(renderItem.readerDesc)) {
            feedTitle2.setText(renderItem.readerDesc + "阅读");
            feedTitle2.setVisibility(View.VISIBLE);
            group.setVisibility(View.GONE);
        } else {
            feedTitle2.setText("");
            feedTitle2.setVisibility(View.VISIBLE);
            group.setVisibility(View.GONE);
        }
        ImageLoadUtil.loadImage(feedCover, renderItem.imageUrl);
        // Both tags are hidden first because the view is reused. "A,B" shows both tags, "A" shows
        // only feedTag1, and an empty string or "," keeps both hidden.
        feedTag1.setVisibility(View.GONE);
        feedTag2.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(renderItem.tags)) {
            String[] split = renderItem.tags.split(",");
            if (split.length >= 2) {
                feedTag1.setVisibility(View.VISIBLE);
                feedTag2.setVisibility(View.VISIBLE);
                feedTag1.setText(split[0]);
                feedTag2.setText(split[1]);
            } else if (split.length == 1) {
                feedTag1.setVisibility(View.VISIBLE);
                feedTag1.setText(split[0]);
            } else {
                feedTag1.setVisibility(View.GONE);
                feedTag2.setVisibility(View.GONE);
            }
        } else {
            feedTag1.setVisibility(View.GONE);
            feedTag2.setVisibility(View.GONE);
        }

        // The plv extra passes the inherited pageLevel into the trace URL.
        HashMap<String, String> extra = new HashMap<>();
        extra.put("plv", String.valueOf(pageLevel));
        this.rootView.setOnClickListener(v -> {
            // The trace URL starts from the render object's book trace and adds code "33-9-2" and
            // the book's rowId.
            mViewHolderListener.onClickListener(renderItem, BiLogEngine.getInstance().buildUrl(model.getBookTrace(), "33-9-2", renderItem.rowId + "", extra), feedBlockId, feedModuleId);
        });
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            // Drops the cover bitmap on recycle. Any exception is logged and not rethrown.
            feedCover.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
