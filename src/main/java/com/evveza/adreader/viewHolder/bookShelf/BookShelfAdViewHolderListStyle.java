/*
 * List-style twin of the grid ad cell: it binds the native ad that comes with the render object
 * into this row's container. The container is looked up once at creation. Each bind notifies the
 * ad, frees its view from any previous parent, and attaches it here, so the same ad object can
 * move between recycled rows.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import ads.render.AdLifecycle;

public class BookShelfAdViewHolderListStyle extends BaseViewHolder {

    /**
     * Looked up once in instantiateUI; renderView depends on that having run first.
     */
    private ViewGroup adContainer;

    public BookShelfAdViewHolderListStyle(LayoutInflater inflater,
                                 ViewGroup parentView,
                                 Activity activity) {
        super(inflater.inflate(R.layout.fragment_book_shelf_item_ad_ll, parentView, false), activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        adContainer = rootView.findViewById(R.id.ad_book_list_container_ll);
    }

    @Override
    public void renderView(Object object, boolean isGridMode, boolean addSignBenefit, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookShelfRenderObject obj = (BookShelfRenderObject) object;
        AdLifecycle nativeAd = obj.nativeView;
        // If the render object has no ad, the container keeps whatever a previous bind put in it.
        if (nativeAd == null) {
            return;
        }
        // The ad is told about the bind before its view is read and attached.
        nativeAd.onBind();
        View adView = obj.nativeView.getView();

        // Both removals are needed, since a view with a parent cannot be added to another
        // ViewGroup without an IllegalStateException.
        adContainer.removeAllViews();
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        // attach puts the view into the container and fills it with the ad's data (onInit).
        nativeAd.attach(adContainer);
    }
}
