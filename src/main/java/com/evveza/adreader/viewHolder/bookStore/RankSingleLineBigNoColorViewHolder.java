/*
 * Renders a single ranked book with its name, intro, score, category, completion state, word
 * count, tag and cover, and opens the book through the listener when the row is tapped.
 * instantiateUI caches the views, renderView binds the first book of the mapped list, and
 * viewRecycled releases the cover and tag bitmaps.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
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

public class RankSingleLineBigNoColorViewHolder extends BaseViewHolder {

    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mBookInfo;
    private TextView mBookScore;
    private ImageView mTagTopRight;
    /**
     * These views are package-private but are bound in instantiateUI alongside the private ones.
     */
    TextView authorTv;
    TextView stateTv;
    TextView wordsTv;
    View tagLine;
    public RankSingleLineBigNoColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View itemView, Activity activity) {
        super.instantiateUI(itemView, activity);
        mBookContainer = itemView.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = itemView.findViewById(R.id.iv_cover);
        mBookName = itemView.findViewById(R.id.tv_book_name);
        mBookInfo = itemView.findViewById(R.id.tv_book_info);
        mBookScore = itemView.findViewById(R.id.tv_book_score);
        mTagTopRight = itemView.findViewById(R.id.iv_tag);
        authorTv = itemView.findViewById(R.id.tv_author);
        stateTv = itemView.findViewById(R.id.tv_state);
        wordsTv = itemView.findViewById(R.id.tv_end_bottom);
        tagLine = itemView.findViewById(R.id.v_dis);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        BookStoreRenderObject obj = (BookStoreRenderObject) renderObject;
        changeViewHolderBackground();
        List<Object> list = obj.map.get(obj.mapKey);
        // If the map has no list for mapKey, the row keeps its previous content after the
        // background change.
        if (list == null) {
            return;
        }

        // The list must be non-empty, and its first entry must be a BookInfo2.
        BookInfo2 leftBook = (BookInfo2) list.get(0);

        idList.clear();
        idList.put(leftBook.bookId, 3 == leftBook.source);

        mBookName.setText(leftBook.bookName);
        mBookInfo.setText(leftBook.introOrRec);
        mBookScore.setText(leftBook.readerOrScore);
        // An empty or null classifySecondName hides both the category text and its divider. The
        // text is only replaced when non-empty, so a hidden view may still hold an older book's
        // text.
        authorTv.setVisibility(TextUtils.isEmpty(leftBook.classifySecondName)?View.GONE:View.VISIBLE);
        tagLine.setVisibility(TextUtils.isEmpty(leftBook.classifySecondName)?View.GONE:View.VISIBLE);
        if(!TextUtils.isEmpty(leftBook.classifySecondName)) {
            authorTv.setText(leftBook.classifySecondName);
        }
        // fullFlag 0 selects the not-finished string, and every other value, including negatives,
        // selects the finished one.
        stateTv.setText(leftBook.fullFlag == 0 ? R.string.book_detail_not_finish : R.string.book_detail_finish);
        wordsTv.setText(leftBook.wordsDesc);
        setTagViewRes(mTagTopRight, leftBook.iconUrl, leftBook.iconId);
        ImageLoadUtil.loadCenterCropRounded(mRoundCornerCoverView, leftBook.bookPic, 2);

        HashMap<String, String> map = new HashMap<>();
        map.put("plv", String.valueOf(pageLevel));
        // The trace URL is built at click time from the book trace, the book id as a string and
        // the "plv" map.
        mBookContainer.setOnClickListener(v -> listener.onClickListener(leftBook,BiLogEngine.getInstance().buildUrl(obj.getBookTrace(), "33-8-1", leftBook.bookId+"", map), obj.getBookAttr()));
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // A failure while releasing the bitmaps is only logged.
        try {
            mRoundCornerCoverView.setImageBitmap(null);
            mTagTopRight.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
