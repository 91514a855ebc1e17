/*
 * Describes one ad request slot: identifiers, size, timing, behaviour flags, free-form extras and
 * an AdStrategy. AdLoader methods and the HTTP list helpers take it as input. Instances are
 * normally made through Builder, which collects values through chained setters and copies them
 * into a fresh AdSlot in build. Numbers left unset default to 0 and flags to false.
 */
package com.evveza.sea.api.control;

import java.util.HashMap;
import java.util.Map;



/**
 * Fields are public and mutable, so code holding a slot can change it after build.
 */
public class AdSlot {
    public String adId;
    public String appId;
    public String slotName;
    public String title;
    public String description;
    public String targetUrl;

    //广告适合的屏宽度
    public int width;

    //广告适合的屏无高度
    public int height;
    public int position;
    public int priority;

    // 是否允许点击
    public boolean clickable;
    // 是否允许跳过
    public boolean skippable;
    // 是否自动播放
    public boolean autoPlay;

    // 扩展参数
    Map<String, String> extras = new HashMap<>();
    // 单个广告时间限制
    public int timeout;
    // 广告页面类型
    public String pageType;
    //广告期望宽高比
    public float ratio;
    //返回几条广告
    public int count;
    /**
     * ApiHttpHelper.loadLocalAd reads adStrategy.config, so this must be set for local ads.
     */
    public AdStrategy adStrategy;

    /**
     * Never returns null: a missing map, a missing key and a null value all give "". Example: with
     * extras {"k":"v"}, "k" gives "v" and "x" gives "".
     */
    public String getExtra(String key) {
        if (extras == null) {
            return "";
        }
        String value = extras.get(key);
        if (value == null) {
            return "";
        }
        return value;
    }

    public static class Builder {

        public String slotName;
        public String title;
        public String adId;
        public String appId;
        public String targetUrl;
        /**
         * 广告位适合的屏无宽度
         */
        public int width;
        /**
         * 广告位适合的屏无高度
         */
        public int height;
        public int position;
        public int priority;
        /**
         * 此广告位是否允许点击
         */
        public boolean clickable;
        /**
         * 此广告位是否允许跳过
         */
        public boolean skippable;
        /**
         * 是否自动播放
         */
        public boolean autoPlay;
        /**
         * 此广告位的额外参数
         */
        public Map<String, String> extras;
        // 单个广告时间限制
        public int timeout;
        // 广告页面类型
        public String pageType;
        //广告期望宽高比
        public float ratio;
        /**
         * Package-private, unlike the fields around it, so code outside the package sets it only
         * through setCount.
         */
        int count;
        /**
         * Private, so setAdStrategy is the only way to set it.
         */
        private AdStrategy adStrategy;

        /**
         * extras is created here so that setExtras and build can clear and fill it without null
         * checks.
         */
        public Builder() {
            extras = new HashMap<>();
        }

        public Builder setSlotName(String slotName) {
            this.slotName = slotName;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * 广告位适合的屏无宽度
         *
         * @param width 宽度
         * @return 广告位的配置模板
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * 广告位适合的屏无高度
         *
         * @param height 高度
         * @return 广告位的配置模板
         */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * 此广告位在App中的展示位置
         *
         * @param position 展示位置
         * @return 广告位的配置模板
         */
        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * 此广告位的优先级
         *
         * @param priority 优先级
         * @return 广告位的配置模板
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * 此广告位的额外参数
         *
         * @param extras 额外参数
         * @return 广告位的配置模板
         */
        public Builder setExtras(Map<String, String> extras) {
            // Replaces rather than merges. Existing entries are cleared and the argument's entries
            // are copied, so later changes to the caller's map do not reach the builder. Passing
            // null leaves extras empty.
            this.extras.clear();
            if (extras != null) {
                this.extras.putAll(extras);
            }
            return this;
        }

        /**
         * 此广告位是否允许点击
         *
         * @param clickable 是否允许
         * @return 广告位的配置模板
         */
        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        /**
         * 此广告位是否允许跳过
         *
         * @param skippable 是否允许
         * @return 广告位的配置模板
         */
        public Builder setSkippable(boolean skippable) {
            this.skippable = skippable;
            return this;
        }

        /**
         * 此广告位是否自动播放
         *
         * @param autoPlay 是否自动
         * @return 广告位的配置模板
         */
        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setPageType(String pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setAdStrategy(AdStrategy adStrategy) {
            this.adStrategy = adStrategy;
            return this;
        }

        public String description;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Every field, including priority, targetUrl and description, is copied.
         */
        public AdSlot build() {
            AdSlot slot = new AdSlot();
            slot.adId = adId;
            slot.slotName = slotName;
            slot.appId = appId;
            slot.width = width;
            slot.height = height;
            slot.timeout = timeout;
            slot.clickable = clickable;
            slot.count = count;
            slot.position = position;
            slot.title = title;
            slot.autoPlay = autoPlay;
            slot.skippable = skippable;
            slot.ratio = ratio;
            slot.adStrategy = adStrategy;
            slot.pageType = pageType;
            slot.targetUrl = targetUrl;
            slot.priority = priority;
            slot.description = description;

            // extras is copied into the slot's own map, so slots built from one builder share no
            // map, and later builder changes do not alter slots already built. adStrategy, by
            // contrast, is shared by reference.
            slot.extras.clear();
            slot.extras.putAll(this.extras);

            return slot;
        }
    }
}
