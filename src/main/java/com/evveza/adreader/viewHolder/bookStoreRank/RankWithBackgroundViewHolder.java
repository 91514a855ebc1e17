/*
 * Binds a rank header card made of a background image, an optional title and subtitle, and three
 * book slots placed left, centre and right. renderView takes the FeedCard stored first under the
 * render object's map key and fills the header from it. It then binds card entries 0, 1 and 2 to
 * the three slots, recording each book in idList and wiring a tap on each slot container to the
 * listener with a book-level event key. The "more" text and arrow are hidden, though the more view
 * still gets a section-level click handler.
 */
package com.evveza.adreader.viewHolder.bookStoreRank;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import imageloader.ImageLoadUtil;

import java.util.List;

import app.bean.BookInfo2;
import app.bean.FeedCard;

/**
 * 排行榜头部
 */
public class RankWithBackgroundViewHolder extends BaseViewHolder {
    // 背景图
    private ImageView mBackground;
    // 标题栏
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mMoreTextView;
    private ImageView mArrow;
    // 图书布局
    // 第一本书
    private ImageView mTagOne;
    private ImageView mLeftCoverView;
    private TextView mLeftAuthor;
    private View mLeftContainer;
    // 第二本书
    private View mCenterContainer;
    private ImageView mCenterCoverView;
    private TextView mCenterAuthor;
    private ImageView mTagTwo;
    // 第三本书
    private View mRightContainer;
    private ImageView mTagThree;
    private ImageView mRightCoverView;
    private TextView mRightAuthor;

    public RankWithBackgroundViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        mBackground = view.findViewById(R.id.rank_with_bg_background);
        mTitle = view.findViewById(R.id.rank_with_bg_title);
        mSubTitle = view.findViewById(R.id.rank_with_bg_subtitle);
        mMoreTextView = view.findViewById(R.id.rank_with_bg_more);
        mArrow = view.findViewById(R.id.iv_arrow);
        // 第一本书
        mLeftContainer = view.findViewById(R.id.rank_with_bg_left_container);
        mLeftCoverView = view.findViewById(R.id.rank_with_bg_left_cover);
        mLeftAuthor = view.findViewById(R.id.rank_with_bg_left_author);
        mTagOne = view.findViewById(R.id.iv_tag_1);
        // 第二本书
        mCenterContainer = view.findViewById(R.id.rank_with_bg_center_container);
        mCenterCoverView = view.findViewById(R.id.rank_with_bg_center_cover);
        mCenterAuthor = view.findViewById(R.id.rank_with_bg_center_author);
        mTagTwo = view.findViewById(R.id.iv_tag_2);
        // 第三本书
        mRightContainer = view.findViewById(R.id.rank_with_bg_right_container);
        mRightCoverView = view.findViewById(R.id.rank_with_bg_right_cover);
        mRightAuthor = view.findViewById(R.id.rank_with_bg_right_author);
        mTagThree = view.findViewById(R.id.iv_tag_3);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        BookStoreRenderObject object = (BookStoreRenderObject) renderObject;
        List<Object> objectList = object.map.get(object.mapKey);
        if (objectList != null) {
            // Only the first list item is read, and it must be a FeedCard. Its entries must hold
            // at least three books, because indexes 0, 1 and 2 are read with no size check.
            FeedCard card = (FeedCard) objectList.get(0);
            // The background goes through the same rounded center-crop loader as the covers.
            ImageLoadUtil.loadCenterCropRounded(mBackground, card.imageUrl, 5);
            mTitle.setText(card.displayName);
            // Each label is hidden first and shown again only when its text is not exactly empty.
            // A null displayName is not equal to "", so it leaves the title visible.
            mTitle.setVisibility(View.GONE);
            if (!"".equals(card.displayName)) {
                mTitle.setVisibility(View.VISIBLE);
            }
            mSubTitle.setText(card.subTitle);
            mSubTitle.setVisibility(View.GONE);
            if (!"".equals(card.subTitle)) {
                mSubTitle.setVisibility(View.VISIBLE);
            }
            mMoreTextView.setVisibility(View.GONE);
            mArrow.setVisibility(View.GONE);
            // This key uses the section trace and the render object's id rather than a book id,
            // together with its own fixed code.
            mMoreTextView.setOnClickListener(v -> listener.onClickListener(card,
                    BiLogEngine.getInstance().buildEventKey(object.getSectionTrace(),
                            "34-2-2", object.id + "")));

            // 第一本书
            BookInfo2 bookInfo2 = card.entries.get(0);
            // idList is cleared only once, before the first book. The second and third puts add to
            // it, so after rendering it holds all three entry ids, each mapped to whether that
            // book's source equals 3.
            idList.clear();
            idList.put(bookInfo2.id, (3 == bookInfo2.source));
            // Each slot's listener captures its own BookInfo2 and builds the key at tap time from
            // the book trace, the fixed code and that book's id.
            mLeftContainer.setOnClickListener(v -> listener.onClickListener(bookInfo2,
                    BiLogEngine.getInstance().buildEventKey(object.getBookTrace(),
                            "34-3-1", bookInfo2.id + "")));
            setTagViewRes(mTagOne, bookInfo2.iconUrl, bookInfo2.iconId);
            ImageLoadUtil.loadCenterCropRounded(mLeftCoverView, bookInfo2.bookPic, 5);
            // The view named author shows the book name.
            mLeftAuthor.setText(bookInfo2.bookName);
            // The centre slot repeats the left slot's steps with entry 1: idList entry, click key,
            // tag, cover and name.
            BookInfo2 centerBookInfo = card.entries.get(1);
            // 第二本书
            idList.put(centerBookInfo.id, (3 == centerBookInfo.source));
            mCenterContainer.setOnClickListener(v -> listener.onClickListener(centerBookInfo,
                    BiLogEngine.getInstance().buildEventKey(object.getBookTrace(),
                            "34-3-1", centerBookInfo.id + "")));
            setTagViewRes(mTagTwo, centerBookInfo.iconUrl, centerBookInfo.iconId);
            ImageLoadUtil.loadCenterCropRounded(mCenterCoverView, centerBookInfo.bookPic, 5);
            mCenterAuthor.setText(centerBookInfo.bookName);
            // Entry 2 fills the right slot in the same order.
            BookInfo2 rightBookInfo = card.entries.get(2);
            // 第三本书
            idList.put(rightBookInfo.id, (3 == rightBookInfo.source));
            mRightContainer.setOnClickListener(v -> listener.onClickListener(rightBookInfo,
                    BiLogEngine.getInstance().buildEventKey(object.getBookTrace(),
                            "34-3-1", rightBookInfo.id + "")));
            setTagViewRes(mTagThree, rightBookInfo.iconUrl, rightBookInfo.iconId);
            ImageLoadUtil.loadCenterCropRounded(mRightCoverView, rightBookInfo.bookPic, 5);
            mRightAuthor.setText(rightBookInfo.bookName);
        }
    }
}
