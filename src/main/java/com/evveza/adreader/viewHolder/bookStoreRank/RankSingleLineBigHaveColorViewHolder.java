/*
 * Binds one large rank row with an optional colour theme. instantiateUI caches the row's views and
 * the activity. renderView fills the name, blurb, author, category and corner tag from the first
 * BookStoreRankNativeListBean under the render object's map key, then styles the background and
 * blurb colour from object.color. Taps on the row and on the read button go to separate listener
 * callbacks, each carrying the same kind of event key.
 */
package com.evveza.adreader.viewHolder.bookStoreRank;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class RankSingleLineBigHaveColorViewHolder extends BaseViewHolder {
    /**
     * Used by renderView to read colour resources. It is assigned both in the constructor and in
     * instantiateUI.
     */
    private Activity mActivity;
    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private TextView mBookAuthor;
    private TextView mBookInfo;
    private TextView mClassify;
    private TextView mBtnRead;
    private ImageView mTagTopRight;

    public RankSingleLineBigHaveColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        mActivity = activity;
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        mBookContainer = view.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = view.findViewById(R.id.iv_cover);
        mBookName = view.findViewById(R.id.tv_book_name);
        mBookInfo = view.findViewById(R.id.tv_book_info);
        mBookAuthor = view.findViewById(R.id.tv_book_author);
        mClassify = view.findViewById(R.id.tv_book_type);
        mBtnRead = view.findViewById(R.id.button_read_book);
        mTagTopRight = view.findViewById(R.id.iv_tag);
        mActivity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        BookStoreRenderObject object = (BookStoreRenderObject) renderObject;
        List<Object> objectList = object.map.get(object.mapKey);
        if (objectList != null) {
            BookStoreRankNativeListBean book = (BookStoreRankNativeListBean) objectList.get(0);
            // idList is reset so it holds only this book's id, mapped to whether its source equals
            // 3.
            idList.clear();
            idList.put(book.getId(), (3 == book.getSource()));
            mBookName.setText(book.getBookName());
            // The recommend text is shown unless it is exactly empty. For example, a recommend of
            // "" shows the intro instead, with whitespace removed. A null recommend is not equal
            // to "", so it takes the second branch.
            if ("".equals(book.getRecommend())) {
                mBookInfo.setText(AppHelper.removeWhitespace(book.getIntro()));
            } else {
                mBookInfo.setText(AppHelper.removeWhitespace(book.getRecommend()));
            }
            mBookAuthor.setText(book.getAuthorName());
            mClassify.setText(" " + book.getClassifySecondName() + " ");
            setTagViewRes(mTagTopRight, book.getIconUrl(), book.getIconId());
            // Values 1 to 3 each pick a drawable background and a matching blurb colour. Value 0
            // gives a plain white background with the black999 text colour. Any other value
            // matches no case, so the container and blurb keep whatever styling they already had.
            switch (object.color) {
                case 1:
                    mBookContainer.setBackgroundResource(R.drawable.bg_rank_pink_rectangle);
                    mBookInfo.setTextColor(mActivity.getResources().getColor(R.color.rank_pink));
                    break;
                case 2:
                    mBookContainer.setBackgroundResource(R.drawable.bg_rank_yellow_rectangle);
                    mBookInfo.setTextColor(mActivity.getResources().getColor(R.color.rank_yellow));
                    break;
                case 3:
                    mBookContainer.setBackgroundResource(R.drawable.bg_rank_blue_rectangle);
                    mBookInfo.setTextColor(mActivity.getResources().getColor(R.color.rank_blue));
                    break;
                case 0:
                    mBookContainer.setBackgroundColor(0xFFFFFFFF);
                    mBookInfo.setTextColor(mActivity.getResources().getColor(R.color.black999));
                    break;
            }
            ImageLoadUtil.loadCenterCropRounded(mRoundCornerCoverView, book.getBookPic(), 5);
            // Both listeners build the event key at tap time from the current book trace, the
            // fixed code and the book id. Only the callback differs: onClickListener for the row
            // and onReadBtnClickListener for the read button.
            mBookContainer.setOnClickListener(v -> listener.onClickListener(book,
                    BiLogEngine.getInstance().buildEventKey(object.getBookTrace(), "34-3-1", book.getId() + "")));
            mBtnRead.setOnClickListener(v -> listener.onReadBtnClickListener(book,
                    BiLogEngine.getInstance().buildEventKey(object.getBookTrace(), "34-3-1", book.getId() + "")));
        }
    }


}
