/*
 * Binds one book cell of a rank grid. instantiateUI caches the container, cover, name and corner
 * tag views, and renderView fills them from the first BookStoreRankNativeListBean stored under the
 * render object's map key. A tap on the container passes that book and an event key to the
 * listener.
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

public class RankLineFourViewHolder extends BaseViewHolder {
    private View mBookContainer;
    private ImageView mRoundCornerCoverView;
    private TextView mBookName;
    private ImageView mTagTopRight;
    public RankLineFourViewHolder(@NonNull View itemView, Activity activity) {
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
            // idList is emptied first so it describes only the book bound now. It then maps this
            // book's id to whether its source equals 3.
            idList.clear();
            idList.put(book.getId(), (3 == book.getSource()));
            mBookName.setText(book.getBookName());
            setTagViewRes(mTagTopRight, book.getIconUrl(), book.getIconId());
            // The cover is loaded center-cropped with rounded corners, using the rounding value 5.
            ImageLoadUtil.loadCenterCropRounded(mRoundCornerCoverView, book.getBookPic(), 5);
            // The event key is built inside the lambda, so it reads the book trace as it stands at
            // tap time. The key joins that trace, the fixed code and the book id turned to text.
            mBookContainer.setOnClickListener(v -> listener.onClickListener(book,
                    BiLogEngine.getInstance().buildEventKey(object.getBookTrace(), "34-3-1", book.getId() + "")));
        }
    }
}
