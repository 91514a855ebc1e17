package app.ad.core;

import com.evveza.sea.ad.base.response.base.AdResponseData;
import com.evveza.sea.ad.base.view.base.BaseAdView;

import app.ad.info.AdRequest2;

/**
 * Read and write view of one ad's state, counters and config.
 */
public interface AdInfo {

    int getAdSize(); // 广告总数目

    String getAdCode(); // adCode

    String getRequestId(); // 请求 Id

    // 广告相关 ------------------------->

    int getMediaType(); // 获取媒体类型

    int getState(); // 广告状态

    int getLoadState(); // 加载状态

    /**
     * State, load count, priority, expose count and bid floor can change after loading.
     */
    void setState(int state); // 更新状态

    long getRequestTime(); // 请求广告的时间

    boolean isExpired(); // 是否过期

    AdRequest2 getAdConfig();

    /**
     * Pairs with setLoadCount, so callers can track how often the ad has loaded.
     */
    int getLoadCount(); // 加载当前广告次数

    void setLoadCount(int count);

    int getDisplayCount(); // 展示次数

    boolean isShown(); // 是否展示

    int getViewCount();

    // 广告配置相关 ------------------------->

    int getWidth();

    int getHeight();

    int getAdLevel();

    int getAdType();

    int getBehavior();

    int getTemplateType();

    String getConfigAdCode();

    int getIndex(); // 广告索引

    int getPriority(); // 优先级

    int getPosition(); // 广告位置

    int getSource(); // 广告来源

    String getChannel(); // 广告渠道

    String getFallbackId(); // 兜底广告 Id

    String getExtraData();

    String getSlotId();

    int getRetryCount();

    /**
     * Raw response data the ad was built from.
     */
    AdResponseData getResponse();

    boolean isLoaded();

    void setPriority(int priority);

    /**
     * Bidding ads carry a bid token and prices used alongside the floor price.
     */
    boolean isBidding();

    String getBidToken();

    boolean isClosed();

    void setExposeCount(int count);

    BaseAdView getView();

    int getPrice();

    /**
     * Sets the floor price that getFloorPrice reports.
     */
    void setBidFloor(int bidFloor);

    int getFloorPrice();

    boolean isAdReady();

    /**
     * Attaches the view that getView then returns.
     */
    void bindView(BaseAdView adView);

    // Names the module's callers use for the members above.

    default int getSortPrice() { return getPrice(); }

    default int getEcpm() { return getPrice(); }

    default int getActualPrice() { return getPrice(); }

    default int getRealPrice() { return getPrice(); }

    default int getOriginPrice() { return getPrice(); }

    default int getMaxEcpm() { return getPrice(); }

    default int getAveragePrice() { return getPrice(); }

    default int getAverageEcpm() { return getPrice(); }

    default int getPriceWeight() { return getAdConfig().weight; }

    default int getWeight() { return getAdConfig().weight; }

    default String getNetworkCp() { return getChannel(); }

    default String getPlatform() { return getChannel(); }

    default String getAdName() { return getChannel(); }

    default String getNetworkCpId() { return getSlotId(); }

    default String getConfigSlot() { return getSlotId(); }

    default String getRequestSlot() { return getSlotId(); }

    default String getConfigPlacementId() { return getSlotId(); }

    default String getRequestPlacementId() { return getSlotId(); }

    default String getPlacementId() { return getSlotId(); }

    default String getCodeId() { return getSlotId(); }

    default String getPosId() { return getSlotId(); }

    default String getUnitKey() { return getSlotId(); }

    default String getAdKey() { return getChannel() + getSlotId(); }

    default String getRequestKey() { return getRequestId(); }

    default String getAdReqId() { return getAdConfig().adReqId; }

    default String getSessionKey() { return getAdConfig().requestSession; }

    default String getRequestTag() { return getAdConfig().tag; }

    default boolean isServerBidding() { return isBidding(); }

    default int getSensitivity() { return getAdConfig().slot.content.sensitivity; }

    default int getStyleType() { return getAdConfig().style; }

    default int getRenderType() { return getAdConfig().renderType; }

    default int getFlags() { return getAdConfig().flags; }

    default int getType() { return getAdConfig().type; }

    default int getSceneId() { return getAdConfig().scene; }

    default int getSourceType() { return getSource(); }

    default long getBidTime() { return getRequestTime(); }

    /**
     * The request a reward is granted for.
     */
    default AdRequest2 getRewardInfo() {
        AdRequest2 request = getAdConfig();
        request.response.adData.adType = getAdType();
        // an ad that names no count counts once
        request.count = getResponse().count > 0 ? getResponse().count : 1;
        return request;
    }

    /**
     * The request record the ad was loaded for.
     */
    default AdRequest2 getAdRecord() { return getAdConfig(); }

    /**
     * Scene code the bidding report is keyed by.
     */
    default int getSceneKey() { return getSceneId(); }

    /**
     * Material type; 2 is a video.
     */
    default int getMaterialType() { return 0; }

    /**
     * Weight the touch strategy ranked this ad with.
     */
    void setTouchWeight(int touchWeight);

    /**
     * Price the ad was settled at in the pool.
     */
    void setSettlePrice(int settlePrice);

    int getErrorCode();

    /** Request type of the slot; 64 is a live ad. */
    default int getAdClass() { return getAdConfig().slot.getStyle(); }

    /** Widget the bid response asked to render with. */
    default int getBidWidget() { return getResponse().bidWidget; }

    /** True when the pool picked this ad as the winner of its round. */
    default boolean isPoolWinner() { return getResponse().poolWinner; }

    /** A bidding ad whose bid came back with a price. */
    default boolean isBidSuccess() { return isBidding() && getRealPrice() > 0; }

    /** Click type of the material: 13 downloads, 14 opens the app detail first, 11 matches a keyword. */
    default int getClickType() { return getResponse().clickType; }

    default boolean isDownload() { return getClickType() == 13 || getClickType() == 14; }

    default boolean isDownloadType() { return isDownload(); }

    /** Frequency limit group of the ad; 0 for none. */
    default int getLimitId() { return getResponse().limitId; }

    /** Extra data the ad adds to its report string. */
    default String getReportExtra() { return getResponse().rsv3; }

    /** Minutes between two rewards of the slot. */
    default int getRewardInterval() { return getAdConfig().slot.content.intervalTime; }

    /** Reading mode the ad is shown in. */
    default void setReadMode(int readMode) { getResponse().readMode = readMode; }

    /** Response record with the material's unique key. */
    default AdResponseData getDetail() { return getResponse(); }
}
