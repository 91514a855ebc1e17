/*
 * Binds one store row of four ranked books (left, middle-left, middle-right, right) onto an item
 * view. instantiateUI must run before renderView, because it looks up each slot's container,
 * cover, corner tag, name and info line once and keeps them in fields. renderView reads four
 * BookInfo2 entries from the render object's map and fills each slot. It uses fnType to pick what
 * the info line shows, and it wires clicks to the listener with a log URL. viewRecycled clears the
 * cover and tag images set during rendering.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import app.bean.BookInfo2;
import imageloader.ImageLoadUtil;

public class RankLineFourViewHolder extends BaseViewHolder {

    /**
     * Each slot has its own group of five views. The groups mirror each other, so any change to
     * one slot usually has to be made to all four.
     */
    private View mLeftContainer;
    private ImageView mLeftTagTop;
    private ImageView mLeftCoverView;
    private TextView mLeftBookName;
    private TextView mLeftBookInfo;

    private View mMidlContainer;
    private ImageView mMidlTagTop;
    private ImageView mMidlCoverView;
    private TextView mMidlBookName;
    private TextView mMidlBookInfo;

    private View mMidrContainer;
    private ImageView mMidrTagTop;
    private ImageView mMidrCoverView;
    private TextView mMidrBookName;
    private TextView mMidrBookInfo;

    private View mRightContainer;
    private ImageView mRightTagTop;
    private ImageView mRightCoverView;
    private TextView mRightBookName;
    private TextView mRightBookInfo;

    public RankLineFourViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        // Every slot's IDs follow the same book_<slot>_container/cover/tag/name/des pattern in the
        // row layout, and renderView uses these fields without null checks.
        mLeftContainer = itemView.findViewById(R.id.book_left_container);
        mLeftCoverView = itemView.findViewById(R.id.book_left_cover);
        mLeftTagTop = itemView.findViewById(R.id.book_left_tag);
        mLeftBookName = itemView.findViewById(R.id.book_left_name);
        mLeftBookInfo = itemView.findViewById(R.id.book_left_des);

        mMidlContainer = itemView.findViewById(R.id.book_midl_container);
        mMidlCoverView = itemView.findViewById(R.id.book_midl_cover);
        mMidlTagTop = itemView.findViewById(R.id.book_midl_tag);
        mMidlBookName = itemView.findViewById(R.id.book_midl_name);
        mMidlBookInfo = itemView.findViewById(R.id.book_midl_des);

        mMidrContainer = itemView.findViewById(R.id.book_midr_container);
        mMidrCoverView = itemView.findViewById(R.id.book_midr_cover);
        mMidrTagTop = itemView.findViewById(R.id.book_midr_tag);
        mMidrBookName = itemView.findViewById(R.id.book_midr_name);
        mMidrBookInfo = itemView.findViewById(R.id.book_midr_des);

        mRightContainer = itemView.findViewById(R.id.book_right_container);
        mRightCoverView = itemView.findViewById(R.id.book_right_cover);
        mRightTagTop = itemView.findViewById(R.id.book_right_tag);
        mRightBookName = itemView.findViewById(R.id.book_right_name);
        mRightBookInfo = itemView.findViewById(R.id.book_right_des);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void renderView(final Object item, final ViewHolderListener listener) {
        super.renderView(item, listener);
        // The item must be a BookStoreRenderObject; any other type throws ClassCastException here.
        BookStoreRenderObject renderObject = (BookStoreRenderObject) item;

        changeViewHolderBackground();

        // The books for this row are looked up by mapKey in the shared map. If there is no entry,
        // the whole body below is skipped and the views keep whatever an earlier bind left in
        // them.
        List<Object> lines = renderObject.map.get(renderObject.mapKey);

        if (lines != null) {
            // The list must hold at least four BookInfo2 entries in slot order. A shorter list
            // throws IndexOutOfBoundsException, and entries after the fourth are ignored.
            BookInfo2 bookLeft = (BookInfo2) lines.get(0);
            BookInfo2 bookMidl = (BookInfo2) lines.get(1);
            BookInfo2 bookMidr = (BookInfo2) lines.get(2);
            BookInfo2 bookRight = (BookInfo2) lines.get(3);

            // idList is rebuilt from scratch on each bind, so a recycled holder keeps no IDs from
            // its previous row. Each book ID maps to whether that book's source equals 3.
            idList.clear();
            idList.put(bookLeft.bookId, 3 == bookLeft.source);
            idList.put(bookMidl.bookId, 3 == bookMidl.source);
            idList.put(bookMidr.bookId, 3 == bookMidr.source);
            idList.put(bookRight.bookId, 3 == bookRight.source);

            // fnType picks the info line. With 0 it is hidden, 1 shows readerOrScore in
            // color_E36035, and 2 shows the shortened tag text in black999. Any other value hides
            // it the same way 0 does.
            if (renderObject.fnType == 0) {
                mLeftBookInfo.setVisibility(View.GONE);
                mMidlBookInfo.setVisibility(View.GONE);
                mMidrBookInfo.setVisibility(View.GONE);
                mRightBookInfo.setVisibility(View.GONE);
            } else if (renderObject.fnType == 1) {
                mLeftBookInfo.setVisibility(View.VISIBLE);
                mMidlBookInfo.setVisibility(View.VISIBLE);
                mMidrBookInfo.setVisibility(View.VISIBLE);
                mRightBookInfo.setVisibility(View.VISIBLE);

                // Colors are resolved through the application context on every bind, not cached,
                // so each bind picks up the current resource value.
                mLeftBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_E36035));
                mMidlBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_E36035));
                mMidrBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_E36035));
                mRightBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.color_E36035));
                mLeftBookInfo.setText(bookLeft.readerOrScore);
                mMidlBookInfo.setText(bookMidl.readerOrScore);
                mMidrBookInfo.setText(bookMidr.readerOrScore);
                mRightBookInfo.setText(bookRight.readerOrScore);
            } else if (renderObject.fnType == 2) {
                mLeftBookInfo.setVisibility(View.VISIBLE);
                mMidlBookInfo.setVisibility(View.VISIBLE);
                mMidrBookInfo.setVisibility(View.VISIBLE);
                mRightBookInfo.setVisibility(View.VISIBLE);

                mLeftBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.black999));
                mMidlBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.black999));
                mMidrBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.black999));
                mRightBookInfo.setTextColor(EvveZaApplication.getContext().getResources().getColor(R.color.black999));
                // classifyOrTag goes through getTagInfo, so a comma list such as "A,BC" is
                // displayed as "A·BC".
                mLeftBookInfo.setText(getTagInfo(bookLeft.classifyOrTag));
                mMidlBookInfo.setText(getTagInfo(bookMidl.classifyOrTag));
                mMidrBookInfo.setText(getTagInfo(bookMidr.classifyOrTag));
                mRightBookInfo.setText(getTagInfo(bookRight.classifyOrTag));
            } else {
                mLeftBookInfo.setVisibility(View.GONE);
                mMidlBookInfo.setVisibility(View.GONE);
                mMidrBookInfo.setVisibility(View.GONE);
                mRightBookInfo.setVisibility(View.GONE);
            }

            // The name, corner tag and cover are set for every fnType. Only the info line depends
            // on it.
            mLeftBookName.setText(bookLeft.bookName);
            setTagViewRes(mLeftTagTop, bookLeft.iconUrl, bookLeft.iconId);
            ImageLoadUtil.loadFitCenterRounded(mLeftCoverView, bookLeft.bookPic, 2);
            // One map is shared by all eight click listeners in this row. It captures pageLevel as
            // it is at bind time, under the key "plv".
            final HashMap<String, String> extensionMap = new HashMap<>();
            extensionMap.put("plv", String.valueOf(pageLevel));
            // The info line and the container both trigger the same click, so tapping the text
            // opens the book just as tapping the card does. The log URL is built when the click
            // happens, not when the row is bound.
            mLeftBookInfo.setOnClickListener(v -> listener.onClickListener(bookLeft, BiLogEngine.getInstance().buildUrl(renderObject.getBookTrace(),
                    "33-8-1", "" + bookLeft.bookId, extensionMap)));

            mLeftContainer.setOnClickListener(v -> listener.onClickListener(bookLeft, BiLogEngine.getInstance().buildUrl(renderObject.getBookTrace(),
                    "33-8-1", "" + bookLeft.bookId, extensionMap)));

            // The middle-left slot repeats the left slot's steps with its own views and book.
            mMidlBookName.setText(bookMidl.bookName);
            setTagViewRes(mMidlTagTop, bookMidl.iconUrl, bookMidl.iconId);
            ImageLoadUtil.loadFitCenterRounded(mMidlCoverView, bookMidl.bookPic, 2);
            mMidlBookInfo.setOnClickListener(v -> listener.onClickListener(bookMidl, BiLogEngine.getInstance().buildUrl(renderObject.getBookTrace(),
                    "33-8-1", "" + bookMidl.bookId, extensionMap)));
            mMidlContainer.setOnClickListener(v -> listener.onClickListener(bookMidl, BiLogEngine.getInstance().buildUrl(renderObject.getBookTrace(),
                    "33-8-1", "" + bookMidl.bookId, extensionMap)));

            // The middle-right slot repeats the same steps.
            mMidrBookName.setText(bookMidr.bookName);
            setTagViewRes(mMidrTagTop, bookMidr.iconUrl, bookMidr.iconId);
            ImageLoadUtil.loadFitCenterRounded(mMidrCoverView, bookMidr.bookPic, 2);
            mMidrBookInfo.setOnClickListener(v -> listener.onClickListener(bookMidr, BiLogEngine.getInstance().buildUrl(renderObject.getBookTrace(),
                    "33-8-1", "" + bookMidr.bookId, extensionMap)));
            mMidrContainer.setOnClickListener(v -> listener.onClickListener(bookMidr, BiLogEngine.getInstance().buildUrl(renderObject.getBookTrace(),
                    "33-8-1", "" + bookMidr.bookId, extensionMap)));

            // The right slot repeats the same steps, which completes all four cards.
            mRightBookName.setText(bookRight.bookName);
            setTagViewRes(mRightTagTop, bookRight.iconUrl, bookRight.iconId);
            ImageLoadUtil.loadFitCenterRounded(mRightCoverView, bookRight.bookPic, 2);
            mRightBookInfo.setOnClickListener(v -> listener.onClickListener(bookRight, BiLogEngine.getInstance().buildUrl(renderObject.getBookTrace(),
                    "33-8-1", "" + bookRight.bookId, extensionMap)));
            mRightContainer.setOnClickListener(v -> listener.onClickListener(bookRight, BiLogEngine.getInstance().buildUrl(renderObject.getBookTrace(),
                    "33-8-1", "" + bookRight.bookId, extensionMap)));
        }
    }

    /**
     * Shortens a comma-separated tag list to fit the info line. With one piece, it returns that
     * piece unchanged; trailing empty pieces are dropped by split, so "A," gives "A". Otherwise
     * only the first two pieces count. If their combined length exceeds 4, the first piece is
     * returned alone; if not, both are joined with "·". For example, "AB,CD,EF" gives 2+2=4, so
     * the result is "AB·CD", while "ABC,DE" gives 5, so the result is "ABC". A null tag throws
     * NullPointerException.
     */
    private String getTagInfo(String tag) {
        String[] split = tag.split(",");
        if (split.length == 1) {
            return split[0];
        }
        String tag1 = split[0];
        String tag2 = split[1];
        if (tag1.length() + tag2.length() > 4) {
            return tag1;
        } else {
            return tag1 + "·" + tag2;
        }
    }


    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Any exception while clearing images is logged under "recycled_tag" and swallowed, so
        // recycling never propagates a failure.
        try {
            mLeftTagTop.setImageBitmap(null);
            mLeftCoverView.setImageBitmap(null);

            mMidlTagTop.setImageBitmap(null);
            mMidlCoverView.setImageBitmap(null);

            mMidrTagTop.setImageBitmap(null);
            mMidrCoverView.setImageBitmap(null);

            mRightTagTop.setImageBitmap(null);
            mRightCoverView.setImageBitmap(null);

        } catch (Exception ex) {

            YYLog.logE("recycled_tag", ex.getMessage());
        }
    }
}
