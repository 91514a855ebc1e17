/*
 * Gson model of the partner's reply: a status code, a request id and at most one ad. The ad
 * carries its interaction type, links, price, text, image or video creative, app details, and
 * lists of tracking URLs for each event. TrAdResult reads code and ad to decide success and to
 * build its list. TrNativeAd reads the ad's fields to answer the native-ad getters and to fire the
 * tracking URLs from its listeners.
 */
package com.evveza.sea.api.partener.tr.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrAdResponse extends com.evveza.sea.api.response.EmptyResponse { // code ≠ 0 为错误

    @SerializedName("request_id")
    public String requestId;                  // 本次请求的唯一id
    /**
     * Boxed, and read by TrAdResult.getCode, getMessage and isSuccess, which treat 0 as success.
     */
    @SerializedName("code")
    public Integer code;                        // 状态码
    /**
     * A single object rather than an array; TrAdResult wraps it in a one-element list.
     */
    @SerializedName("ad")
    public TrAd ad;                             // 广告

    public static class TrAd {

        /**
         * TrNativeAd treats 3 as clickable, and maps 2 to behavior 13 and any other value to 10.
         */
        @SerializedName("interaction_type")
        public Integer interactionType;            // 交互类型

        /**
         * Returned as is by TrNativeAd.getAppLinkUrl.
         */
        @SerializedName("deeplink")
        public String deeplink;                     // 直达链接

        /**
         * Sent after macro replacement, once per call of TrNativeAd.setPosition.
         */
        @SerializedName("notice_url")
        public String noticeUrl;                    // 竞胜通知

        /**
         * Returned by getBidPrice. It is an Integer, so a missing price cannot be unboxed.
         */
        @SerializedName("price")
        public Integer price;                       // 竞胜价格

        /**
         * TrNativeAd returns this URL from both getDownloadUrl and getWebUrl.
         */
        @SerializedName("target_url")
        public String targetUrl;                    // 目标地址

        @SerializedName("title")
        public String title;                        // 标题

        @SerializedName("desc")
        public String description;                  // 描述

        @SerializedName("icon")
        public String iconUrl;                      // icon地址

        /**
         * When present, its size takes precedence over the video size in TrNativeAd's size
         * getters, and its URL is the only entry returned by getTrackUrls.
         */
        @SerializedName("img")
        public ImageMaterial image;                 // 图片素材

        @SerializedName("video")
        public VideoMaterial video;                 // 视频物料

        @SerializedName("download")
        public AppDownload download;                // 应用信息

        /**
         * Fired by TrNativeAd.bindView. The lists below are fired by handleClick, the interaction
         * listener's h callback, and the download and install listeners.
         */
        @SerializedName("imp_track_url")
        public List<String> impTrackUrls;             // 曝光监测链接

        @SerializedName("click_track_url")
        public List<String> clickTrackUrls;           // 点击监测链接

        @SerializedName("deeplink_track_url")
        public List<String> deeplinkTrackUrls;        // 成功回传DP的监测链接

        @SerializedName("start_download_track_url")
        public List<String> startDownloadTrackUrls;   // 开始下载监测链接

        @SerializedName("finish_download_track_url")
        public List<String> finishDownloadTrackUrls;  // 下载完成监测链接

        @SerializedName("start_install_track_url")
        public List<String> startInstallTrackUrls;    // 开始安装监测链接

        @SerializedName("finish_install_track_url")
        public List<String> finishInstallTrackUrls;   // 安装完成监测链接

        @SerializedName("install_active_track_url")
        public List<String> installActiveTrackUrls;   // 应用激活监测链接

        public static class ImageMaterial {

            @SerializedName("width")
            public int width;                           // 图片宽度

            @SerializedName("height")
            public int height;                          // 图片高度

            @SerializedName("img_url")
            public String imageUrl;                     // 图片地址
        }

        public static class VideoMaterial {

            @SerializedName("width")
            public int width;                           // 视频宽度

            @SerializedName("height")
            public int height;                          // 视频高度

            /**
             * TrNativeAd.getImageUrl returns this cover, not the img material's URL.
             */
            @SerializedName("cover_url")
            public String coverUrl;                     // 封面图地址

            @SerializedName("video_url")
            public String videoUrl;                     // 视频地址

            /**
             * Returned by getLandingPage, while end_landing_url below is returned by getAfterUrl.
             */
            @SerializedName("end_image")
            public String endImageUrl;                  // 终版图地址

            @SerializedName("end_landing_url")
            public String endLandingUrl;                // 终版图落地页地址

            @SerializedName("video_tracker")
            public VideoTracker videoTracker;           // 视频监测链接

            public static class VideoTracker {

                @SerializedName("start_play_track_url")
                public List<String> startPlayTrackUrls;               // 视频开始播放监测链接

                @SerializedName("pause_play_track_url")
                public List<String> pausePlayTrackUrls;               // 暂停监测链接

                @SerializedName("resume_play_track_url")
                public List<String> resumePlayTrackUrls;              // 继续监测链接

                @SerializedName("end_play_track_url")
                public List<String> endPlayTrackUrls;                 // 播放结束监测链接

                @SerializedName("close_play_track_url")
                public List<String> closePlayTrackUrls;               // 关闭播放监测链接

                @SerializedName("mute_track_url")
                public List<String> muteTrackUrls;                     // 静音监测链接

                @SerializedName("unmute_track_url")
                public List<String> unmuteTrackUrls;                   // 取消静音监测链接

                @SerializedName("skip_track_url")
                public List<String> skipTrackUrls;                     // 跳过视频监测链接

                @SerializedName("progress_track_url")
                public List<ProgressTrack> progressTrackUrls;         // 进度监测链接

                public static class ProgressTrack {
                    /**
                     * Compared with playback in whole seconds, so offsets of 15000 and 15999 both
                     * fire during second 15.
                     */
                    @SerializedName("millisec")
                    public int offsetMillis;                    // 视频上报的进度，单位ms
                    @SerializedName("url")
                    public List<String> urls;
                }
            }
        }

        public static class AppDownload {

            @SerializedName("name")
            public String name;                         // 应用名称

            /**
             * Returned by TrNativeAd.getContentUrl.
             */
            @SerializedName("bundle")
            public String bundle;                       // 包名

            @SerializedName("version")
            public String version;                      // 应用版本号
        }
    }
}
