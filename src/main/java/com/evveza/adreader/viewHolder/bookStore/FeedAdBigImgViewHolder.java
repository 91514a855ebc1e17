package com.evveza.adreader.viewHolder.bookStore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * A feed ad row of the store page; shows the ad view that was loaded for it.
 */
public class FeedAdBigImgViewHolder extends BaseViewHolder {

    private ViewGroup adContainer;

    public FeedAdBigImgViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        adContainer = view.findViewById(R.id.book_store_feed_ad_container);
    }

    @Override
    public void renderView(Object obj, ViewHolderListener viewHolderListener) {
        super.renderView(obj, viewHolderListener);
        FeedAdViews.show(adContainer, ((BookStoreRenderObject) obj).adView);
    }
}
