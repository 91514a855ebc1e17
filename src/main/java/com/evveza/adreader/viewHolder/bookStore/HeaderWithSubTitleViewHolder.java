/*
 * Renders a book-store section header from the first bean of the render object's list: a title
 * shown as text or as an image depending on an app config flag, an optional subtitle, and an
 * optional "see more" link. A click on the link forwards the bean and a BiLogEngine URL for event
 * 33-6-2 to the ViewHolderListener. viewRecycled clears the title image.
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
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.common.YYLog;
import imageloader.ImageLoadUtil;

import java.util.HashMap;
import java.util.List;

public class HeaderWithSubTitleViewHolder extends BaseViewHolder {
    private ImageView mTitleImg;
    private TextView mTitleText;
    private TextView mSubTitleView;
    private TextView mSeeMoreView;
    public HeaderWithSubTitleViewHolder(@NonNull View itemView, Activity host) {
        super(itemView,host);
    }

    @Override
    public void instantiateUI(View view, Activity host) {
        super.instantiateUI(view,host);
        mTitleImg=view.findViewById(R.id.header_with_sub_img);
        mTitleText=view.findViewById(R.id.header_with_title);
        mSubTitleView = view.findViewById(R.id.header_with_sub_title);
        mSeeMoreView = view.findViewById(R.id.header_with_sub_more);
    }

    @Override
    public void renderView(Object renderObject, ViewHolderListener viewHolderListener) {
        super.renderView(renderObject,viewHolderListener);
        final BookStoreRenderObject viewRenderObject = (BookStoreRenderObject) renderObject;
        final List<Object> beans = viewRenderObject.map.get(viewRenderObject.mapKey);
        // Only null is checked; the first element is read, so a non-null list must hold at least
        // one BookStoreHeaderOnlyText.
        if (beans != null) {
            final Object object = beans.get(0);
            final BookStoreHeaderOnlyText text = (BookStoreHeaderOnlyText) object;
            // Flag off shows the text title and hides the image; flag on hides the text and shows
            // the image only when its URL is non-empty, leaving no title otherwise.
            if (!AppConfigManager.getInstance().isShowBkStoreNameImg()) {
                mTitleText.setVisibility(View.VISIBLE);
                mTitleImg.setVisibility(View.GONE);
                mTitleText.setText(text.getDisplayName());
            } else {
                //根据区分不同显示不同的图片或者文字
                mTitleText.setVisibility(View.GONE);
                if (TextUtils.isEmpty(text.getDisplayNameImgUrl())) {
                    mTitleImg.setVisibility(View.GONE);
                } else {
                    mTitleImg.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImage(mTitleImg, text.getDisplayNameImgUrl());
                }
            }
            mSubTitleView.setText(text.getSubTitle());
            // Hidden first and shown again when the subtitle differs from the empty string, so a
            // reused holder does not keep the previous state.
            mSubTitleView.setVisibility(View.GONE);
            if (!"".equals(text.getSubTitle())) {
                mSubTitleView.setVisibility(View.VISIBLE);
            }
            // Reset to GONE on every bind, then shown with its text only when the right-side text
            // is non-empty.
            mSeeMoreView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(text.getRightSideText())) {
                mSeeMoreView.setVisibility(View.VISIBLE);
                mSeeMoreView.setText(text.getRightSideText());
            }

            // The listener is set even when the link is hidden; the page level is read at click
            // time, not at bind time.
            mSeeMoreView.setOnClickListener(view -> {
                final HashMap extraParams=new HashMap<>();
                extraParams.put("plv",String.valueOf(pageLevel));
                viewHolderListener.onClickListener(text, BiLogEngine.getInstance().buildUrl(viewRenderObject.getSectionTrace(),"33-6-2", text.getId() + "",extraParams));
            });
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
        // Releases the loaded bitmap on recycle; failures are only logged.
        try {
            mTitleImg.setImageBitmap(null);
        } catch (Exception e) {
            YYLog.logE("recycled_tag", e.getMessage());
        }
    }
}
