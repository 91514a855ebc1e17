/*
 * Binds a header row with a title and a subtitle, both read from the first BookStoreHeaderOnlyText
 * in the section's list.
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

public class HeaderSubTitleViewHolder extends BaseViewHolder {

    private TextView mTitleView;
    private TextView mSubTitleView;

    public HeaderSubTitleViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View v, Activity activity) {
        super.instantiateUI(v, activity);
        mTitleView = v.findViewById(R.id.item_type_header_5_title);
        mSubTitleView = v.findViewById(R.id.item_type_header_5_subtitle);
    }

    /**
     * With a null list nothing is set and the previous text stays; a present list must hold at
     * least one entry. Both values go straight to setText with no empty check, so an empty
     * subtitle shows as blank rather than hiding the view.
     */
    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject data = (BookStoreRenderObject) object;
        List<Object> list = data.map.get(data.mapKey);
        if (list != null) {
            BookStoreHeaderOnlyText mData = (BookStoreHeaderOnlyText) list.get(0);
            mTitleView.setText(mData.getDisplayName());
            mSubTitleView.setText(mData.getSubTitle());
        }
    }

}
