/*
 * Binds a header row that shows only a title: renderView reads the item list stored under the
 * render object's map key and puts the first item's display name into the title view that
 * instantiateUI looked up.
 */
package com.evveza.adreader.viewHolder.bookStoreRank;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;

import java.util.List;

public class HeaderOnlyTitleViewHolder extends BaseViewHolder {
    private TextView mTitleView;

    public HeaderOnlyTitleViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        mTitleView = view.findViewById(R.id.header_only_t_title);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener listener) {
        super.renderView(renderObject, listener);
        BookStoreRenderObject object = (BookStoreRenderObject) renderObject;
        // When no list is stored under object.mapKey, the title keeps whatever text it already
        // had. The first element must be a BookStoreHeaderOnlyText or the cast fails.
        List<Object> objectList = object.map.get(object.mapKey);
        if (objectList != null) {
            BookStoreHeaderOnlyText headerOnlyText = (BookStoreHeaderOnlyText) objectList.get(0);
            mTitleView.setText(headerOnlyText.getDisplayName());
        }
    }
}
