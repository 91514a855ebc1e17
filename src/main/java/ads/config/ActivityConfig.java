package ads.config;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped ad configuration with one slot per tab, keyed by the JSON names below. A tab missing
 * from the JSON leaves its field null.
 */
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
     * Every field except pageType is boxed or a String, so a missing key stays null. pageType is
     * primitive and falls back to 0.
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
    }

}
