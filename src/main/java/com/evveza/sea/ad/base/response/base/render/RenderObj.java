package com.evveza.sea.ad.base.response.base.render;

import android.content.Context;
import android.view.ViewGroup;

import com.evveza.sea.ad.base.view.factory.AdViewFactory;

import app.ad.core.AdView;

/**
 * Ad that can be laid out in a list: layout, order, status, view type and position are held per
 * instance.
 */
public interface RenderObj extends AdView {
    int getLayout();
    void setLayout(int layout);

    void setSortOrder(int sortOrder);
    int getSortOrder();

    boolean hasStatus();
    int getStatus();
    void setStatus(int status);

    boolean hasViewType();
    boolean isSpecialType();
    int getViewType();
    void setViewType(int viewType);

    void setViewFactory(AdViewFactory viewFactory);
    void setPosition(int position);
    int getPosition2();

    /**
     * The base class always returns false.
     */
    boolean isSkippable();

    ViewGroup createContainer(Context context);

    boolean isSameAd(RenderObj object);

    /**
     * Clears the per-slot state so the object can be placed again.
     */
    void reset();
}
