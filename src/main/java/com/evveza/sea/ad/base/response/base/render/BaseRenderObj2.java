/*
 * Base for renderable ad responses: it wraps a loaded response and its request through
 * AbstractAdResponse and holds the placement state that callers read and write through RenderObj.
 * That state is view type, layout, sort order, status, position, show type, slot index, result
 * price and the clicked flag. reset returns status, view type and position to 0 and leaves layout,
 * sort order and the show fields as they are, while destroy drops the inherited data reference.
 */
package com.evveza.sea.ad.base.response.base.render;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import com.evveza.sea.ad.base.response.base.AbstractAdResponse;
import com.evveza.sea.ad.base.view.factory.AdViewFactory;
import app.ad.info.AdRequest2;

public abstract class BaseRenderObj2<T> extends AbstractAdResponse<T> implements RenderObj {
    public BaseRenderObj2(T adResponse, AdRequest2 request) {
        super(adResponse, request);
    }

    /**
     * Zero means no view type: hasViewType is true for any positive value and isSpecialType only
     * for exactly 2, so a negative value counts as neither.
     */
    protected int viewType;
    /** 样式id */
    int layout = 0;
    int sortOrder = 0;
    /**
     * Zero means unset; hasStatus is true for any nonzero value, and reset puts it back to 0.
     */
    protected int status = 0;
    protected int position;

    public ViewGroup container;
    protected int showType;
    protected int showIndex;
    protected int resultPrice;
    /**
     * Set to true by NativeObj.reportClick; nothing in this class clears it, reset included.
     */
    protected boolean clicked;

    @Override
    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public int getShowType() {
        return showType;
    }

    @Override
    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    @Override
    public void setResultPrice(int resultPrice) {
        this.resultPrice = resultPrice;
    }

    @Override
    public boolean isClicked() {
        return clicked;
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * This base never reports itself as skippable; a subclass must override to change that.
     */
    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean hasViewType() {
        return viewType > 0;
    }

    @Override
    public boolean isSpecialType() {
        return viewType == 2;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns null in this base, so callers get no container unless a subclass overrides it.
     */
    @Override
    public ViewGroup createContainer(Context context) {
        return null;
    }

    @Override
    public int getPosition2() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean hasStatus() {
        return status != 0;
    }

    /** 样式标识 */
    @Override
    public int getLayout() {
        return layout;
    }

    @Override
    public void setLayout(int layout) {
        this.layout = layout;
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Overrides must call super so the wrapped data reference is released.
     */
    @CallSuper
    @Override
    public void destroy() {
        data = null;
    }

    @Override
    public void reset() {
        status = 0;
        viewType = 0;
        position = 0;
    }

    /**
     * Two ads match when the extra data of their ad infos are equal by equals; a null argument
     * gives false, and a null extra data on this ad throws NullPointerException.
     */
    @Override
    public boolean isSameAd(RenderObj to) {
        if (to == null) {
            return false;
        }
        return getAdInfo().getExtraData().equals(to.getAdInfo().getExtraData());
    }

    /**
     * NativeObj.renderAd dereferences this, so setViewFactory must run before rendering.
     */
    public AdViewFactory viewFactory;
    @Override
    public void setViewFactory(AdViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }
}
