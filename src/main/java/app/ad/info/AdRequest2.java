/*
 * Carries the parameters of one ad request: the code-position config (slot), size, price, ordering
 * values, caller extras and many routing fields. AdRequestBuilder collects values through chained
 * setters, and build() copies every one of them into a new request. build() then derives the rest:
 * a global request id from the slot's cp and placeId, the creation time, and network, default-text
 * and dark-mode state from AdManager. It also copies the slot id, priority and timeout from the
 * slot's content. Parameter lookup goes through getParam, which prefers the caller's extras and
 * falls back to the slot's extra config.
 */
package app.ad.info;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.api.control.AdStrategy;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.utils.AdUtils;

import java.util.HashMap;
import java.util.List;

import extra.AdExtra;

public class AdRequest2 {
    /**
     * 广告全局唯一请求ID
     */
    public String globalRequestId;
    /**
     * Requested size. It is set through setSize, setWidth or setHeightAndPrice (height only),
     * otherwise 0.
     */
    public int width;
    public int height;
    /**
     * 代码位配置
     */
    public AdContentItem slot;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * Filled from AdManager.isModeOne() at build time; this class makes no network check of its
     * own.
     */
    public boolean networkAvailable;
    /**
     * 用户自定义参数
     */
    public HashMap<String, String> extras;
    public int adType;
    public String sourceName;
    public int price;
    public String label;
    public boolean closable;
    public int index;
    /**
     * 广告加载延时时长
     */
    public int delay;
    public int weight;
    public int sort;
    public int rank;

    public int flags;
    // 请求步长（缓存池请求为1）
    public int step;
    // 本地广告（app自建）请求
    public boolean local;
    // 广告渲染使用的布局
    public int layoutId;
    public AdExtra extra;

    public boolean darkMode;

    public int cacheDuration;

    public int adCount;

    /**
     * Starts as an empty string rather than null; build() replaces it with
     * AdManager.getDefaultText().
     */
    public String defaultText = "";

    public int pageSize;

    /**
     * 是否是签约广告
     */
    public boolean reserved;

    /**
     * 是否不上报广告事件
     */
    public boolean disableReport;


    /**
     * Guards each link of slot.content.extra, so a missing slot, content, extra map or key gives
     * an empty string and the result is never null. Example: an extra map of {a=1} gives "1" for
     * key a and "" for key b.
     */
    public String getConfigValue(String key){
        if(slot != null && slot.content != null && slot.content.extra != null){
            String value = slot.content.extra.get(key);
            if(value == null){
                return "";
            }else{
                return value;
            }
        }
        return "";
    }



    // Request fields read by the pools, loaders and reporters.
    public String requestId;
    public String key;
    public String tag;
    public String adReqId;
    public String requestSession;
    public String activeTags;
    public String description;
    public String targetUrl;
    /**
     * build() copies this from slot.content.placeId.
     */
    public String slotId;
    public int type;
    public int retryCount;
    /**
     * build() copies this from slot.content.priority.
     */
    public int priority;
    public int position;
    /**
     * build() copies this from slot.content.loadTimeout.
     */
    public int timeout;
    public int scene;
    public int siteId;
    public int sourceId;
    public int screenType;
    public int siteCfgId;
    public int showDislike;
    public int adapterType;
    public int offset;
    public int renderType;
    public int extraFlag;
    public int requestAdType;
    public int closeVisible;
    public int origSiteId;
    public int poolSiteId;
    public int reqMode;
    public int displayFlag;
    public int times;
    public int style;
    public int loadStatus;
    public boolean matNotify;
    public boolean fromPool;
    public boolean skipReport;
    public boolean needMaterialLog;
    /**
     * build() sets this to createTime, so both hold the same millisecond value.
     */
    public long startTime;
    public List<Object> extraList;
    public AdStrategy adStrategy;
    /**
     * The code-position config the request was built from; the same item as slot.
     */
    public AdContentItem contentItem;
    /**
     * build() points this and config at the same slot object as slot and contentItem, so a change
     * made through one is seen through all four.
     */
    public AdContentItem adContentItem;
    public AdContentItem config;
    /**
     * What the ad that answered this request reports back on the reward path.
     */
    public AdResult response = new AdResult();
    /**
     * Reward times the answering ad counts for on the reward path.
     */
    public int count;

    /**
     * Starts with an AdResultData already in place, so response.adData can be written on a fresh
     * request without a null check.
     */
    public static class AdResult {
        public AdResultData adData = new AdResultData();
    }

    public static class AdResultData {
        /** Ad type of the slot that answered. */
        public int adType;
        /** Reward transaction id, when the ad gives one. */
        public String transactionId;
    }

    /**
     * A request parameter: the caller's extras first, then the slot's extra config.
     */
    public String getParam(String key) {
        // A key that is mapped to null in extras counts as absent and falls through to the slot
        // config. Example: extras {k=a} with slot extra {k=b} gives "a"; extras without k gives
        // "b"; neither gives "".
        if (extras != null && extras.get(key) != null) {
            return extras.get(key);
        }
        return getConfigValue(key);
    }

    /**
     * Same lookup as getParam, including the empty-string fallback.
     */
    public String getExtra(String key) {
        return getParam(key);
    }

    /**
     * Setters return this for chaining, and unset fields keep Java defaults (0, false, null) when
     * copied. setSlot or setContentItem must be called with a slot that has content before
     * build(), which reads slot.content directly.
     */
    public static class AdRequestBuilder {
        public AdContentItem slot;
        public int adType;
        public String sourceName;
        public int width;
        public int height;
        public int price;
        public String label;
        public boolean closable;
        public int index;
        public int delay;
        public int weight;
        public int rank;
        public int sort;
        public HashMap<String, String> extras;
        public int flags;
        public int step;
        public int scene;
        public boolean local;
        public int layoutId;
        public AdExtra extra;
        public int cacheDuration;
        public int adCount;
        public int pageSize;
        /**
         * 是否是签约广告
         */
        public boolean reserved;



        public String key;
        public String tag;
        public int type;
        public int position;
        public int sourceId;
        public int siteId;
        public int screenType;
        public int siteCfgId;
        public int showDislike;
        public int adapterType;
        public int offset;
        public int renderType;
        public boolean matNotify;

        public AdRequestBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public AdRequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public AdRequestBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public AdRequestBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * Alias for setPosition.
         */
        public AdRequestBuilder position(int position) {
            return setPosition(position);
        }

        public AdRequestBuilder setSourceId(int sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public AdRequestBuilder setSiteId(int siteId) {
            this.siteId = siteId;
            return this;
        }

        public AdRequestBuilder setScreenType(int screenType) {
            this.screenType = screenType;
            return this;
        }

        public AdRequestBuilder setSiteCfgId(int siteCfgId) {
            this.siteCfgId = siteCfgId;
            return this;
        }

        public AdRequestBuilder setShowDislike(int showDislike) {
            this.showDislike = showDislike;
            return this;
        }

        public AdRequestBuilder setAdapterType(int adapterType) {
            this.adapterType = adapterType;
            return this;
        }

        public AdRequestBuilder setMatNotify(boolean matNotify) {
            this.matNotify = matNotify;
            return this;
        }

        public AdRequestBuilder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public AdRequestBuilder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        /**
         * Alias for setAdCount. build() does not set the request's separate count field.
         */
        public AdRequestBuilder setCount(int count) {
            return setAdCount(count);
        }

        /**
         * Sets width and height together; setWidth and setHeightAndPrice overwrite the same
         * fields.
         */
        public AdRequestBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * This overload takes the caller's extras map. setExtra(AdExtra) sets the extra object
         * instead. The map is kept by reference, and build() passes the same reference on to the
         * request.
         */
        public AdRequestBuilder setExtra(HashMap<String, String> extras) {
            return setExtras(extras);
        }

        /**
         * Alias for setSlot.
         */
        public AdRequestBuilder setContentItem(AdContentItem slot) {
            return setSlot(slot);
        }

        public AdRequestBuilder setSlot(AdContentItem slot) {
            this.slot = slot;
            return this;
        }

        public AdRequestBuilder setDelay(int delay) {
            this.delay = delay;
            return this;
        }

        public AdRequestBuilder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdRequestBuilder setClosable(boolean closable) {
            this.closable = closable;
            return this;
        }

        public AdRequestBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public AdRequestBuilder setExtras(HashMap<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public AdRequestBuilder setReserved(boolean reserved) {
            this.reserved = reserved;
            return this;
        }

        public AdRequestBuilder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        /**
         * Sets height and price together and leaves width as it was.
         */
        public AdRequestBuilder setHeightAndPrice(int height, int price) {
            this.height = height;
            this.price = price;
            return this;
        }

        public AdRequestBuilder setExtra(AdExtra extra) {
            this.extra = extra;
            return this;
        }

        public AdRequestBuilder setRank(int rank) {
            this.rank = rank;
            return this;
        }

        public AdRequestBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public AdRequestBuilder setStep(int step) {
            this.step = step;
            return this;
        }

        public AdRequestBuilder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public AdRequestBuilder setLocal(boolean local) {
            this.local = local;
            return this;
        }

        /**
         * A null config gives layout id 0 instead of a NullPointerException.
         */
        public AdRequestBuilder setLayout(layout.LayoutConfig layoutConfig) {
            this.layoutId = layoutConfig == null ? 0 : layoutConfig.layoutId;
            return this;
        }

        public AdRequestBuilder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public AdRequestBuilder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public AdRequestBuilder setCacheDuration(int cacheDuration) {
            this.cacheDuration = cacheDuration;
            return this;
        }

        public AdRequestBuilder setSourceName(String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public AdRequestBuilder setSort(int sort) {
            this.sort = sort;
            return this;
        }

        public AdRequestBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        public AdRequestBuilder setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        public AdRequestBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Throws NullPointerException if slot or slot.content is null, because the request id and
         * the slot-derived fields read slot.content directly.
         */
        public AdRequest2 build() {
            AdRequest2 adRequest2 = new AdRequest2();
            adRequest2.adType = adType;
            adRequest2.sourceName = sourceName;
            adRequest2.slot = slot;
            adRequest2.width = width;
            adRequest2.height = height;
            adRequest2.price = price;
            adRequest2.label = label;
            adRequest2.closable = closable;
            adRequest2.index = index;
            adRequest2.delay = delay;
            adRequest2.weight = weight;
            adRequest2.rank = rank;
            adRequest2.extras = extras;
            adRequest2.sort = sort;
            adRequest2.pageSize = pageSize;
            adRequest2.flags = flags;
            adRequest2.step = step;
            adRequest2.scene = scene;
            adRequest2.local = local;
            adRequest2.layoutId = layoutId;
            adRequest2.extra = extra;
            adRequest2.adCount = adCount;
            adRequest2.reserved = reserved;

            // The same generated id is reused as requestId below.
            adRequest2.globalRequestId = AdUtils.generateRequestId(this.slot.content.cp, this.slot.content.placeId);
            // The time is read once and reused as startTime, so both match exactly.
            adRequest2.createTime = System.currentTimeMillis();
            // Global AdManager state is sampled here, so later changes to the mode, default text
            // or night mode do not reach a request that is already built.
            adRequest2.networkAvailable = AdManager.isModeOne();
            adRequest2.defaultText = AdManager.getDefaultText();
            adRequest2.darkMode = AdManager.isReaderNightMode();
            adRequest2.key = key;
            adRequest2.tag = tag;
            adRequest2.type = type;
            adRequest2.position = position;
            adRequest2.sourceId = sourceId;
            adRequest2.siteId = siteId;
            adRequest2.screenType = screenType;
            adRequest2.siteCfgId = siteCfgId;
            adRequest2.showDislike = showDislike;
            adRequest2.adapterType = adapterType;
            adRequest2.offset = offset;
            adRequest2.renderType = renderType;
            adRequest2.matNotify = matNotify;
            adRequest2.contentItem = slot;
            adRequest2.adContentItem = slot;
            adRequest2.config = slot;
            // slotId, priority and timeout come from the slot's content, not from builder fields.
            adRequest2.slotId = slot.content.placeId;
            adRequest2.priority = slot.content.priority;
            adRequest2.timeout = slot.content.loadTimeout;
            adRequest2.requestId = adRequest2.globalRequestId;
            adRequest2.startTime = adRequest2.createTime;
            adRequest2.cacheDuration = cacheDuration;
            return adRequest2;
        }
    }
}
