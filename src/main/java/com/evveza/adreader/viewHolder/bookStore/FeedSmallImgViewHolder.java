/*
 * Renders one feed item as a small cover image with a description and a title line, picking a
 * layout variant from which text fields the book has. Only the first entry of the render object's
 * list for its map key is shown. The row id of that entry is recorded in idList. A tap passes the
 * book, a trace URL, and the block and module ids to the listener.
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
import imageloader.ImageLoadUtil;

import java.util.HashMap;
import java.util.List;

import app.bean.RankList;

public class FeedSmallImgViewHolder extends BaseViewHolder {

    private TextView feedTitle;
    private TextView feedTitle2;
    private TextView feedDes;
    private TextView feedWords;
    private ImageView feedCover;
    private FrameLayout feedPoint;
    /**
     * A ConstraintLayout Group, so one visibility call shows or hides all of its referenced views
     * together with feedTitle and feedWords.
     */
    private Group group;

    public FeedSmallImgViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        feedTitle = (TextView) view.findViewById(R.id.book_store_feed_small_tag);
        feedTitle2 = (TextView) view.findViewById(R.id.book_store_feed_small_tag2);
        feedDes = (TextView) view.findViewById(R.id.book_store_feed_small_img_des);
        feedCover = (ImageView) view.findViewById(R.id.book_store_feed_small_img_cover);
        feedPoint = (FrameLayout) view.findViewById(R.id.book_store_feed_small_point);
        feedWords = (TextView) view.findViewById(R.id.book_store_feed_small_words);

        group = (Group) view.findViewById(R.id.book_store_feed_small_group);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        String feedBlockId = "" + renderObject.feedBlockId;
        String feedModuleId = "" + renderObject.feedModuleId;
        // A missing key or an empty list skips rendering entirely and leaves the previous content
        // and click handler in place.
        List<Object> data = renderObject.map.get(renderObject.mapKey);
        if (data != null && !data.isEmpty()) {
            // Only the first entry is used; any further entries in the list are ignored.
            RankList.RankBook bean = (RankList.RankBook) data.get(0);
            // idList is reset so that it holds just this book's row id, mapped to FALSE.
            idList.clear();
            idList.put(bean.rowId, Boolean.FALSE);
            feedDes.setText(bean.title);
            // The grouped layout is used only when readerDesc is present together with a name or
            // description; for example, an empty bookName, description "X" and readerDesc "12"
            // falls to the next branch and shows "X" with "12阅读".
            if (!TextUtils.isEmpty(bean.bookName) && !TextUtils.isEmpty(bean.readerDesc)) {
                feedTitle.setText(bean.bookName);
                feedWords.setText(bean.readerDesc + "阅读");
                feedTitle2.setVisibility(View.GONE);
                group.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(bean.description) && !TextUtils.isEmpty(bean.readerDesc)) {
                    feedTitle.setText(bean.description);
                    feedWords.setText(bean.readerDesc + "阅读");
                    feedTitle2.setVisibility(View.GONE);
                    group.setVisibility(View.VISIBLE);
                } else {
                    // Without readerDesc alongside a name or description, one line in feedTitle2
                    // shows the first non-empty value among bookName, description and readerDesc,
                    // in that order; if all three are empty, both variants are hidden.
                    if (!TextUtils.isEmpty(bean.bookName)) {
                        feedTitle2.setText(bean.bookName);
                        feedTitle2.setVisibility(View.VISIBLE);
                        group.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(bean.description)) {
                        feedTitle2.setText(bean.description);
                        feedTitle2.setVisibility(View.VISIBLE);
                        group.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(bean.readerDesc)) {
                        feedTitle2.setText(bean.readerDesc + "阅读");
                        feedTitle2.setVisibility(View.VISIBLE);
                        group.setVisibility(View.GONE);
                    } else {
                        feedTitle2.setVisibility(View.GONE);
                        group.setVisibility(View.GONE);
                    }
                }
            }

            // The default ad drawable is shown while the cover loads.
            ImageLoadUtil.loadImageWithPlaceholder(feedCover, bean.imageUrl, R.drawable.book_store_ad_default);

            HashMap<String, String> ext = new HashMap<>();
            ext.put("plv", String.valueOf(pageLevel));

            rootView.setOnClickListener(v -> {
                // The trace is read when the tap happens, while the ids were fixed when this item
                // was rendered.
                String firstTra = renderObject.getBookTrace();
                listener.onClickListener(bean,
                        BiLogEngine.getInstance().buildUrl(firstTra, "33-9-2", "" + bean.rowId, ext),
                        feedBlockId,
                        feedModuleId
                );
            });
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            // Clears the cover on recycle; a failure is only logged.
            feedCover.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
