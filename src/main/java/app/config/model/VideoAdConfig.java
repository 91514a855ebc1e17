/*
 * Gson model of the video ad configuration. It holds traffic-control level lists, a delay factor,
 * material type and status, a slide-mode switch, and one list for each ad format: chapter
 * interstitial, overlay, bottom banner and text link. The nested classes are plain JSON holders,
 * and only the overlay and banner entries add logic. Overlay lookups clamp an index into their
 * list and fall back to 0, while banner intervals pick a field by state and multiply it by 60.
 * Fields absent from the JSON stay null or 0, as Gson leaves them.
 */
package app.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class VideoAdConfig {
    // 基础流量控制等级列表配置
    @SerializedName("rtlList")
    public List<RtlConfig> rtlList;

    // 延迟时间系数
    @SerializedName("delayTimeFactor")
    public int delayTimeFactor;

    // 物料类型
    @SerializedName("material")
    public String material;

    // 物料状态
    @SerializedName("materialStatus")
    public int materialStatus;

    // 信息流滑动模式配置
    @SerializedName("pdfcCfg")
    public PdfcConfig pdfcConfig;

    // 视频章节插页广告配置List
    @SerializedName("videoChapterCfgList")
    public List<VideoChapterCfg> videoChapterCfgList;

    // 视频浮层广告配置List
    @SerializedName("videoOverlayCfgList")
    public List<VideoOverlayCfg> videoOverlayCfgList;

    // 视频底部Banner广告配置List
    @SerializedName("videoBannerCfgList")
    public List<VideoBannerCfg> videoBannerCfgList;

    // 视频文字链广告配置List
    @SerializedName("videoTextCfgList")
    public List<VideoTextCfg> videoTextCfgList;

    /**
     * Ties a tactic type to its own list of RtlLevel bands. The inner list shares the rtlList key
     * name with the outer field but sits one level deeper in the JSON.
     */
    public static class RtlConfig {
        // 策略类型
        @SerializedName("tacticType")
        public int tacticType;

        // 视频流量控制等级列表
        @SerializedName("rtlList")
        public List<RtlLevel> rtlList;

        /**
         * One band with a level number and start and end bounds. Nothing here checks that start is
         * below end or that bands do not overlap.
         */
        public static class RtlLevel {
            // 等级
            @SerializedName("level")
            public int level;
            // 开始
            @SerializedName("start")
            public int start;
            // 结束
            @SerializedName("end")
            public int end;
        }
    }

    /**
     * Holds the slide-mode switch only as a raw int, with no helper to interpret it.
     */
    public static class PdfcConfig {
        // 滑动模式开关
        @SerializedName("slideSwitch")
        public int slideSwitch;
    }

    /**
     * Short JSON keys such as ddec and efert map to descriptive field names; toString prints every
     * field except todayRtl.
     */
    public static class VideoChapterCfg {
        // 今天对应的流量控制等级
        @SerializedName("todayRtl")
        public String todayRtl;

        // 设备每日曝光次数
        @SerializedName("ddec")
        public int dailyDeviceExposeCount;

        // 每日设备可完成上限
        @SerializedName("ddcc")
        public int dailyDeviceCompleteCount;

        // 入口首次曝光阅读时长
        @SerializedName("efert")
        public int firstExposeReadDuration;

        // 首次曝光间隔插页广告数
        @SerializedName("efei")
        public int firstExposeInterval;

        // 非首次曝光间隔插页广告数
        @SerializedName("nfei")
        public int nonFirstExposeInterval;

        // 赠送类型
        @SerializedName("giftType")
        public int giftType;

        // 赠送数量
        @SerializedName("giftAmount")
        public int giftAmount;

        @Override
        public String toString() {
            return "VideoChapterCfg{" +
                    "每日设备曝光次数=" + dailyDeviceExposeCount +
                    ", 每日设备可完成次数=" + dailyDeviceCompleteCount +
                    ", 入口首次曝光阅读时长=" + firstExposeReadDuration +
                    ", 首次曝光间隔插页广告数=" + firstExposeInterval +
                    ", 非首次曝光间隔插页广告数=" + nonFirstExposeInterval +
                    ", 赠送类型=" + giftType +
                    ", 赠送数量=" + giftAmount +
                    '}';
        }
    }

    /**
     * The three index lookups share one rule. A null or empty list yields the neutral result, a
     * negative index reads the first entry, and an index past the end reads the last, so any
     * larger index reuses the last configured value.
     */
    public static class VideoOverlayCfg {
        // 今天对应的流量控制等级
        @SerializedName("todayRtl")
        public String todayRtl;

        // 时长间隔
        @SerializedName("pwrti")
        public List<Integer> pwrtiList;

        // 赠送类型
        @SerializedName("giftType")
        public int giftType;

        // 赠送时长，-1表示不限时长
        @SerializedName("giftDuration")
        public List<Integer> giftDurations;

        // 连续弹出次数
        @SerializedName("popCount")
        public int popCount;

        /**
         * For example, giftDurations [10, 30, -1] gives 10 for index -3, 30 for index 1 and -1 for
         * index 8. A null entry at the clamped index gives 0, and -1 is returned unchanged.
         */
        public int getGiftDurationAt(int index) {
            int duration = 0;
            if (null != giftDurations && !giftDurations.isEmpty()) {
                if (index < 0) index = 0;
                if (index >= giftDurations.size()) index = giftDurations.size() - 1;
                Integer time = giftDurations.get(index);
                duration = null == time ? 0 : time;
            }
            return duration;
        }

        /**
         * Each pwrti entry is multiplied by 60. With [3, 5], index 0 gives 180, and index 4 clamps
         * to the last entry, 5, and gives 300. A null entry gives 0.
         */
        public int getIntervalSecondsAt(int index) {
            int time = 0;
            if (null != pwrtiList && !pwrtiList.isEmpty()) {
                if (index < 0) index = 0;
                if (index >= pwrtiList.size()) index = pwrtiList.size() - 1;
                Integer duration = pwrtiList.get(index);
                time = null == duration ? 0 : duration * 60;
            }
            return time;
        }

        /**
         * True only when the clamped entry equals -1. With [20, -1], index 1 or 6 gives true and
         * index 0 gives false; a null or empty list gives false.
         */
        public boolean isUnlimitedAt(int index) {
            boolean fl = false;
            if (null != giftDurations && !giftDurations.isEmpty()) {
                if (index < 0) index = 0;
                if (index >= giftDurations.size()) index = giftDurations.size() - 1;
                fl = giftDurations.get(index) == -1;
            }
            return fl;
        }

        public boolean isGiftTypeTwo() {
            return giftType == 2;
        }

        /**
         * Each list is converted to an array for Arrays.toString, and a null list prints as [].
         */
        @Override
        public String toString() {
            return "VideoOverlayCfg{" +
                    ", 时长间隔=" + (null == pwrtiList ? "[]" : Arrays.toString(pwrtiList.toArray())) +
                    ", 弹窗次数=" + popCount +
                    ", 赠送类型=" + giftType +
                    ", 赠送时长=" + (null == giftDurations ? "[]" : Arrays.toString(giftDurations.toArray())) +
                    ", todayRtl='" + todayRtl + '\'' +
                    '}';
        }
    }

    /**
     * Holds four copy strings plus count, timing and gift fields. firstExposeDuration and
     * exposeInterval are stored unscaled and become seconds only through getExposeIntervalSeconds.
     */
    public static class VideoBannerCfg {
        // 今天对应的流量控制等级
        @SerializedName("todayRtl")
        public String todayRtl;

        // 广告文案
        @SerializedName("banner1")
        public String banner1;

        // 广告文案
        @SerializedName("banner2")
        public String banner2;

        // 广告文案
        @SerializedName("banner3")
        public String banner3;

        // 广告文案
        @SerializedName("banner4")
        public String banner4;

        // 完成次数
        @SerializedName("ddcc")
        public int completedCount;

        // 首次曝光阅读时长
        @SerializedName("efert")
        public int firstExposeDuration;

        // 广告曝光间隔
        @SerializedName("sai")
        public int exposeInterval;

        // 刷新时间
        @SerializedName("refreshTime")
        public int refreshTime;

        // 赠送类型
        @SerializedName("giftType")
        public int giftType;

        // 赠送时长
        @SerializedName("giftDuration")
        public int giftDuration;

        public boolean isGiftTypeTwo() {
            return giftType == 2;
        }

        /**
         * Only exactly -1 counts; 0 and other negative values return false.
         */
        public boolean isGiftDurationUnlimited() {
            return giftDuration == -1;
        }

        // 根据状态返回间隔时间
        public int getExposeIntervalSeconds(int state) {
            // State 0 reads firstExposeDuration and every other state reads exposeInterval, then
            // the value is multiplied by 60. For example, firstExposeDuration 2 gives 120 for
            // state 0, and exposeInterval 15 gives 900 for state 1 or -1.
            return (state == 0 ? firstExposeDuration : exposeInterval) * 60;
        }

        @Override
        public String toString() {
            return "VideoBannerCfg{" +
                    "完成次数=" + completedCount +
                    ", 首次曝光时长=" + firstExposeDuration +
                    ", 赠送类型=" + giftType +
                    ", 赠送时长=" + giftDuration +
                    ", 曝光间隔=" + exposeInterval +
                    ", 刷新时间=" + refreshTime +
                    ", banner1='" + banner1 + '\'' +
                    ", banner2='" + banner2 + '\'' +
                    ", todayRtl='" + todayRtl + '\'' +
                    '}';
        }
    }

    /**
     * Plain holder for the text-link format with no helpers. The keys ddcc, efert and nei map to
     * the count and interval fields, and any scaling is left to callers.
     */
    public static class VideoTextCfg {
        // 今天对应的流量控制等级
        @SerializedName("todayRtl")
        public String todayRtl;

        // 广告文案
        @SerializedName("copyWriting")
        public String copyWriting;

        // 每日可完成次数
        @SerializedName("ddcc")
        public int dailyCompleteCount;

        // 首次曝光阅读时长
        @SerializedName("efert")
        public int firstExposeDuration;

        // 广告曝光间隔
        @SerializedName("nei")
        public int exposeInterval;

        // 赠送类型
        @SerializedName("giftType")
        public int giftType;

        // 赠送时长
        @SerializedName("giftDuration")
        public int giftDuration;
    }
}
