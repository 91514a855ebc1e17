/*
 * Describes ad and activity entry settings read from JSON with Gson. Each @SerializedName key maps
 * a field to a SourceConfig entry: one per tab (shelf, book store, classify, rank, me), plus four
 * more keys for session or floating entries. Any key that is absent from the JSON leaves its field
 * null.
 */
package ads.config;

import com.google.gson.annotations.SerializedName;

public class ActivityConfig {

    @SerializedName("AdsTypeShelfTab")
    public SourceConfig shelfTab;

    @SerializedName("AdsTypeBookStoreTab")
    public SourceConfig bookStoreTab;

    @SerializedName("AdsTypeClassifyTab")
    public SourceConfig classifyTab;

    @SerializedName("AdsTypeRankTab")
    public SourceConfig rankTab;

    @SerializedName("AdsTypeMeTab")
    public SourceConfig meTab;

    /**
     * Settings for one entry. The boxed Integer fields stay null when their key is missing, so
     * check them for null before unboxing. pageType and type are primitive ints and fall back to
     * 0.
     */
    public static class SourceConfig {
        /**
         * 对应的标签id
         */
        @SerializedName("id")
        public Integer tabId;
        /**
         * 广告位id
         */
        @SerializedName("adsPosId")
        public Integer adsPosId;
        /**
         * 样式
         */
        @SerializedName("style")
        public Integer style;
        /**
         * 名称
         */
        @SerializedName("name")
        public String name;
        /**
         * 展示名称
         */
        @SerializedName("displayName")
        public String displayName;
        /**
         * 对应的描述
         */
        @SerializedName("description")
        public String description;
        /**
         * 图片地址
         */
        @SerializedName("imageUrl")
        public String imageUrl;
        /**
         * 跳转类型
         */
        @SerializedName("urlType")
        public Integer urlType;
        /**
         * 跳转的地址
         */
        @SerializedName("jumpUrl")
        public String jumpUrl;
        /**
         * 排序
         */
        @SerializedName("orderNo")
        public Integer orderNo;
        /**
         * 红点策略
         */
        @SerializedName("dotFreq")
        public Integer dotFreq;
        /**
         * 版本号
         */
        @SerializedName("version")
        public Integer version;

        /**
         * 开始时间
         */
        @SerializedName("startTime")
        public String startTime;

        /**
         * 结束时间
         */
        @SerializedName("endTime")
        public String endTime;
        /**
         * 页面类型
         */
        @SerializedName("pageType")
        public int pageType;

        /**
         * 图标地址 (悬浮入口)
         */
        @SerializedName("iconUrl")
        public String iconUrl;

        /**
         * 跳转方式: 1 = 深度链接
         */
        @SerializedName("type")
        public int type;

        /**
         * link and linkUrl come from two separate keys, and nothing here picks one over the other.
         */
        @SerializedName("link")
        public String link;

        @SerializedName("linkUrl")
        public String linkUrl;
    }

    /**
     * 当前会话的活动入口 (书架/书城/我的页的悬浮图标)
     */
    @SerializedName("sourceConfig")
    public SourceConfig sourceConfig;

    /**
     * floatingEntry, data and floatIcon are separate keys with the same SourceConfig shape as
     * sourceConfig. Each stays null unless the JSON carries it.
     */
    @SerializedName("floatingEntry")
    public SourceConfig floatingEntry;

    @SerializedName("data")
    public SourceConfig data;

    @SerializedName("floatIcon")
    public SourceConfig floatIcon;

}
