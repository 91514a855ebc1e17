/*
 * Mutable record of one ad response, made entirely of public fields that the pools, partners and
 * reporting code read and write directly. Most strings start as "" and numbers start at 0. The
 * status field starts at STATE_IDLE, and isIdle, isLoading and isFinished classify it. Each
 * AbstractAdResponse owns one instance and hands it out through getResponse, which also reads
 * bidToken and fallbackId from it.
 */
package com.evveza.sea.ad.base.response.base;

public class AdResponseData {
    public String adCode = "";

    public int code ;
    /**
     * A float kept separately from the int rate factor that AbstractAdResponse.setRateFactor
     * stores in its own index field.
     */
    public float rateFactor = 0f;
    public float baseWidth = 0f;
    public int count;
    /**
     * isIdle and isLoading compare this field with the two ResponseCodes constants, and isFinished
     * accepts the literal values 2 and 3.
     */
    public int status = ResponseCodes.STATE_IDLE;
    public int exposeCount;
    public int displayCount;
    public int priority = 0;
    public int loadCount = 0;
    public int state;

    public int retryCount;
    public String extraData = "";
    public int behavior = 0;
    /**
     * Separate from the requestTime that AbstractAdResponse stamps in its constructor.
     */
    public long requestTime;
    public boolean shown;

    public boolean active = false;
    public boolean bidding;
    public int flags;
    public int width;
    public int height;
    public int cacheTime;
    public String tag = "";
    public int sortIndex;
    public int adType;
    public boolean ready = false;
    public boolean closed;

    /**
     * Null by default; getBidToken returns it unchanged.
     */
    public String bidToken;
    public String channel = "";

    /**
     * Null by default, which makes getFallbackId use the slot id instead.
     */
    public String fallbackId;

    public String title = "";
    public int duration;
    public String slotId = "";
    public int maxCount;
    /**
     * Starts at Integer.MAX_VALUE rather than 0.
     */
    public int maxPrice = Integer.MAX_VALUE;

    public int level = 0;



    // ---- what the partners, pools and BI reporting record on a response ----
    public boolean reported;
    public boolean counted;
    public boolean cached;
    public boolean forcedShow;
    public boolean networkFirmFlag;
    public String signature = "";
    public String fullHash = "";
    public String catHash = "";
    public String titleHash = "";
    public String label = "";
    public String adTag = "";
    public String adSource = "";
    public String adSourcePlace = "";
    public String source = "";
    public String actualSource = "";
    public String actualNetworkName = "";
    public String actualPlacementId = "";
    public String actualSlotId = "";
    public String networkName = "";
    public String placementId = "";
    public String realCp = "";
    public String realPlacementId = "";
    public String requestKey = "";
    public String keywords = "";
    public int lossReason;
    public String rsv3 = "";
    public int entryKey;
    public int groupIndex;
    public int position;
    public int siteId;
    public int price;
    public int rank;
    public int offerEcpm;
    public int secondEcpm;
    public int closeFlag;
    public int accurateMatch;
    public int adMode;
    public int showType;
    public int dspAdType;
    public int clickMode;
    public int clickPageType;
    public int deepLinkState;
    public int touchFlag;
    public int touchLevel;
    public int cpcFlag;
    public int cpcInner;
    public int cpcPosition;
    public int freeType;
    public int freeMinutes;
    public int reward;
    public int rewardType;
    public int fullClickTimes;
    public int fullSlideCount;
    public int readDuration;
    public int readSeconds;
    public int refreshSeconds;
    public int xPosition;
    public int yPosition;
    public long timeStamp;
    // ---- pool bookkeeping of the ad ----
    /**
     * Side pool the ad sits in (1 ready, 2 shared, 4 banner, 6 splash mix); 0 for none.
     */
    public int poolType;
    public int requestSlot;
    public int showValue;
    public int customValue;
    public int reportPrice;
    public String reportData = "";
    public String mixSign = "";

    public boolean hasFlags() {
        // Any nonzero bit counts as having flags.
        return flags != 0;
    }

    public boolean isFinished() {
        // Only 2 and 3 count as finished; idle (0) and loading (1) do not.
        return this.status == 2 || status == 3;
    }

    public boolean isIdle() {
        return this.status == ResponseCodes.STATE_IDLE;
    }

    public boolean isLoading() {
        return status == ResponseCodes.STATE_LOADING;
    }

    /**
     * Names only the idle and loading states; the finished values 2 and 3 appear as literals in
     * isFinished.
     */
    public interface ResponseCodes {
        int STATE_IDLE = 0;
        int STATE_LOADING = 1;
    }

    // 触摸模式，3为全屏触摸
    public int touchMode;

    // 全屏类型：11、13、14
    public int fullScreenType;

    // 命中的过滤关键字
    public String matchedKeyword;

    // 是否按包名命中过滤
    public boolean matchByPackage;

    public int dislikeTime;

    // 竞价返回的渲染组件
    public int bidWidget;

    // 是否为本轮池中胜出的广告
    public boolean poolWinner;

    // 点击类型：11 关键字匹配，13 下载，14 应用详情
    public int clickType;

    // 频控分组，0 为不限
    public int limitId;

    // 阅读模式
    public int readMode;

    // 素材唯一标识
    public String uniqueKey = "";

    public boolean isRewardable() {
        // Only a positive reward counts; 0 or a negative value does not.
        return reward > 0;
    }

    // API ads (NewApi partner): creative, request and DSP of the ad
    public String creativeId = "";
    public String requestId = "";
    public String dspId = "";
}
