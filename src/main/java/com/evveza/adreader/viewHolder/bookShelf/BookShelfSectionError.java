package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/**
 * Row shown when a page of the shelf's recommendation section failed to load; a tap on it asks
 * the listener to load the page again.
 */
public class BookShelfSectionError extends BaseViewHolder {
    public BookShelfSectionError(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater.inflate(R.layout.module_view_holder_book_shelf_section_error, parent, false), activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
    }

    @Override
    public void renderView(Object renderObject, boolean isPlaying, boolean isPaused, ViewHolderListener viewHolderListener) {
        super.renderView(renderObject, viewHolderListener);
        rootView.setOnClickListener(v -> {
            if (viewHolderListener != null) viewHolderListener.onClickListener(renderObject, "");
        });
    }
}
