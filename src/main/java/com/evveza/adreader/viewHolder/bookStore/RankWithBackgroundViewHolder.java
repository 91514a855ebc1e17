/*
 * Binds a ranking card that has a rounded background image, a title, a subtitle and three book
 * slots (left, center, right), each with a cover, a name and a rank badge. instantiateUI looks up
 * every view once, and renderView needs those fields to be set. renderView reads a FeedCard from
 * the render object's map, fills the views, records the three book ids in idList and attaches
 * click listeners. Each listener passes the clicked item and a trace string built by BiLogEngine
 * to the ViewHolderListener. viewRecycled clears the images when the row leaves the screen.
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

import imageloader.ImageLoadUtil;
import app.bean.BookInfo2;
import app.bean.FeedCard;

public class RankWithBackgroundViewHolder extends BaseViewHolder {
    //背景
    private ImageView mBackground;
    //标题
    private TextView mTitle;
    //副标题
    private TextView mSubTitle;
    //查看更多
    private TextView mMoreTextView;
    //箭头
    private ImageView mArrow;
    //第一个图标的背景
    private View mLeftContainer;
    //第一个图标
    private ImageView mLeftCoverView;
    //第一个图标的作者
    private TextView mLeftAuthor;
    //第一名图标
    private ImageView mTagOne;
    //第二个图标的背景
    private View mCenterContainer;
    //第二个图标
    private ImageView mCenterCoverView;
    //第二个图标的作者
    private TextView mCenterAuthor;
    //第二名图标
    private ImageView mTagTwo;
    //第三个图标的背景
    private View mRightContainer;
    //第三个图标
    private ImageView mRightCoverView;
    //第三个图标的作者
    private TextView mRightAuthor;
    //第三名图标
    private ImageView mTagThree;

    public RankWithBackgroundViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);

        // Each ID must exist in this row's layout, or the field stays null and renderView throws a
        // NullPointerException when it first uses it.
        mBackground = itemView.findViewById(R.id.rank_with_bg_background);
        mTitle = itemView.findViewById(R.id.rank_with_bg_title);
        mSubTitle = itemView.findViewById(R.id.rank_with_bg_subtitle);
        mMoreTextView = itemView.findViewById(R.id.rank_with_bg_more);
        mArrow = itemView.findViewById(R.id.iv_arrow);
        mLeftContainer = itemView.findViewById(R.id.rank_with_bg_left_container);
        mLeftCoverView = itemView.findViewById(R.id.rank_with_bg_left_cover);
        mLeftAuthor = itemView.findViewById(R.id.rank_with_bg_left_author);
        mTagOne = itemView.findViewById(R.id.iv_tag_1);
        mCenterContainer = itemView.findViewById(R.id.rank_with_bg_center_container);
        mCenterCoverView = itemView.findViewById(R.id.rank_with_bg_center_cover);
        mCenterAuthor = itemView.findViewById(R.id.rank_with_bg_center_author);
        mTagTwo = itemView.findViewById(R.id.iv_tag_2);
        mRightContainer = itemView.findViewById(R.id.rank_with_bg_right_container);
        mRightCoverView = itemView.findViewById(R.id.rank_with_bg_right_cover);
        mRightAuthor = itemView.findViewById(R.id.rank_with_bg_right_author);
        mTagThree = itemView.findViewById(R.id.iv_tag_3);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        // The object must be a BookStoreRenderObject; anything else throws ClassCastException.
        BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) object;
        // If no list is stored under mapKey, nothing below runs, so the views keep whatever the
        // previous bind put in them.
        List<Object> objectList = viewRenderObject.map.get(viewRenderObject.mapKey);
        if (objectList != null) {
            // Only the first element is read, and it must be a FeedCard; an empty list throws
            // IndexOutOfBoundsException.
            FeedCard feedCard = (FeedCard) objectList.get(0);
            ImageLoadUtil.loadCenterCropRounded(mBackground, feedCard.imageUrl, 5);
            mTitle.setText(feedCard.displayName);
            // The title is hidden first and shown only when displayName differs from the empty
            // string. A null displayName is not equal to "", so it is shown.
            mTitle.setVisibility(View.GONE);
            if (!"".equals(feedCard.displayName)) {
                mTitle.setVisibility(View.VISIBLE);
            }
            mSubTitle.setText(feedCard.subTitle);
            mSubTitle.setVisibility(View.GONE);
            if (!"".equals(feedCard.subTitle)) {
                mSubTitle.setVisibility(View.VISIBLE);
            }
            mMoreTextView.setVisibility(View.GONE);
            mArrow.setVisibility(View.GONE);
            // One map with the page level under "plv" is shared by the card listener and all three
            // book listeners created in this bind.
            HashMap<String, String> logMap = new HashMap<>();
            logMap.put("plv", String.valueOf(pageLevel));
            mMoreTextView.setOnClickListener(view -> {
                // The card-level click uses the section trace, the card id and event "33-6-2",
                // while book clicks below use the book trace, the book id and "33-8-1".
                listener.onClickListener(feedCard, BiLogEngine.getInstance().buildUrl(viewRenderObject.getSectionTrace(), "33-6-2",
                        viewRenderObject.id + "", logMap));
            });

            // entries must hold at least three books, read at indexes 0, 1 and 2 for the left,
            // center and right slots; fewer throws IndexOutOfBoundsException.
            BookInfo2 bookInfo2 = feedCard.entries.get(0);
            // Cleared before the puts, so ids from the card this holder showed before do not stay
            // behind after a rebind.
            idList.clear();
            // The left, center and right books are all keyed by bookId; the value records whether
            // source equals 3.
            idList.put(bookInfo2.bookId, 3 == bookInfo2.source);
            // The lambda captures this bind's BookInfo2; the next renderView replaces the
            // listener, so a click reports the book that is currently shown.
            mLeftContainer.setOnClickListener(view -> {
                listener.onClickListener(bookInfo2, BiLogEngine.getInstance().buildUrl(viewRenderObject.getBookTrace(), "33-8-1",
                        bookInfo2.bookId + "", logMap));
            });
            // The rank badge comes from the book's own iconUrl and iconId, not from its slot
            // position.
            setTagViewRes(mTagOne, bookInfo2.iconUrl, bookInfo2.iconId);
            ImageLoadUtil.loadCenterCropRounded(mLeftCoverView, bookInfo2.bookPic, 5);
            mLeftAuthor.setText(bookInfo2.bookName);

            BookInfo2 centerBookInfo = feedCard.entries.get(1);
            idList.put(centerBookInfo.bookId, 3 == centerBookInfo.source);
            mCenterContainer.setOnClickListener(view -> {
                listener.onClickListener(centerBookInfo, BiLogEngine.getInstance().buildUrl(viewRenderObject.getBookTrace(), "33-8-1",
                        centerBookInfo.bookId + "", logMap));
            });
            setTagViewRes(mTagTwo, centerBookInfo.iconUrl, centerBookInfo.iconId);
            ImageLoadUtil.loadCenterCropRounded(mCenterCoverView, centerBookInfo.bookPic, 5);
            mCenterAuthor.setText(centerBookInfo.bookName);

            BookInfo2 rightBookInfo = feedCard.entries.get(2);
            idList.put(rightBookInfo.bookId, 3 == rightBookInfo.source);
            mRightContainer.setOnClickListener(view -> {
                listener.onClickListener(rightBookInfo, BiLogEngine.getInstance().buildUrl(viewRenderObject.getBookTrace(), "33-8-1",
                        rightBookInfo.bookId + "", logMap));
            });
            setTagViewRes(mTagThree, rightBookInfo.iconUrl, rightBookInfo.iconId);
            ImageLoadUtil.loadCenterCropRounded(mRightCoverView, rightBookInfo.bookPic, 5);
            mRightAuthor.setText(rightBookInfo.bookName);
        }
    }

    /**
     * Only the seven images are cleared. Texts and listeners stay until the next renderView
     * overwrites them, and an exception here is logged under "recycled_tag" instead of being
     * thrown.
     */
    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            mBackground.setImageBitmap(null);
            mLeftCoverView.setImageBitmap(null);
            mCenterCoverView.setImageBitmap(null);
            mRightCoverView.setImageBitmap(null);
            mTagOne.setImageBitmap(null);
            mTagTwo.setImageBitmap(null);
            mTagThree.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
