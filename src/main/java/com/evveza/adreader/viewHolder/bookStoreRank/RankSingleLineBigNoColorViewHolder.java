/*
 * Binds one large rank row without a colour theme. renderView takes the first
 * BookStoreRankNativeListBean under the render object's map key and fills the name, blurb, author,
 * a count line, category and corner tag, then loads the rounded cover. A tap on the row container
 * passes the book and a tap-time event key to the listener.
 */
package com.evveza.adreader.viewHolder.bookStoreRank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreRankNativeListBean;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import imageloader.ImageLoadUtil;

import java.util.List;

public class RankSingleLineBigNoColorViewHolder extends BaseViewHolder {
    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mBookAuthor;
    private TextView mBookInfo;
    private TextView mClassify;
    private TextView mWords;
    private ImageView mTagTopRight;

    public RankSingleLineBigNoColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        mBookContainer = view.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = view.findViewById(R.id.iv_cover);
        mBookName = view.findViewById(R.id.tv_book_name);
        mBookInfo = view.findViewById(R.id.tv_book_info);
        mBookAuthor = view.findViewById(R.id.tv_book_author);
        mWords = view.findViewById(R.id.tv_hot);
        mClassify = view.findViewById(R.id.tv_book_type);
        mTagTopRight = view.findViewById(R.id.iv_tag);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        BookStoreRenderObject object = (BookStoreRenderObject) renderObject;
        List<Object> objectList = object.map.get(object.mapKey);
        if (objectList != null) {
            BookStoreRankNativeListBean book = (BookStoreRankNativeListBean) objectList.get(0);
            // Emptying idList before the put means it only ever describes the book in this row.
            // The value records whether the source equals 3.
            idList.clear();
            idList.put(book.getId(), (3 == book.getSource()));
            mBookName.setText(book.getBookName());
            // The intro stands in only when recommend is exactly ""; any other value, null
            // included, goes to the recommend branch. Either text has its whitespace removed
            // first.
            if ("".equals(book.getRecommend())) {
                mBookInfo.setText(AppHelper.removeWhitespace(book.getIntro()));
            } else {
                mBookInfo.setText(AppHelper.removeWhitespace(book.getRecommend()));
            }
            mBookAuthor.setText(book.getAuthorName());
            // For a null or empty reader description, the line shows the formatted word count
            // followed by a fixed suffix. Otherwise it shows the description with object.unit
            // appended; for example, a description "12" is shown as "12" plus unit.
            if (TextUtils.isEmpty(book.getReaderDesc())) {
                mWords.setText(AppHelper.formatCount(book.getWords()) + "万字");
            } else {
                mWords.setText(book.getReaderDesc() + object.unit);
            }
            mClassify.setText(" " + book.getClassifySecondName() + " ");
            setTagViewRes(mTagTopRight, book.getIconUrl(), book.getIconId());
            ImageLoadUtil.loadCenterCropRounded(mRoundCornerCoverView, book.getBookPic(), 5);
            // The click key is computed when tapped, from the book trace, the fixed code and the
            // book id.
            mBookContainer.setOnClickListener(v -> listener.onClickListener(book, BiLogEngine.getInstance().buildEventKey(object.getBookTrace(), "34-3-1", book.getId() + "")));
        }
    }


}
