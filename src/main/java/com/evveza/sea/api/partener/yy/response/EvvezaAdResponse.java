/*
 * Gson model for the ad-info reply: a code and msg status pair plus one data object that holds a
 * single ad's creative, size, link and report fields.
 */
package com.evveza.sea.api.partener.yy.response;

import com.google.gson.annotations.SerializedName;
import com.evveza.sea.api.response.EmptyResponse;

public class EvvezaAdResponse extends EmptyResponse {

    /**
     * EvvezaAdResponseWrapper treats code 0 as success and hands any other value to callers as the
     * error code.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;

    /**
     * A single object, not an array. The wrapper turns it into a one-element list.
     */
    @SerializedName("data")
    public EvvezaAdData data;

    public static class EvvezaAdData {
        @SerializedName("id")
        public int id;
        @SerializedName("type")
        public int type;
        @SerializedName("code")
        public String adCode;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("image")
        public String image;
        @SerializedName("video")
        public String video;
        /**
         * The JSON key is "with". EvvezaNativeAd reads this field for both getWidthDp and
         * getVideoWidth.
         */
        @SerializedName("with")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("icon")
        public String icon;
        @SerializedName("gotoUrl")
        public String gotoUrl;
        @SerializedName("downloadable")
        public int downloadable; // 是否允许下载
        @SerializedName("showReport")
        public String showReport;
        @SerializedName("clickReport")
        public String clickReport;
        /**
         * A non-empty apkUrl makes EvvezaNativeAd.getBehavior return 13, and getDownloadUrl
         * returns it.
         */
        @SerializedName("apkUrl")
        public String apkUrl;
        @SerializedName("deepLinkUrl")
        public String deepLinkUrl;
    }
}
