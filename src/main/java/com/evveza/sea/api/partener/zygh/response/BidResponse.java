/*
 * Gson model of the endpoint's JSON reply: a top-level status code and message, an echo of the
 * request id, and a list of ads. Each BidItem carries a price, notice settings, an AdMarkup and a
 * TrackingUrls group. The AdMarkup describes the creative and how it is delivered (landing page,
 * deep link, download or mini-program target, plus app details), and TrackingUrls holds the event
 * URLs. BidResult reads code, msg and the first item's adm from this model.
 */
package com.evveza.sea.api.partener.zygh.response;

import com.google.gson.annotations.SerializedName;
import com.evveza.sea.api.response.EmptyResponse;

import java.util.List;

public class BidResponse extends EmptyResponse {
    /**
     * Echo of the id sent as requestId in BidRequest.
     */
    @SerializedName("requestId")
    public String requestId;

    /**
     * BidResult treats 0 as success; any other value counts as a failure, with msg as its message.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String message;

    /**
     * Can be null or empty when no ad comes back; BidResult checks both cases before reading it.
     */
    @SerializedName("ads")
    public List<BidItem> ads;

    static class BidItem {
        @SerializedName("adunitId")
        public String adUnitId;

        /**
         * Kept as an int exactly as the server sends it.
         */
        @SerializedName("price")
        public int price;

        @SerializedName("crid")
        public String crid;

        @SerializedName("noticeType")
        public int noticeType;

        @SerializedName("noticeUrl")
        public String noticeUrl;

        /**
         * BidResult.getList hands on only the first BidItem's adm; it does not read the item's
         * other fields.
         */
        @SerializedName("adm")
        public AdMarkup adm;

        @SerializedName("tracking")
        public TrackingUrls tracking;
    }

    /**
     * Package-private, but BidResult sits in the same package and uses AdMarkup as its list item
     * type.
     */
    static class AdMarkup {
        @SerializedName("template")
        public int template;

        @SerializedName("creativeContent")
        public String creativeContent;

        @SerializedName("deliveryType")
        public int deliveryType;

        @SerializedName("landingPage")
        public String landingPage;

        @SerializedName("deepLink")
        public String deepLink;

        @SerializedName("ulk")
        public String ulk;

        @SerializedName("downloadUrl")
        public String downloadUrl;

        @SerializedName("weChatMiniAppId")
        public String weChatMiniAppId;

        @SerializedName("weChatMiniAppPath")
        public String weChatMiniAppPath;

        @SerializedName("appName")
        public String appName;

        @SerializedName("appIconUrl")
        public String appIconUrl;

        @SerializedName("packageName")
        public String packageName;

        @SerializedName("developer")
        public String developer;

        @SerializedName("permissionDescUrl")
        public String permissionDescUrl;

        @SerializedName("privacyPolicyUrl")
        public String privacyPolicyUrl;

        @SerializedName("appVersion")
        public String appVersion;

        @SerializedName("appUpdateTime")
        public String appUpdateTime;
    }

    /**
     * Each event maps to a list, so one event can carry several URLs. Any list is left null when
     * its key is missing from the reply.
     */
    static class TrackingUrls {
        @SerializedName("impressUrls")
        public List<String> impressUrls;

        @SerializedName("clickUrls")
        public List<String> clickUrls;

        @SerializedName("deepLinkSuccessUrls")
        public List<String> deepLinkSuccessUrls;

        @SerializedName("deepLinkFailureUrls")
        public List<String> deepLinkFailureUrls;

        @SerializedName("playStartTrackUrls")
        public List<String> playStartTrackUrls;

        @SerializedName("playEndTrackUrls")
        public List<String> playEndTrackUrls;

        @SerializedName("downloadStartTrackUrls")
        public List<String> downloadStartTrackUrls;

        @SerializedName("downloadEndTrackUrls")
        public List<String> downloadEndTrackUrls;
    }

    static class Material {
        @SerializedName("title")
        public String title;

        @SerializedName("desc")
        public String desc;

        @SerializedName("icon")
        public String icon;

        /**
         * 点击按钮文案
         */
        @SerializedName("btnLabel")
        public String btnLabel;

        @SerializedName("width")
        public String width;

        @SerializedName("height")
        public String height;

        /**
         * 图片或视频素材url
         */
        @SerializedName("url")
        public String url;

        /**
         * 封面图片url
         */
        @SerializedName("cover")
        public String cover;

        @SerializedName("duration")
        public String duration;
    }
}
