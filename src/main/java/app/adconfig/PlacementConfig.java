/*
 * Gson model of one ad placement's settings. It holds top-level switches, intervals and limits,
 * then lists for each ad source (with slot, limit and touch-count entries), trigger filters and
 * effective time periods. Each field reads the JSON key named in its @SerializedName, which can
 * differ from the field name, as limitCnt does. Only isRtlDisabled interprets a value; the other
 * fields are plain data.
 */
package app.adconfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlacementConfig {
    @SerializedName("times")
    public int times;
    @SerializedName("layerSwitch")
    public int layerSwitch;

    @SerializedName("id") public int id;

    //本地广告返回数量限制
    @SerializedName("limitCnt") public int limitCount;

    //是否开启ecpm判断
    @SerializedName("ecpmSwitch") public int ecpmSwitch;

    @SerializedName("rewardTime") public int rewardTime;

    @SerializedName("rtlSwitch") public int rtlSwitch;

    //广告提前缓存时长
    @SerializedName("aheadCacheTime") public int aheadCacheTime;

    @SerializedName("fullScreenInterval") public int fullScreenInterval;
    @SerializedName("fullScreenStartTime") public int fullScreenStartTime;

    @SerializedName("areaInterval") public int areaInterval;
    @SerializedName("areaStartTime") public int areaStartTime;
    @SerializedName("limitTimesType") public int limitTimesType;

    @SerializedName("slideEnable") public int slideEnable;
    @SerializedName("areaSlideEnable") public int areaSlideEnable;
    @SerializedName("multiIsTouch") public int multiIsTouch;
    @SerializedName("titleLimitCount") public int titleLimitCount;

    //当前id所对应广告平台的设置
    @SerializedName("cpList") public List<AdSourceConfig> cpList;

    //触发相关控制
    @SerializedName("triggerConList") public List<FilterConfig> triggerConList;

    @SerializedName("effectTimeLimitList") public List<TimePeriodConfig> effectTimeLimitList;

    /**
     * Only the value 1 enables RTL. A 0, which an absent key leaves in place, or any other number
     * means disabled.
     */
    public boolean isRtlDisabled() {
        return rtlSwitch != 1;
    }

    /**
     * Settings for one ad source under this placement, keyed by cpId, with its own limits, value
     * level, ecpm and slot list.
     */
    public static class AdSourceConfig {

        @SerializedName("cpId") public String cpId;

        @SerializedName("cpLimitCnt") public int cpLimitCount;

        @SerializedName("valueLevel") public int valueLevel;

        @SerializedName("ecpm") public int ecpm;

        @SerializedName("itemList") public List<AdSourceSlotConfig> itemList;

        /**
         * Filters arrive under two separate keys, one as a single string and one as an array;
         * neither is derived from the other here.
         */
        @SerializedName("matFilters") public String matFilters;
        @SerializedName("matFiltersArray") public String[] matFiltersArray;

        @SerializedName("limitTimes") public int limitTimes;
        @SerializedName("limitTimesList") public List<CodeLimitConfig> limitTimesList;
        @SerializedName("cpTouchCountCfgList") public List<CodeLimitConfig> cpTouchCountCfgList;

        /**
         * One slot entry; the JSON keys count and type load into itemCount and itemType, and
         * triggerH loads into triggerHour.
         */
        public static class AdSourceSlotConfig {
            @SerializedName("level") public int level;
            @SerializedName("count") public int itemCount;
            @SerializedName("type") public int itemType;
            @SerializedName("decreaseLevelTime") public int decreaseLevelTime;
            @SerializedName("remedyTime") public int remedyTime;
            @SerializedName("triggerH") public int triggerHour;
        }
    }

    /**
     * A placeId paired with a count, used by both limitTimesList and cpTouchCountCfgList.
     */
    public static class CodeLimitConfig {

        @SerializedName("placeId") public String placeId;

        @SerializedName("count") public int count;
    }

    public static class FilterConfig {

        @SerializedName("type") public int type;

        @SerializedName("words") public String words;
    }

    public static class TimePeriodConfig {

        /**
         * Start and end stay as raw strings; nothing here parses or checks them.
         */
        @SerializedName("startTime") public String startTime;

        @SerializedName("endTime") public String endTime;

        @SerializedName("startInterval") public int startInterval;

        @SerializedName("lastInterval") public int lastInterval;

        /**
         * Per-period value, separate from the placement-level aheadCacheTime.
         */
        @SerializedName("aheadCacheTime") public int aheadCacheTime;
    }
}
