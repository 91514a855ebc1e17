/*
 * Renders a single ranked book row with a fixed first-place rank drawable, cover, name, intro,
 * author, reader figure, category and tag. Tapping the row hands the book, a trace URL and the
 * book attribute to the listener. Views are looked up once in instantiateUI and filled in
 * renderView from the first book of the mapped list. viewRecycled releases the bitmaps, including
 * the rank image.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.bean.BookInfo2;
import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;
import imageloader.ImageLoadUtil;

import java.util.HashMap;
import java.util.List;

public class RankSingleLineSmallNoColorViewHolder extends BaseViewHolder {
    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mBookInfo;
    private TextView mBookAuthor;
    private TextView mReaders;
    private TextView mUnit;
    private TextView mClassify;
    private ImageView mTagTopRight;
    private ImageView readRank;

    public RankSingleLineSmallNoColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        readRank = itemView.findViewById(R.id.tv_book_rank);
        mBookContainer = itemView.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = itemView.findViewById(R.id.iv_cover);
        mBookName = itemView.findViewById(R.id.tv_book_name);
        mBookInfo = itemView.findViewById(R.id.tv_book_info);
        mBookAuthor = itemView.findViewById(R.id.tv_book_author);
        mReaders = itemView.findViewById(R.id.tv_hot);
        mUnit = itemView.findViewById(R.id.tv_book_unit);
        mClassify = itemView.findViewById(R.id.tv_book_type);
        mTagTopRight = itemView.findViewById(R.id.iv_tag);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        BookStoreRenderObject obj = (BookStoreRenderObject) renderObject;
        changeViewHolderBackground();
        List<Object> list = obj.map.get(obj.mapKey);
        if (list == null) {
            return;
        }

        // The list must be non-empty and hold a BookInfo2 first, or the get or the cast throws.
        BookInfo2 book = (BookInfo2) list.get(0);

        idList.clear();
        idList.put(book.bookId, 3 == book.source);

        // The rank image is always vector_rank_first, whatever the book's position. It is set
        // again on each bind because viewRecycled clears it.
        readRank.setImageResource(R.drawable.vector_rank_first);
        mBookName.setText(book.bookName);
        mBookInfo.setText(book.introOrRec);
        mBookAuthor.setText(book.authorName);
        // Readers and unit start empty. Readers is then filled from readerOrScore, while the unit
        // stays blank in this layout.
        mReaders.setText("");
        mUnit.setText("");

        mReaders.setText(book.readerOrScore);
        // The category is padded with a space on each side, and a null classifySecondName shows as
        // " null " through string concatenation.
        mClassify.setText(" " + book.classifySecondName + " ");

        setTagViewRes(mTagTopRight, book.iconUrl, book.iconId);

        // The map is built once per bind and captured by the click lambda, so it carries pageLevel
        // as it was at bind time.
        HashMap<String, String> map = new HashMap<>();
        map.put("plv", String.valueOf(pageLevel));
        ImageLoadUtil.loadCenterCropRounded(mRoundCornerCoverView, book.bookPic, 2);
        mBookContainer.setOnClickListener(v -> listener.onClickListener(book,BiLogEngine.getInstance().buildUrl(obj.getBookTrace(), "33-8-1", book.bookId+"", map), obj.getBookAttr()));
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // A failure while releasing the cover, tag or rank bitmaps is logged and does not stop
        // recycling.
        try {
            mRoundCornerCoverView.setImageBitmap(null);
            mTagTopRight.setImageBitmap(null);
            readRank.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
