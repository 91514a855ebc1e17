/*
 * Binds a static shelf row whose only behaviour is a click that opens the book store tab through
 * the app's deep link handler.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

public class BookShelfSectionJump extends BaseViewHolder {
    public BookShelfSectionJump(LayoutInflater inflater, ViewGroup parent, Activity activity) {
        super(inflater.inflate(R.layout.module_view_holder_book_shelf_section_jump, parent, false), activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
    }

    @Override
    public void renderView(Object renderObject, boolean isPlaying, boolean isPaused, ViewHolderListener viewHolderListener) {
        super.renderView(renderObject, viewHolderListener);
        // No render data is read here. The fixed deep link is passed with an empty title and an
        // empty BI URL, and the listener is set again on every render.
        rootView.setOnClickListener(v -> {
            AppHelper.handleDeepLink(activity, "evveza://tab/bookStore", "", "");
        });
    }
}
