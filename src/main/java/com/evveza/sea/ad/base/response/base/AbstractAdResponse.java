/*
 * Base class for a loaded ad. It keeps the ad payload of type T together with the AdRequest2 it
 * answered and implements the AdInfo getters. Some getters read the request's slot content, and
 * others read fields set through this class's setters. Several getters return a field with a
 * different name, such as getPrice returning exposeCount and getErrorCode returning loadCount, so
 * callers should follow the field rather than the method name. Subclasses supply the lifecycle
 * hooks. setRateFactor derives viewCount and exposeCount from the slot's floor price, and one
 * AdResponseData instance is shared with every caller of getResponse.
 */
package com.evveza.sea.ad.base.response.base;

import app.ad.core.AdInfo;
import app.ad.info.AdRequest2;
import android.text.TextUtils;
import com.evveza.sea.ad.base.view.base.BaseAdView;

/**
 * T is the network-specific ad object held in data; nothing here inspects it.
 */
public abstract class AbstractAdResponse<T> implements AdInfo {
    public AdRequest2 adConfig;
    public T data;
    protected String slotId = "";
    protected String channel = "";
    protected long requestTime;
    protected int index = 0;
    /**
     * Package-private and set only by bindView; getView returns null until a view is bound.
     */
    BaseAdView adView;
    public int state;
    protected int viewCount;
    protected int exposeCount;
    protected int baseWidth;
    protected int priority;
    protected int notifyLevel = 0;
    protected int behavior = 0;
    protected int loadCount = 0;
    protected int retryCount = 0;
    /**
     * Created once per response; getResponse returns this same instance, so changes made by any
     * caller are seen by all.
     */
    protected AdResponseData responseData = new AdResponseData();
    protected int touchWeight;
    protected int settlePrice;

    /**
     * Leaves adConfig and data null and requestTime 0; any getter that goes through
     * getAdConfig().slot needs adConfig set first.
     */
    @Deprecated
    AbstractAdResponse() {
    }

    public AbstractAdResponse(T data, AdRequest2 adConfig) {
        this.data = data;
        this.adConfig = adConfig;
        // Wall-clock milliseconds at construction, returned unchanged by getRequestTime.
        requestTime = System.currentTimeMillis();
    }

    public abstract void onReady();

    public abstract void onShow();

    public abstract void onDismiss();

    public abstract void onClose();

    public abstract void reportClick();

    public abstract void onFailure(int errorCode, String reason);

    @Override
    public String getAdCode() {
        // Reads the same slot field as getConfigAdCode.
        return getAdConfig().slot.content.adCode;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public int getLoadCount() {
        // Reads the slot content, not this object's loadCount field, which getErrorCode returns.
        return getAdConfig().slot.content.loadCount;
    }

    @Override
    public int getDisplayCount() {
        return getAdConfig().slot.content.displayCount;
    }

    @Override
    public String getExtraData() {
        // Returns the request id, the same value getRequestId gives.
        return getAdConfig().requestId;
    }

    @Override
    public void bindView(BaseAdView view) {
        this.adView = view;
    }

    @Override
    public String getFallbackId() {
        // A null or empty fallback id in the response data falls back to the slot id set by
        // setTitle, which itself defaults to "".
        String fallbackId = getResponse().fallbackId;
        if (TextUtils.isEmpty(fallbackId))
            fallbackId = getSlotId();
        return fallbackId;
    }

    @Override
    public boolean isAdReady() {
        return true;
    }
    @Override
    public AdResponseData getResponse() {
        return responseData;
    }

    @Override
    public int getPrice() {
        // Returns exposeCount, the value setRateFactor computes or setExposeCount stores.
        return exposeCount;
    }

    @Override
    public int getFloorPrice() {
        return getAdConfig().slot.content.floorPrice;
    }

    @Override
    public boolean isLoaded() {
        // True for any loadFlag other than 1, including the default 0.
        return getAdConfig().slot.content.loadFlag != 1;
    }

    @Override
    public BaseAdView getView() {
        return adView;
    }

    @Override
    public int getAdLevel() {
        return state;
    }

    @Override
    public int getMediaType() {
        // Returns baseWidth, which setRateFactor fills from the slot's defaultWidth.
        return baseWidth;
    }

    @Override
    public boolean isShown() {
        return getAdConfig().slot.isVisible();
    }

    @Override
    public boolean isClosed() {
        // Only a closed value of exactly 1 counts as closed.
        return getAdConfig().slot.content.closed == 1;
    }

    @Override
    public int getPosition() {
        return getAdConfig().slot.content.position;
    }

    @Override
    public long getRequestTime() {
        return requestTime;
    }

    @Override
    public int getViewCount() {
        return viewCount;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String getBidToken() {
        return getResponse().bidToken;
    }

    @Override
    public boolean isBidding() {
        // Bidding only when setBehavior stored 12; every other value, including the default 0, is
        // non-bidding.
        return behavior == 12;
    }

    @Override
    public void setExposeCount(int exposeCount) {
        this.exposeCount = exposeCount;
    }

    @Override
    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    @Override
    public int getAdType() {
        return getAdConfig().slot.content.adType;
    }

    @Override
    public AdRequest2 getAdConfig() {
        return adConfig;
    }

    @Override
    public int getRetryCount() {
        // Reads the slot content; the retryCount field stored by setRetryCount is returned by
        // getAdSize instead.
        return getAdConfig().slot.content.retryCount;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getSource() {
        return 0;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public int getBehavior() {
        return behavior;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    @Override
    public String getRequestId() {
        return getAdConfig().requestId;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public int getErrorCode() {
        // Returns the loadCount field stored by setLoadCount.
        return loadCount;
    }

    @Override
    public int getTemplateType() {
        // Returns the level stored by setNotifyLevel, 0 by default.
        return notifyLevel;
    }

    @Override
    public int getWidth() {
        return getAdConfig().slot.content.width;
    }

    @Override
    public int getHeight() {
        return getAdConfig().slot.content.height;
    }

    @Override
    public String getSlotId() {
        return this.slotId;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public int getAdSize() {
        return retryCount;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public void setTitle(String title) {
        // The title is stored as the slot id, so it becomes what getSlotId returns and what
        // getFallbackId falls back to.
        this.slotId = title;
    }

    @Override
    public String getConfigAdCode() {
        return getAdConfig().slot.content.adCode;
    }

    @Override
    public void setBidFloor(int maxViewCount) {
        // Stores into viewCount, which getViewCount returns.
        this.viewCount = maxViewCount;
    }

    public void setExtra(String extra) {
        // Stores into channel, which getChannel returns.
        this.channel = extra;
    }

    // Uses the rate factor when shown, otherwise the slot's base width, to derive bid floor and expose count
    public void setRateFactor(int rateFactor) {
        // The index field is overwritten on every call, even when the ad is not shown and its
        // value is not used for pricing.
        this.index = rateFactor;
        setBaseWidth(adConfig.slot.content.defaultWidth);
        if (isShown()) {
            setBidFloor(index);
            // Integer math truncates. For example, a rate factor of 150 with a floor price of 199
            // gives 150 * 199 / 100 = 298, so getViewCount returns 150 and getPrice returns 298.
            setExposeCount(index * getFloorPrice() / 100);
        } else {
            setBidFloor(baseWidth);
            // When the ad is not shown, the slot's defaultWidth replaces the rate factor. For
            // example, a width of 80 with a floor price of 200 sets viewCount to 80 and
            // exposeCount to 160.
            setExposeCount(baseWidth * getFloorPrice() / 100);
        }
    }

    public void setBaseWidth(int baseWidth) {
        this.baseWidth = baseWidth;
    }

    public void setNotifyLevel(int level) {
        this.notifyLevel = level;
    }

    /**
     * The ad's state is its load state unless the ad keeps its own.
     */
    @Override
    public int getState() {
        // getState, getLoadState and getAdLevel all return the same field set by setState.
        return getLoadState();
    }

    public boolean isVisible() {
        return isShown();
    }

    @Override
    public void setTouchWeight(int touchWeight) {
        this.touchWeight = touchWeight;
    }

    @Override
    public void setSettlePrice(int settlePrice) {
        this.settlePrice = settlePrice;
    }

    // 加载状态，由setState更新
    @Override
    public int getLoadState() {
        return state;
    }

    /**
     * Price the ad was settled at (setSettlePrice).
     */
    public int getFinalPrice() {
        // Returns only what setSettlePrice stored, 0 until it is called.
        return settlePrice;
    }
}
