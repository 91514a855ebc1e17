/*
 * Places a native ad that arrives with the render object into the grid cell's ad container. The
 * holder owns only the container, which it looks up once when the UI is created; the ad object and
 * its view come with each render object. On every bind the ad is notified, its view is detached
 * from any earlier parent, and it is attached to this container.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import ads.render.AdLifecycle;

public class BookShelfAdViewHolder extends BaseViewHolder {

    /**
     * Found in instantiateUI, which must run before renderView uses it.
     */
    private ViewGroup adContainer;

    public BookShelfAdViewHolder(LayoutInflater inflater,
                                 ViewGroup parentView,
                                 Activity activity) {
        super(inflater.inflate(R.layout.fragment_book_shelf_item_ad, parentView, false), activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        adContainer = rootView.findViewById(R.id.ad_book_cover_container);
    }

    @Override
    public void renderView(Object object, boolean isGridMode, boolean addSignBenefit, ViewHolderListener listener) {
        super.renderView(object, listener);
        BookShelfRenderObject obj = (BookShelfRenderObject) object;
        AdLifecycle nativeAd = obj.nativeView;
        // With no ad the container is left exactly as the last bind left it.
        if (nativeAd == null) {
            return;
        }
        // onBind is called before the view is fetched and attached.
        nativeAd.onBind();

        View adView = obj.nativeView.getView();

        // The container is cleared and the ad view is taken out of any old parent, because an
        // Android view can have only one parent; adding it while it is still attached elsewhere
        // throws IllegalStateException.
        adContainer.removeAllViews();
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        // attach puts the view into the container and fills it with the ad's data (onInit).
        nativeAd.attach(adContainer);
    }
}
