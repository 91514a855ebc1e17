/*
 * Shows a closing tip image at the bottom of the book-store list. Its bottom margin depends on the
 * app's running mode, and its artwork depends on the package the app runs as.
 */
package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import app.session.AppState;

public class BottomImgTipViewHolder extends BaseViewHolder {

    private ImageView bottomTipImg;

    public BottomImgTipViewHolder(@NonNull View itemView, Activity context) {
        super(itemView, context);
    }

    @Override
    public void instantiateUI(View itemView, Activity context) {
        super.instantiateUI(itemView, context);
        // When AppState reports running mode 2, the layout params are changed in place to add a 50
        // dp bottom margin; any other mode keeps the margin from the layout.
        bottomTipImg = rootView.findViewById(R.id.book_store_item_bottom_img);
        if (AppState.instance.getRunningMode() == 2) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) bottomTipImg.getLayoutParams();
            rlp.bottomMargin = DensityUtil.dpToPx(50);
        }
    }

    @Override
    public void renderView(Object object, ViewHolderListener viewHolderListener) {
        super.renderView(object, viewHolderListener);
        // Chooses the drawable by the name AppHelper.getPackageName2 returns, and two of the names
        // share the same default artwork. A name not listed here sets nothing, so the image keeps
        // whatever background it already had.
        if (AppHelper.getPackageName2().equals("com.evveza.adreader")) {
            bottomTipImg.setBackgroundResource(R.drawable.book_store_bottom_tips);
        } else if (AppHelper.getPackageName2().equals("com.evveza.adreaderwp")) {
            bottomTipImg.setBackgroundResource(R.drawable.book_store_bottom_tips_wp);
        } else if (AppHelper.getPackageName2().equals("com.evveza.jisu")) {
            bottomTipImg.setBackgroundResource(R.drawable.book_store_bottom_tips_jisu);
        } else if (AppHelper.getPackageName2().equals("com.evveza.mfxs")) {
            bottomTipImg.setBackgroundResource(R.drawable.book_store_bottom_tips_mfxs);
        } else if (AppHelper.getPackageName2().equals("com.evveza.mfds")) {
            bottomTipImg.setBackgroundResource(R.drawable.book_store_bottom_tips_mfds);
        } else if (AppHelper.getPackageName2().equals("com.miaozhua.adreader")) {
            bottomTipImg.setBackgroundResource(R.drawable.book_store_bottom_tips);
        }
    }
}
