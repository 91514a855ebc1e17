/*
 * Binds one book card in the condition search results from the first element of a render object's
 * list. The card shows the title, text taken from the recommendation or the intro, the author, a
 * hint line that depends on the sort order, a corner badge and a rounded cover. The render
 * object's orderBy string chooses which field feeds the hint line. Clicking the card passes the
 * book bean and the render object's prefix to the holder's listener. The inherited idList is reset
 * on each bind so it holds only this card's id.
 */
package com.evveza.adreader.viewHolder.bookVault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.List;

import imageloader.ImageLoadUtil;

public class BookVaultConditionNormalViewHolder extends BaseViewHolder {
    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private ImageView mRoundCornerTopLeft;

    private TextView mBookName;
    private TextView mBookInfo;
    private TextView mBookAuthor;
    private TextView mTextRed;

    public BookVaultConditionNormalViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI( View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        mBookContainer = rootView.findViewById(R.id.rl_bg);
        mRoundCornerCoverView = rootView.findViewById(R.id.iv_cover);
        mRoundCornerTopLeft = rootView.findViewById(R.id.iv_mark);
        mBookName = rootView.findViewById(R.id.tv_book_name);
        mBookInfo = rootView.findViewById(R.id.tv_book_info);
        mBookAuthor = rootView.findViewById(R.id.tv_book_author);
        mTextRed = rootView.findViewById(R.id.tv_hot1);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object obj, ViewHolderListener listener) {
        super.renderView(obj, listener);
        BookVaultConditionRenderObject renderObject = (BookVaultConditionRenderObject) obj;
        List<Object> list = renderObject.list;
        // A null or empty list leaves every view as the previous bind left it.
        if (list != null) {
            if (list.size() > 0) {
                final BookVaultConditionSearchDataBean bookItemBean = (BookVaultConditionSearchDataBean) renderObject.list.get(0);
                // idList maps the book id to whether its source equals 3; clearing it first keeps
                // a single entry per bind.
                idList.clear();
                idList.put(bookItemBean.getId(), 3 == bookItemBean.getSource());
                mBookName.setText(bookItemBean.getBookName());
                // Only an exact empty string falls back to the intro; a null recommendation still
                // goes to the recommendation branch.
                if ("".equals(bookItemBean.getRecommend())) {
                    mBookInfo.setText(AppHelper.removeWhitespace(bookItemBean.getIntro()));
                } else {
                    mBookInfo.setText(AppHelper.removeWhitespace(bookItemBean.getRecommend()));
                }
                String orderBy = renderObject.orderBy;
                // orderBy must be non-null, because a switch on a null String throws
                // NullPointerException. Any value other than the three cases leaves the hint text
                // from the last bind.
                switch (orderBy) {
                    case "readers":
                        mTextRed.setText(bookItemBean.getReaderDesc());
                        break;
                    case "cpsUpdateTime":
                        mTextRed.setText(AppHelper.formatChapterUpdateTime(bookItemBean.getUpdateTime()));
                        break;
                    case "createTime":
                        mTextRed.setText(AppHelper.formatChapterUpdateTime(bookItemBean.getCreateTime()));
                        break;
                    default:
                        break;
                }
                mBookAuthor.setText(bookItemBean.getAuthorName());
                // The badge is made visible before the id is checked so that a recycled holder
                // hidden by id 0 shows it again. Id 0 hides it, ids 1 to 6 each pick a drawable,
                // and any other id shows the view with the image it already had.
                mRoundCornerTopLeft.setVisibility(View.VISIBLE);
                if (bookItemBean.getIconId() == 0) {
                    mRoundCornerTopLeft.setVisibility(View.GONE);
                } else if (bookItemBean.getIconId() == 1) {
                    mRoundCornerTopLeft.setImageResource(R.drawable.book_store_renqi);
                } else if (bookItemBean.getIconId() == 2) {
                    mRoundCornerTopLeft.setImageResource(R.drawable.book_store_dujia);
                } else if (bookItemBean.getIconId() == 3) {
                    mRoundCornerTopLeft.setImageResource(R.drawable.book_store_huobao);
                } else if (bookItemBean.getIconId() == 4) {
                    mRoundCornerTopLeft.setImageResource(R.drawable.book_store_qianli);
                } else if (bookItemBean.getIconId() == 5) {
                    mRoundCornerTopLeft.setImageResource(R.drawable.book_store_jingpin);
                } else if (bookItemBean.getIconId() == 6) {
                    mRoundCornerTopLeft.setImageResource(R.drawable.book_store_gaofne);
                }
                // The cover is loaded center-cropped with corner radius 5.
                ImageLoadUtil.loadCenterCropRounded(mRoundCornerCoverView, bookItemBean.getBookPic(), 5);
                // The listener captures this bind's bean and renderObject, so a click reports the
                // book and prefix bound at this point.
                mBookContainer.setOnClickListener(v -> listener.onClickListener(bookItemBean, renderObject.prefix));
            }
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
    }
}
