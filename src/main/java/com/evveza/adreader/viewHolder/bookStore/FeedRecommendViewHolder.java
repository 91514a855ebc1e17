/*
 * Shows one recommended book as a themed card, using the first entry of map[mapKey]. It records
 * the book's rowId in idList and loads a rounded cover. It fills the intro, name and a
 * tag-and-readers line whose layout depends on which fields are non-empty. It then applies one of
 * three colour themes, chosen from the render object's position, to the background, divider, text
 * and dot. A root click reports the book with a "33-9-2" trace URL and the block and module ids.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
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

public class FeedRecommendViewHolder extends BaseViewHolder {

    private ImageView feedBg;
    private ImageView feedLine;
    private ImageView feedCover;
    private TextView feedBookName;
    private TextView feedIntroduce;
    private TextView feedTag;
    private TextView feedTag2;
    private TextView feedWords;
    private FrameLayout feedPoint;
    private Group group;

    public FeedRecommendViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        feedBg = view.findViewById(R.id.bookstore_feed_recommend_bg_img);
        feedLine = view.findViewById(R.id.bookstore_feed_recommend_ling_img);
        feedCover = view.findViewById(R.id.bookstore_feed_recommend_img);
        feedIntroduce = view.findViewById(R.id.bookstore_feed_recommend_introduce_tv);
        feedBookName = view.findViewById(R.id.bookstore_feed_recommend_name_tv);
        feedTag = view.findViewById(R.id.bookstore_feed_recommend_tag_tv);
        feedTag2 = view.findViewById(R.id.bookstore_feed_recommend_tag_tv2);
        feedWords = view.findViewById(R.id.bookstore_feed_recommend_words_tv);
        feedPoint = view.findViewById(R.id.bookstore_feed_recommend_point);
        group = view.findViewById(R.id.bookstore_feed_recommend_group);

    }

    @Override
    public void renderView(Object item, ViewHolderListener mViewHolderListener) {
        super.renderView(item, mViewHolderListener);
        BookStoreRenderObject model = (BookStoreRenderObject) item;
        String feedBlockId = model.feedBlockId + "";
        String feedModuleId = model.feedModuleId + "";
        List<Object> renderItems = model.map.get(model.mapKey);
        // Only null is checked, so a present list must hold at least one RankList.RankBook.
        if (renderItems == null) {
            return;
        }
        RankList.RankBook renderItem = (RankList.RankBook) renderItems.get(0);

        idList.clear();
        // idList is reset to this single book's rowId, mapped to false.
        idList.put(renderItem.rowId, false);
        // The cover is centre-cropped and rounded, with 2 passed as the rounding argument.
        ImageLoadUtil.loadCenterCropRounded(feedCover, renderItem.imageUrl, 2);
        feedIntroduce.setText(renderItem.title);
        // If both bookName and description are empty, feedBookName is not set and keeps the text
        // from the previous bind.
        if (!TextUtils.isEmpty(renderItem.bookName)) {
            feedBookName.setText(renderItem.bookName);
        } else if (!TextUtils.isEmpty(renderItem.description)) {
            feedBookName.setText(renderItem.description);
        }
        // The group with feedTag and feedWords appears only when both classifyOrTag and readerDesc
        // are present. Otherwise feedTag2 alone shows the one that is present, preferring the tag.
        // For example, classifyOrTag "Fantasy" with an empty readerDesc shows "Fantasy" in
        // feedTag2 and hides the group.
        if (!TextUtils.isEmpty(renderItem.classifyOrTag) && !TextUtils.isEmpty(renderItem.readerDesc)) {
            feedTag.setText(renderItem.classifyOrTag);
            feedWords.setText(renderItem.readerDesc + "阅读");
            feedTag2.setVisibility(View.GONE);
            group.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(renderItem.classifyOrTag)) {
            feedTag2.setText(renderItem.classifyOrTag);
            feedTag2.setVisibility(View.VISIBLE);
            group.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(renderItem.readerDesc)) {
            feedTag2.setText(renderItem.readerDesc + "阅读");
            feedTag2.setVisibility(View.VISIBLE);
            group.setVisibility(View.GONE);
        } else {
            feedTag2.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
        }

        // colour scheme cycles through yellow, blue and green by position
        GradientDrawable drawable = (GradientDrawable) feedPoint.getBackground();
        // Positions 0, 3, 6 give index 0, positions 1, 4 give index 1, and positions 2, 5 give
        // index 2. A negative position gives a negative remainder, so -1 falls to the green
        // branch.
        int index = model.position % 3;
        if (index == 0) {
            feedBg.setImageResource(R.mipmap.bookstore_feed_recommend_yellow_bg);
            feedLine.setImageResource(R.mipmap.bookstore_feed_recommend_yellow_line);
            feedIntroduce.setTextColor(activity.getResources().getColor(R.color.color_7F3C0E));
            feedBookName.setTextColor(activity.getResources().getColor(R.color.color_A03B1C));
            feedTag.setTextColor(activity.getResources().getColor(R.color.color_7F3C0E));
            feedWords.setTextColor(activity.getResources().getColor(R.color.color_7F3C0E));
            // The dot's background drawable is recoloured in place to the intro text colour, so
            // feedPoint's background must be a GradientDrawable for the cast to hold.
            drawable.setColor(0xFF7F3C0E);
        } else if (index == 1) {
            feedBg.setImageResource(R.mipmap.bookstore_feed_recommend_blue_bg);
            feedLine.setImageResource(R.mipmap.bookstore_feed_recommend_blue_line);
            feedIntroduce.setTextColor(activity.getResources().getColor(R.color.color_0E347F));
            feedBookName.setTextColor(activity.getResources().getColor(R.color.color_0A2673));
            feedTag.setTextColor(activity.getResources().getColor(R.color.color_0E347F));
            feedWords.setTextColor(activity.getResources().getColor(R.color.color_0E347F));
            drawable.setColor(0xFF0E347F);
        } else {
            feedBg.setImageResource(R.mipmap.bookstore_feed_recommend_green_bg);
            feedLine.setImageResource(R.mipmap.bookstore_feed_recommend_green_line);
            feedIntroduce.setTextColor(activity.getResources().getColor(R.color.color_066924));
            feedBookName.setTextColor(activity.getResources().getColor(R.color.color_025021));
            feedTag.setTextColor(activity.getResources().getColor(R.color.color_066924));
            feedWords.setTextColor(activity.getResources().getColor(R.color.color_066924));
            drawable.setColor(0xFF066924);
        }

        HashMap<String, String> extra = new HashMap<>();
        extra.put("plv", String.valueOf(pageLevel));
        // The click reports the book with a URL built from the render object's book trace, code
        // "33-9-2" and the rowId, along with this bind's block and module ids.
        this.rootView.setOnClickListener(v -> {
            mViewHolderListener.onClickListener(renderItem, BiLogEngine.getInstance().buildUrl(model.getBookTrace(), "33-9-2", renderItem.rowId + "", extra), feedBlockId, feedModuleId);
        });
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            // Clears the background, divider and cover bitmaps on recycle. An exception from any
            // of them is logged and not rethrown, and it skips the calls after it.
            feedBg.setImageBitmap(null);
            feedLine.setImageBitmap(null);
            feedCover.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
