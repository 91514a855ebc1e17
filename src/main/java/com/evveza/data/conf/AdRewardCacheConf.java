/*
 * Declares typed access to the ad_reward_cache table, where each stored key has an annotated
 * getter and a setter naming the same key string, declared in no grouped order. The default
 * methods at the end give callers a second set of names, and each only forwards to one annotated
 * accessor, so a value written under either name is read back under both. Every count and time is
 * a String that callers convert, and only read_screen_text_reward_first_show_flag and
 * read_screen_reward_reach_first_count are booleans. The banner_reward keys and the first_real_ad
 * and real_exposed_ad counts have no alias names.
 */
package com.evveza.data.conf;

import binding.GetMethodKey;
import app.db.binding.MethodKey;
import app.db.binding.TableBinding;

@TableBinding(name = "ad_reward_cache", lazy = true)
public interface AdRewardCacheConf {

    /**
     * The float dialog's time is kept as a String, like the other times here; getLastReadTime and
     * setLastReadTime reach this same key.
     */
    @GetMethodKey(name = "float_free_dialog_last_exposed_time")
    String getFloatFreeDialogLastExposedTime();

    @MethodKey(name = "read_screen_text_reward_last_exposed_time")
    void setReadScreenTextRewardLastExposedTime(String readScreenTextRewardLastExposedTime);

    @GetMethodKey(name = "banner_reward_exposed_count")
    String getBannerRewardExposedCount();

    /**
     * This key, read_screen_reward_first_real_ad_count, is separate from
     * read_screen_reward_first_ad_count, which getScreenAdShowCount reads, so writing one leaves
     * the other unchanged.
     */
    @MethodKey(name = "read_screen_reward_first_real_ad_count")
    void setReadScreenRewardFirstRealAdCount(String readScreenRewardFirstRealAdCount);

    @GetMethodKey(name = "float_dialog_free_finish_count")
    String getFloatDialogFreeFinishCount();

    @MethodKey(name = "read_screen_reward_exposed_count")
    void setReadScreenRewardExposedCount(String readScreenRewardExposedCount);

    /**
     * A boolean, unlike the String counts around it, and stored apart from
     * read_screen_text_reward_last_exposed_time, so setting that time does not set this flag.
     */
    @MethodKey(name = "read_screen_text_reward_first_show_flag")
    void setReadScreenTextRewardFirstShowFlag(boolean readScreenTextRewardFirstShowFlag);

    @GetMethodKey(name = "read_screen_reward_first_real_ad_count")
    String getReadScreenRewardFirstRealAdCount();

    @MethodKey(name = "float_free_dialog_last_exposed_time")
    void setFloatFreeDialogLastExposedTime(String floatFreeDialogLastExposedTime);

    @GetMethodKey(name = "float_free_dialog_exposed_count")
    String getFloatFreeDialogExposedCount();

    @MethodKey(name = "read_screen_reward_reach_first_count")
    void setReadScreenRewardReachFirstCount(boolean readScreenRewardReachFirstCount);

    /**
     * read_screen_reward_real_exposed_count, used by the EntryExposureCount aliases, differs from
     * read_screen_reward_real_exposed_ad_count only by "_ad"; they are two stored values, so check
     * the full string when adding callers.
     */
    @MethodKey(name = "read_screen_reward_real_exposed_count")
    void setReadScreenRewardRealExposedCount(String readScreenRewardRealExposedCount);

    @MethodKey(name = "float_dialog_free_finish_count")
    void setFloatDialogFreeFinishCount(String floatDialogFreeFinishCount);

    @MethodKey(name = "banner_reward_finish_count")
    void setBannerRewardFinishCount(String bannerRewardFinishCount);

    @GetMethodKey(name = "banner_reward_finish_count")
    String getBannerRewardFinishCount();

    @MethodKey(name = "read_screen_reward_real_exposed_ad_count")
    void setReadScreenRewardRealExposedAdCount(String readScreenRewardRealExposedAdCount);

    @MethodKey(name = "read_screen_reward_last_ad_count")
    void setReadScreenRewardLastAdCount(String readScreenRewardLastAdCount);

    @MethodKey(name = "read_screen_reward_first_ad_count")
    void setReadScreenRewardFirstAdCount(String readScreenRewardFirstAdCount);

    @GetMethodKey(name = "read_screen_text_reward_last_exposed_time")
    String getReadScreenTextRewardLastExposedTime();

    @MethodKey(name = "read_screen_reward_finish_count")
    void setReadScreenRewardFinishCount(String readScreenRewardFinishCount);

    @GetMethodKey(name = "read_screen_reward_finish_count")
    String getReadScreenRewardFinishCount();

    @MethodKey(name = "banner_reward_last_exposed_time")
    void setBannerRewardLastExposedTime(String bannerRewardLastExposedTime);

    @GetMethodKey(name = "read_screen_reward_exposed_count")
    String getReadScreenRewardExposedCount();

    @GetMethodKey(name = "read_screen_reward_first_ad_count")
    String getReadScreenRewardFirstAdCount();

    @GetMethodKey(name = "banner_reward_last_exposed_time")
    String getBannerRewardLastExposedTime();

    @GetMethodKey(name = "read_screen_reward_real_exposed_ad_count")
    String getReadScreenRewardRealExposedAdCount();

    @GetMethodKey(name = "read_screen_reward_real_exposed_count")
    String getReadScreenRewardRealExposedCount();

    /**
     * Holds a flag rather than a count despite its key name; isIntervalInitialized and
     * setIntervalInitialized reach it.
     */
    @GetMethodKey(name = "read_screen_reward_reach_first_count")
    boolean isReadScreenRewardReachFirstCount();

    @MethodKey(name = "float_free_dialog_exposed_count")
    void setFloatFreeDialogExposedCount(String floatFreeDialogExposedCount);

    @MethodKey(name = "banner_reward_exposed_count")
    void setBannerRewardExposedCount(String bannerRewardExposedCount);

    @GetMethodKey(name = "read_screen_text_reward_first_show_flag")
    boolean isReadScreenTextRewardFirstShowFlag();

    @GetMethodKey(name = "read_screen_reward_last_ad_count")
    String getReadScreenRewardLastAdCount();

    // Names the callers use for the properties above (same stored keys).

    /**
     * Same as getFloatFreeDialogExposedCount(): today's float dialog exposures.
     */
    default String getShowTimes() {
        return getFloatFreeDialogExposedCount();
    }

    /**
     * Writes float_free_dialog_exposed_count, the key getShowTimes reads, so a value set through
     * setFloatFreeDialogExposedCount shows up here too.
     */
    default void setShowTimes(String value) {
        setFloatFreeDialogExposedCount(value);
    }

    /**
     * Same as getFloatFreeDialogLastExposedTime(): read time recorded at the last float dialog exposure.
     */
    default String getLastReadTime() {
        return getFloatFreeDialogLastExposedTime();
    }

    /**
     * Writes float_free_dialog_last_exposed_time, which getLastReadTime reads back.
     */
    default void setLastReadTime(String value) {
        setFloatFreeDialogLastExposedTime(value);
    }

    /**
     * Same as getReadScreenTextRewardLastExposedTime(): read time recorded at the last text reward tip.
     */
    default String getReadTipRecord() {
        return getReadScreenTextRewardLastExposedTime();
    }

    /**
     * Writes only the text reward time key; the flag read by isReadTipRecorded is a separate key,
     * set through setReadTipRecorded.
     */
    default void setReadTipRecord(String value) {
        setReadScreenTextRewardLastExposedTime(value);
    }

    /**
     * Same as getReadScreenRewardExposedCount(): today's screen reward entry shows.
     */
    default String getEntryShowCount() {
        return getReadScreenRewardExposedCount();
    }

    /**
     * Writes read_screen_reward_exposed_count, which counts entry shows; setEntryExposureCount
     * writes a different key, so the two aliases are not interchangeable.
     */
    default void setEntryShowCount(String value) {
        setReadScreenRewardExposedCount(value);
    }

    /**
     * Same as getReadScreenRewardRealExposedCount(): today's screen reward entry exposures.
     */
    default String getEntryExposureCount() {
        return getReadScreenRewardRealExposedCount();
    }

    /**
     * Writes read_screen_reward_real_exposed_count, not the key read by getEntryShowCount.
     */
    default void setEntryExposureCount(String value) {
        setReadScreenRewardRealExposedCount(value);
    }

    /**
     * Same as getReadScreenRewardFinishCount(): today's completed screen reward videos.
     */
    default String getCompleteCount() {
        return getReadScreenRewardFinishCount();
    }

    /**
     * Writes read_screen_reward_finish_count; banner_reward_finish_count is a different key with
     * no alias.
     */
    default void setCompleteCount(String value) {
        setReadScreenRewardFinishCount(value);
    }

    /**
     * Same as getReadScreenRewardFirstAdCount(): screen ads shown since the entry was last exposed.
     */
    default String getScreenAdShowCount() {
        return getReadScreenRewardFirstAdCount();
    }

    /**
     * Writes read_screen_reward_first_ad_count, while setScreenAdIntervalCount writes
     * read_screen_reward_last_ad_count, so the two counters are stored apart.
     */
    default void setScreenAdShowCount(String value) {
        setReadScreenRewardFirstAdCount(value);
    }

    /**
     * Same as getReadScreenRewardLastAdCount(): screen ads shown since the entry was last shown.
     */
    default String getScreenAdIntervalCount() {
        return getReadScreenRewardLastAdCount();
    }

    default void setScreenAdIntervalCount(String value) {
        setReadScreenRewardLastAdCount(value);
    }

    /**
     * Same as getFloatDialogFreeFinishCount(): today's float dialog videos watched to the end.
     */
    default String getVideoCount() {
        // There is no setVideoCount, so this count is written through
        // setFloatDialogFreeFinishCount.
        return getFloatDialogFreeFinishCount();
    }

    /**
     * Same as isReadScreenTextRewardFirstShowFlag(): a text reward tip read time is recorded.
     */
    default boolean isReadTipRecorded() {
        return isReadScreenTextRewardFirstShowFlag();
    }

    /**
     * Changes only the flag, not the recorded time that setReadTipRecord writes.
     */
    default void setReadTipRecorded(boolean value) {
        setReadScreenTextRewardFirstShowFlag(value);
    }

    /**
     * Same as isReadScreenRewardReachFirstCount(): the screen reward interval has been set up.
     */
    default boolean isIntervalInitialized() {
        return isReadScreenRewardReachFirstCount();
    }

    default void setIntervalInitialized(boolean value) {
        setReadScreenRewardReachFirstCount(value);
    }
}
