/*
 * Builds the filter header of the condition screen. On each render it clears the header layout and
 * adds one horizontal filter strip for each condition group that has items, passing the group's
 * chosen key to the strip. The object passed in is cast to the condition render object, so any
 * other type fails with a cast exception.
 */
package com.evveza.adreader.viewHolder.bookVault;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultConditionDataBean;
import com.evveza.adreader.view.FiltrationHorizontalScrollView;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.List;

public class BookVaultConditionHeaderViewHolder extends BaseViewHolder {
    private LinearLayout mHeaderView;
    public BookVaultConditionHeaderViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI( View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        mHeaderView = rootView.findViewById(R.id.filtration_type_header_layout);
    }

    @Override
    public void renderView(Object obj, ViewHolderListener listener) {
        super.renderView(obj, listener);
        BookVaultConditionRenderObject renderObject = (BookVaultConditionRenderObject) obj;
        // Clearing first keeps repeated renders from stacking duplicate strips.
        mHeaderView.removeAllViews();
        // The raw double cast lets the Object list be iterated as condition beans; an element of
        // another type throws ClassCastException when it is read.
        for (BookVaultConditionDataBean bookVaultConditionDataBean : (List<BookVaultConditionDataBean>) (List) renderObject.list) {
            // Groups with a null list produce no strip.
            if (bookVaultConditionDataBean.getList() == null) {
                continue;
            }
            FiltrationHorizontalScrollView filtrationHorizontalScrollView = new FiltrationHorizontalScrollView(activity);
            // selections in the header are not handled here
            filtrationHorizontalScrollView.bindItems(bookVaultConditionDataBean, bookVaultConditionDataBean.getChoseKey(),
                    (key, item, index, offset, position) -> {

                    });
            // Each strip is added with wrap-content width and height, so it takes the size of its
            // own items.
            mHeaderView.addView(filtrationHorizontalScrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void viewRecycled() {
        super.viewRecycled();
    }
}
