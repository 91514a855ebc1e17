/*
 * Binds a header row that shows one title, taken from the first entry of the section's list,
 * either as text or as an image. A config flag and the render object's isRankBannerList choose the
 * mode, and viewRecycled clears the image bitmap.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;

import java.util.List;

import imageloader.ImageLoadUtil;

public class HeaderOnlyTitleViewHolder extends BaseViewHolder {

    private ImageView mTitleImg;
    private TextView mTitleText;

    public HeaderOnlyTitleViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View v, Activity activity) {
        super.instantiateUI(v, activity);
        mTitleImg = v.findViewById(R.id.header_only_t_img);
        mTitleText = v.findViewById(R.id.header_only_t_title);
    }

    /**
     * A null list leaves the row as the previous binding set it; a present list must hold at least
     * one BookStoreHeaderOnlyText entry.
     */
    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookStoreRenderObject data = (BookStoreRenderObject) object;
        List<Object> list = data.map.get(data.mapKey);
        if (list != null) {
            BookStoreHeaderOnlyText mData = (BookStoreHeaderOnlyText) list.get(0);
            // Text is used when name images are switched off or the row belongs to a rank banner
            // list; in image mode the text is hidden and the image shows only with a non-empty
            // URL.
            if (!AppConfigManager.getInstance().isShowBkStoreNameImg() || data.isRankBannerList) {
                mTitleText.setVisibility(View.VISIBLE);
                mTitleImg.setVisibility(View.GONE);
                mTitleText.setText(mData.getDisplayName());
            } else {
                mTitleText.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mData.getDisplayNameImgUrl())) {
                    mTitleImg.setVisibility(View.GONE);
                } else {
                    mTitleImg.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImage(mTitleImg, mData.getDisplayNameImgUrl());
                }
            }
        }
    }

    /**
     * Any exception while clearing the bitmap is logged, not rethrown.
     */
    @Override
    public void viewRecycled() {
        super.viewRecycled();
        try {
            mTitleImg.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
