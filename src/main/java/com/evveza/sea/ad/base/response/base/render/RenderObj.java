package com.evveza.sea.ad.base.response.base.render;

import android.content.Context;
import android.view.ViewGroup;

import com.evveza.sea.ad.base.view.factory.AdViewFactory;

import app.ad.core.AdView;
import config.ExtraInfo;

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

    /** Display style the pool picked for this ad. */
    void setShowType(int showType);
    int getShowType();

    /** Slot index within a multi-ad page. */
    void setShowIndex(int showIndex);

    /** Price the pool settled this ad at. */
    void setResultPrice(int resultPrice);

    /** True once the ad has been clicked. */
    boolean isClicked();

    default boolean isVideoAd() { return getAdInfo().getMaterialType() == 2; }

    default int getMaterialWidth() { return getAdInfo().getWidth(); }

    default int getMaterialHeight() { return getAdInfo().getHeight(); }

    default boolean isPortrait() { return getMaterialHeight() > getMaterialWidth(); }

    default app.ad.core.AdInfo getRenderAdInfo() { return getAdInfo(); }

    default boolean isDuplicateOf(RenderObj other) { return isSameAd(other); }

    /**
     * Passes the bid result (price, result code, winner label) to the ad.
     */
    default void applyExtraInfo(int price, int code, String label, ExtraInfo extraInfo) {
        requestAd(price, code, label, extraInfo);
    }

    /** The code-position config the ad was requested with. */
    default com.evveza.sea.ad.base.config.AdContentItem getAdSlot() { return getAdInfo().getAdConfig().slot; }

    /** The slot asks for an interactive (shake) rendering. */
    default boolean isInteractive() { return getAdSlot().content.shakeSwitch == 1; }

    /** A video ad whose slot is marked as priority. */
    default boolean isPriorityVideo() { return isVideoAd() && getAdSlot().isPriorityMarked(); }

    /** Screen mode the page shows the ad in (2 holds the screen). */
    default void setScreenMode(int screenMode) { getAdInfo().getResponse().adMode = screenMode; }
}
