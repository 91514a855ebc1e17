/*
 * Shows the title of a BookVaultObject in a single text view, which instantiateUI must look up
 * before renderView runs.
 */
package com.evveza.adreader.viewHolder.bookVault;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

public class TitleViewHolder extends BaseViewHolder {
    private TextView mTitleView;

    public TitleViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View convertView, Activity activity) {
        super.instantiateUI(convertView, activity);
        mTitleView = convertView.findViewById(R.id.tv_title);
    }

    @Override
    public void renderView(Object data, ViewHolderListener listener) {
        super.renderView(data, listener);
        // Data of any other type leaves the text from the previous bind in place.
        if (data instanceof BookVaultObject) {
            BookVaultObject dataObject = (BookVaultObject) data;
            mTitleView.setText(dataObject.getTitle());
        }
    }
}
