/*
 * Binds a section title row: the first bean in the render object's current list supplies the text,
 * and an empty list leaves the row unchanged.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.List;

public class BookStoreFeedTitle extends BaseViewHolder {

    private TextView mTitleView;

    public BookStoreFeedTitle(@NonNull View itemView, Activity context) {
        super(itemView, context);
    }

    @Override
    public void instantiateUI(View itemView, Activity context) {
        super.instantiateUI(itemView, context);
        mTitleView = itemView.findViewById(R.id.item_feed_title);

    }

    @Override
    public void renderView(Object object, ViewHolderListener viewHolderListener) {
        super.renderView(object, viewHolderListener);

        BookStoreRenderObject renderObject = (BookStoreRenderObject) object;
        List<Object> beanList = renderObject.map.get(renderObject.mapKey);
        // A null or empty list leaves the previous text.
        if (beanList != null && !beanList.isEmpty()) {
            // Only the first element is read, and it must be a BookStoreHeaderOnlyText or the cast
            // fails.
            BookStoreHeaderOnlyText title = (BookStoreHeaderOnlyText) beanList.get(0);
            mTitleView.setText(title.getDisplayName());
        }

    }

}
