/*
 * Gson model of the partner's JSON reply: a numeric code, a desc text and a data object. The data
 * object holds an H5 page link plus two ShareLink entries, each with a zlink, a deeplink, a QR
 * code image, a short URL and a share command. CsjNativeAd.handleClick reads h5PageLink, deeplink
 * and zlink from it.
 */
package com.evveza.sea.api.partener.csj.response;

import com.google.gson.annotations.SerializedName;

import com.evveza.sea.api.response.EmptyResponse;

public class CsjResponse extends EmptyResponse {
    public static class ImageInfo {

        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;

        @SerializedName("url")
        public String url;
    }

    public static class ShareLink {

        @SerializedName("zlink")
        public String zlink;

        @SerializedName("deeplink")
        public String deeplink;

        @SerializedName("qrcode")
        public ImageInfo qrcode;

        @SerializedName("short_url")
        public String shortUrl;

        @SerializedName("share_command")
        public String shareCommand;

    }

    public static class ShareData {

        @SerializedName("h5_page_link")
        public String h5PageLink;

        @SerializedName("full_screen")
        public ShareLink fullScreen;

        @SerializedName("seven_split_screen")
        public ShareLink sevenSplitScreen;
    }

    /**
     * CsjAdResponse treats code 0 as success and takes its message from desc.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("desc")
    public String desc;
    @SerializedName("data")
    public ShareData data;
}
