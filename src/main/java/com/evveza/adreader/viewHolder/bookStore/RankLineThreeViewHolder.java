/*
 * Binds one store row of three ranked books (left, center, right) onto an item view, with no info
 * line under each book. instantiateUI looks up each slot's container, cover, corner tag and name
 * before renderView uses them. renderView takes three BookInfo2 entries from the render object's
 * map, records their IDs, fills each slot with a center-cropped cover, and wires container clicks
 * to the listener with a log URL. viewRecycled clears the cover and tag images afterwards.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import app.bean.BookInfo2;
import imageloader.ImageLoadUtil;

public class RankLineThreeViewHolder extends BaseViewHolder {

    private View mLeftContainer;
    private ImageView mLeftTagTop;
    private ImageView mLeftCoverView;
    private TextView mLeftBookName;

    private View mCenterContainer;
    private ImageView mCenterTagTop;
    private ImageView mCenterCoverView;
    private TextView mCenterBookName;

    private View mRightContainer;
    private ImageView mRightTagTop;
    private ImageView mRightCoverView;
    private TextView mRightBookName;

    public RankLineThreeViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        // The tag and name IDs here follow the rank_<slot>_tag and tv_<slot>_book_name pattern.
        // This differs from the four-book row's book_<slot>_tag and book_<slot>_name pattern.
        mLeftContainer = itemView.findViewById(R.id.book_left_container);
        mLeftCoverView = itemView.findViewById(R.id.book_left_cover);
        mLeftTagTop = itemView.findViewById(R.id.rank_left_tag);
        mLeftBookName = itemView.findViewById(R.id.tv_left_book_name);

        mCenterContainer = itemView.findViewById(R.id.book_center_container);
        mCenterCoverView = itemView.findViewById(R.id.book_center_cover);
        mCenterTagTop = itemView.findViewById(R.id.rank_center_tag);
        mCenterBookName = itemView.findViewById(R.id.tv_center_book_name);

        mRightContainer = itemView.findViewById(R.id.book_right_container);
        mRightCoverView = itemView.findViewById(R.id.book_right_cover);
        mRightTagTop = itemView.findViewById(R.id.rank_right_tag);
        mRightBookName = itemView.findViewById(R.id.tv_right_book_name);
    }

    @Override
    public void renderView(final Object item, final ViewHolderListener listener) {
        super.renderView(item, listener);
        BookStoreRenderObject renderObject = (BookStoreRenderObject) item;

        changeViewHolderBackground();

        // If the map has no entry for mapKey, nothing is bound, and the views keep their previous
        // content.
        List<Object> lines = renderObject.map.get(renderObject.mapKey);

        if (lines != null) {
            // At least three BookInfo2 entries are required, in left, center, right order. A
            // shorter list throws IndexOutOfBoundsException, and any other element type throws
            // ClassCastException.
            BookInfo2 bookLeft = (BookInfo2) lines.get(0);
            BookInfo2 bookCenter = (BookInfo2) lines.get(1);
            BookInfo2 bookRight = (BookInfo2) lines.get(2);

            // idList is cleared before being refilled, so only this row's three books are held.
            // Each ID maps to whether its source equals 3.
            idList.clear();
            idList.put(bookLeft.bookId, 3 == bookLeft.source);
            idList.put(bookCenter.bookId, 3 == bookCenter.source);
            idList.put(bookRight.bookId, 3 == bookRight.source);

            mLeftBookName.setText(bookLeft.bookName);
            setTagViewRes(mLeftTagTop, bookLeft.iconUrl, bookLeft.iconId);
            // Covers here are center-cropped, while the four-book row fits them to center.
            ImageLoadUtil.loadCenterCropRounded(mLeftCoverView, bookLeft.bookPic, 2);
            // A single map, holding pageLevel under "plv" as it is at bind time, is shared by all
            // three listeners.
            final HashMap<String, String> extensionMap = new HashMap<>();
            extensionMap.put("plv", String.valueOf(pageLevel));
            // The log URL is built only when the card is tapped, from the render object's book
            // trace, the fixed "33-8-1" code and the book ID.
            mLeftContainer.setOnClickListener(v -> listener.onClickListener(bookLeft, BiLogEngine.getInstance().buildUrl(renderObject.getBookTrace(),
                    "33-8-1", "" + bookLeft.bookId, extensionMap)));

            mCenterBookName.setText(bookCenter.bookName);
            setTagViewRes(mCenterTagTop, bookCenter.iconUrl, bookCenter.iconId);
            ImageLoadUtil.loadCenterCropRounded(mCenterCoverView, bookCenter.bookPic, 2);
            mCenterContainer.setOnClickListener(v -> listener.onClickListener(bookCenter, BiLogEngine.getInstance().buildUrl(renderObject.getBookTrace(),
                    "33-8-1", "" + bookCenter.bookId, extensionMap)));

            mRightBookName.setText(bookRight.bookName);
            setTagViewRes(mRightTagTop, bookRight.iconUrl, bookRight.iconId);
            ImageLoadUtil.loadCenterCropRounded(mRightCoverView, bookRight.bookPic, 2);
            mRightContainer.setOnClickListener(v -> listener.onClickListener(bookRight, BiLogEngine.getInstance().buildUrl(renderObject.getBookTrace(),
                    "33-8-1", "" + bookRight.bookId, extensionMap)));
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // A failure while clearing any image is logged under "recycled_tag" rather than thrown, so
        // the remaining calls in the block are skipped but recycling continues.
        try {
            mLeftTagTop.setImageBitmap(null);
            mLeftCoverView.setImageBitmap(null);

            mCenterTagTop.setImageBitmap(null);
            mCenterCoverView.setImageBitmap(null);

            mRightTagTop.setImageBitmap(null);
            mRightCoverView.setImageBitmap(null);

        } catch (Exception ex) {
            YYLog.logE("recycled_tag", ex.getMessage());
        }
    }
}
