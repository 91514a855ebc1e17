/*
 * Gson model of the bid response: a result code, a message and a list of ads. Each Ad carries a
 * price, creative text, image and video material, and separate lists of tracking URLs for
 * impression, click, deeplink, download and install events. Material, VideoTrack and NativeAd2
 * describe nested objects inside an ad. LxResponseWrapper reads the top-level fields, and
 * LxNativeAd reads the fields of a single Ad. Any field that is absent from the JSON keeps Java's
 * default: null, 0 or 0L.
 */
package com.evveza.sea.api.partener.lx.response;

import com.google.gson.annotations.SerializedName;
import com.evveza.sea.api.response.EmptyResponse;

import java.util.ArrayList;

/**
 * Extends EmptyResponse so it can be used as the data class of an ApiResponse2.
 */
public class LxBidResponse extends EmptyResponse {

    /**
     * 返回状态码，请求成功返回0
     */
    @SerializedName("ret")
    public int resultCode;

    /**
     * 返回状态描述
     */
    @SerializedName("msg")
    String message;

    /**
     * May be null or empty when the response has no ads. LxResponseWrapper keeps only the first
     * element.
     */
    @SerializedName("ads")
    public ArrayList<Ad> ads;

    /**
     * The fields are package-private, so only classes in this package, such as LxNativeAd, read
     * them. The price is a float, and LxNativeAd truncates it to an int, so 12.9 becomes 12.
     */
    public static class Ad {
        /**
         * 创意 id
         */
        @SerializedName("crid")
        String creativeId;

        /**
         * 出价 必填
         */
        @SerializedName("price")
        float price;
        /**
         * 创意标题
         */
        @SerializedName("title")
        String title;

        /**
         * 图标链接
         */
        @SerializedName("icon")
        String icon;

        /**
         * 创意详情
         */
        @SerializedName("content")
        String content;

        /**
         * 广告图片
         */
        @SerializedName("images")
        ArrayList<Material> images;

        /**
         * 曝光上报
         */
        @SerializedName("imp_tracks")
        ArrayList<String> impTracks;

        /**
         * 点击上报
         */
        @SerializedName("click_tracks")
        ArrayList<String> clickTracks;

        /**
         * 素材类型
         */
        @SerializedName("ctype")
        int ctype;

        /**
         * 点击类型 0:监测 1:下载 2:跳转
         */
        @SerializedName("interact")
        int interact;

        /**
         * 落地页
         */
        @SerializedName("curl")
        String curl;

        /**
         * 在下载或交互时，先判断是否已安装，若未安装则走url_dl
         */
        @SerializedName("dwld_link")
        String downloadLink;

        /**
         * 若已安装APP跳转至
         */
        @SerializedName("deeplink")
        String deeplink;

        /**
         * Kept as a raw string; nothing in this package parses it.
         */
        @SerializedName("vastxml")
        String vastXml;

        /**
         * 视频tracking
         */
        @SerializedName("video_tracks")
        ArrayList<VideoTrack> videoTracks;

        /**
         * 视频时长
         */
        @SerializedName("duration")
        int duration;

        /**
         * 视频链接
         */
        @SerializedName("video_url")
        String videoUrl;

        /**
         * 视频tracking
         */
        @SerializedName("video_link")
        String videoLink;

        /**
         * Uses the camel-case key "adNative", unlike the snake-case keys around it.
         */
        @SerializedName("adNative")
        NativeAd2 nativeAd;

        /**
         * 广告类型
         */
        @SerializedName("adType")
        int adType;

        /**
         * 唤醒deeplink
         */
        @SerializedName("wake_path")
        String wakePath;

        /**
         * 流量包唤醒ID,不为空时返回
         */
        @SerializedName("wake_id")
        String wakeId;

        /**
         * 广告展示时长,仅开屏返回
         */
        @SerializedName("imp_limit")
        int impLimit;

        /**
         * 展示时间戳(MS)，具体广告展示开始和结束阶段,仅开屏返回
         */
        @SerializedName("imp_start_time")
        long impStartTime;

        /**
         * 展示时间戳(MS)，具体广告展示开始和结束阶段,仅开屏返回
         */
        @SerializedName("imp_end_time")
        long impEndTime;

        /**
         * dplink_click上报
         */
        @SerializedName("dp_click_tracks")
        ArrayList<String> dpClickTracks;

        /**
         * dplink_up上报
         */
        @SerializedName("dp_up_tracks")
        ArrayList<String> dpUpTracks;

        /**
         * Download-complete URLs, sent by LxNativeAd with event code 7. When gdt is 1,
         * conversion_link is sent in their place.
         */
        @SerializedName("dwcp_tracks")
        ArrayList<String> downloadCompleteTracks;

        /**
         * Download-start URLs, sent with event code 5 and subject to the same gdt substitution.
         */
        @SerializedName("dwst_tracks")
        ArrayList<String> downloadStartTracks;

        /**
         * Install URLs, sent with event code 6 and subject to the same gdt substitution.
         */
        @SerializedName("install_tracks")
        ArrayList<String> installTracks;

        /**
         * 1为走GDT
         */
        @SerializedName("gdt")
        int gdt;

        /**
         * 转化参数
         */
        @SerializedName("conversion_link")
        String conversionLink;

        /**
         * Package name of the advertised app, as a plain string.
         */
        @SerializedName("bundle")
        String bundle;
    }


    /**
     * Reached only through Ad.nativeAd. Its x and y coordinates arrive as strings.
     */
    public static class NativeAd2 {
        /**
         * 广告id
         */
        @SerializedName("id")
        String id;

        /**
         * 广告标题
         */
        @SerializedName("title")
        String title;

        /**
         * 广告内容
         */
        @SerializedName("content")
        String content;

        /**
         * 按钮文案
         */
        @SerializedName("btnName")
        String btnName;

        /**
         * 图标信息
         */
        @SerializedName("logo")
        Material logo;

        /**
         * 按钮信息
         */
        @SerializedName("button")
        Material button;

        /**
         * 图标信息
         */
        @SerializedName("icon")
        Material icon;

        /**
         * 点击跳转链接
         */
        @SerializedName("target")
        String target;

        /**
         * 广告物料(图片、视频)
         */
        @SerializedName("images")
        ArrayList<Material> images;

        /**
         * 横坐标
         */
        @SerializedName("x")
        String x;

        /**
         * 纵坐标
         */
        @SerializedName("y")
        String y;
    }

    /**
     * Shared by Ad.images and by the logo, button, icon and images fields of NativeAd2. LxNativeAd
     * reads only url, width and height, and only from Ad.images.
     */
    public static class Material {

        /**
         * 链接
         */
        @SerializedName("url")
        String url;

        /**
         * 物料宽
         */
        @SerializedName("w")
        int width;

        /**
         * 物料高
         */
        @SerializedName("h")
        int height;

        /**
         * 文件大小
         */
        @SerializedName("size")
        int size;

        /**
         * md5 返回的广告图片地址的md5
         */
        @SerializedName("md5")
        String md5;

        /**
         * mime 创意的文件类型
         */
        @SerializedName("mime")
        String mime;

        /**
         * 返回Html页,可直接显示原生
         */
        @SerializedName("html")
        String html;
    }

    /**
     * A single tracking point can hold several URLs, so url maps to a list.
     */
    public static class VideoTrack {
        /**
         * 跟踪时间
         */
        @SerializedName("t")
        int trackTime;

        /**
         * 跟踪链接
         */
        @SerializedName("url")
        ArrayList<String> urls;

        /**
         * 跟踪类型 0：VastTrackingEvents优先主动上报
         */
        @SerializedName("type")
        int type;
    }
}
