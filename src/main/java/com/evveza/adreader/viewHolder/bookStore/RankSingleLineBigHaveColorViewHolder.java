/*
 * Renders a single featured book from a ranking list, with a cover whose width is derived from the
 * screen width. The constructor fixes that width once. renderView fills the name, intro,
 * second-level category and tag, resizes and loads the cover, and wires two click targets, the
 * whole row and a read button, to separate listener callbacks. Both callbacks receive the book, a
 * trace URL and the render object's book attribute, and viewRecycled clears the cover and tag
 * bitmaps.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.bean.BookInfo2;
import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;
import imageloader.ImageLoadUtil;

import java.util.HashMap;
import java.util.List;

public class RankSingleLineBigHaveColorViewHolder extends BaseViewHolder {

    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mBookInfo;
    private TextView mBookAuthor;
    private TextView mBtnRead;
    private ImageView mTagTopRight;

    /**
     * This is the cover width in pixels: the screen width minus 96dp, split in three. On a 1080px
     * screen where 96dp is 288px it is (1080 - 288) / 3 = 264, and integer division drops any
     * remainder.
     */
    private int mImageW;
    private int lineFourH;

    public RankSingleLineBigHaveColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        mImageW = (DeviceInfoCache.getInstance().getDisplayMetrics().widthPixels - AppHelper.dpToPx(96.0F)) / 3;
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        mBookContainer = itemView.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = itemView.findViewById(R.id.iv_cover);
        mBookName = itemView.findViewById(R.id.tv_book_name);
        mBookInfo = itemView.findViewById(R.id.tv_book_info);
        mBookAuthor = itemView.findViewById(R.id.tv_book_author);
        mBtnRead = itemView.findViewById(R.id.button_read_book);
        mTagTopRight = itemView.findViewById(R.id.iv_tag);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        BookStoreRenderObject obj = (BookStoreRenderObject) renderObject;
        changeViewHolderBackground();
        List<Object> list = obj.map.get(obj.mapKey);
        // If the list is missing, the row keeps its previous content after the background change.
        if (list == null) {
            return;
        }

        // Only the first entry is used, so an empty list throws IndexOutOfBoundsException.
        BookInfo2 leftBook = (BookInfo2) list.get(0);

        idList.clear();
        idList.put(leftBook.bookId, 3 == leftBook.source);

        mBookName.setText(leftBook.bookName);
        mBookInfo.setText(leftBook.introOrRec);
        // The author view is filled from classifySecondName, not from an author field.
        mBookAuthor.setText(leftBook.classifySecondName);
        setTagViewRes(mTagTopRight, leftBook.iconUrl, leftBook.iconId);

        // The cast requires the cover's parent to be a ConstraintLayout. The width is written into
        // the existing params object at once, and setLayoutParams is posted to the view's queue so
        // the new size is applied through a layout request after the current pass.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRoundCornerCoverView.getLayoutParams();
        layoutParams.width = mImageW;
        mRoundCornerCoverView.post(() -> mRoundCornerCoverView.setLayoutParams(layoutParams));
        ImageLoadUtil.loadCenterCropRounded(mRoundCornerCoverView, leftBook.bookPic, 2);

        HashMap<String, String> map = new HashMap<>();
        map.put("plv", String.valueOf(pageLevel));
        // Both handlers build the same trace URL at click time from one shared map, and only the
        // listener method differs.
        mBookContainer.setOnClickListener(v -> listener.onClickListener(leftBook, BiLogEngine.getInstance().buildUrl(obj.getBookTrace(), "33-8-1", leftBook.bookId+"", map), obj.getBookAttr()));
        mBtnRead.setOnClickListener(v -> listener.onReadBtnClickListener(leftBook, BiLogEngine.getInstance().buildUrl(obj.getBookTrace(), "33-8-1", leftBook.bookId+"", map), obj.getBookAttr()));
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // A failure while releasing the bitmaps is logged and does not stop recycling.
        try {
            mRoundCornerCoverView.setImageBitmap(null);
            mTagTopRight.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
