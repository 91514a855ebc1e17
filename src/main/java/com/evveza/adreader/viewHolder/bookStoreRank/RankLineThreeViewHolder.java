/*
 * Binds a single book cell of a rank grid from the first BookStoreRankNativeListBean under the
 * render object's map key. It sets the name, corner tag and rounded cover, then wires the cover
 * container so a tap hands the book and a tap-time event key to the listener. instantiateUI must
 * run before renderView so the view fields are set.
 */
package com.evveza.adreader.viewHolder.bookStoreRank;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreRankNativeListBean;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import imageloader.ImageLoadUtil;

import java.util.List;

public class RankLineThreeViewHolder extends BaseViewHolder {

    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private ImageView mTagTopRight;

    public RankLineThreeViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        mBookContainer = view.findViewById(R.id.book_cover_container);
        mRoundCornerCoverView = view.findViewById(R.id.iv_cover);
        mBookName = view.findViewById(R.id.tv_book_name);
        mTagTopRight = view.findViewById(R.id.iv_tag);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        BookStoreRenderObject object = (BookStoreRenderObject) renderObject;
        List<Object> objectList = object.map.get(object.mapKey);
        if (objectList != null) {
            object.getBookTrace();
            BookStoreRankNativeListBean book = (BookStoreRankNativeListBean) objectList.get(0);
            // Clearing before the put leaves idList with exactly one entry: this book's id, mapped
            // to whether its source is 3.
            idList.clear();
            idList.put(book.getId(), (3 == book.getSource()));
            mBookName.setText(book.getBookName());
            setTagViewRes(mTagTopRight, book.getIconUrl(), book.getIconId());
            ImageLoadUtil.loadCenterCropRounded(mRoundCornerCoverView, book.getBookPic(), 5);
            // The lambda captures the book and render object of the current bind. Each tap
            // therefore reports the book shown last, with a key made from the book trace, the
            // fixed code and the id.
            mBookContainer.setOnClickListener(v -> listener.onClickListener(book, BiLogEngine.getInstance().buildEventKey(object.getBookTrace(), "34-3-1", book.getId() + "")));
        }
    }
}
