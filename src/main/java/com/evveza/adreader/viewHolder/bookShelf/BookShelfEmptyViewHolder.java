/*
 * Shows the placeholder for an empty shelf. The no-content image is set once, when the UI is
 * created. On each bind the tip text is made to open the book store tab through a deep link.
 * Nothing from the render object is read.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

public class BookShelfEmptyViewHolder extends BaseViewHolder {
    private TextView emptyTextView;

    public BookShelfEmptyViewHolder(LayoutInflater inflater, ViewGroup parentView, Activity activity) {
        super(inflater.inflate(R.layout.module_view_holder_book_shelf_empty, parentView, false), activity);
    }

    @Override
    public void instantiateUI(View rootView, final Activity activity) {
        super.instantiateUI(rootView, activity);
        // Kept as a field so that renderView can attach the click listener on each bind.
        emptyTextView = rootView.findViewById(R.id.empty_view_holder_tips);
        ImageView iv_no_book = rootView.findViewById(R.id.iv_no_book);
        // The image is fixed, so it is set once here and not on every render.
        iv_no_book.setImageResource(R.drawable.error_no_content);
    }

    @Override
    public void renderView(Object object, boolean isGridMode, boolean hasSignBenefit, ViewHolderListener listener) {
        super.renderView(object, listener);
        // The deep link is opened with the activity held by the base holder, and with empty
        // strings for the two trailing arguments.
        emptyTextView.setOnClickListener(v ->
                AppHelper.handleDeepLink(activity, "evveza://tab/bookStore", "", "")
        );
    }
}
