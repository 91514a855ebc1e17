/*
 * Describes, as Gson-mapped fields, the JSON body of an ad list reply: a code and msg envelope
 * around data, whose adContentList holds one AdContent per returned ad. Each AdContent carries its
 * creative media, optional app download details, lists of tracking URLs grouped in MonitorInfo and
 * string values grouped in MacroInfo. The classes hold no logic of their own; AdListResult reads
 * code, msg and the content list from a parsed instance and treats code "0" as success. Gson fills
 * fields by their SerializedName keys, so any key missing from the JSON leaves the Java default in
 * place.
 */
package com.evveza.sea.api.partener.yydsp.response;

import com.google.gson.annotations.SerializedName;
import com.evveza.sea.api.response.EmptyResponse;

import java.util.List;

public class AdListResponse extends EmptyResponse {
    
    /**
     * Kept as a String, so AdListResult compares it with "0" as text; Gson stores a numeric JSON 0
     * in a String field as "0" too, but a value such as "00" would not count as success.
     */
    @SerializedName("code")
    public String code;
    
    /**
     * Passed straight through by AdListResult.getMessage; null when the reply has no msg key.
     */
    @SerializedName("msg")
    public String message;
    
    /**
     * Stays null when data is absent or JSON null, which AdListResult.getList checks before it
     * reads contents.
     */
    @SerializedName("data")
    public AdData data;

    /**
     * Only the adContentList key is mapped here, so Gson skips any other keys the reply puts under
     * data.
     */
    public static class AdData {
        
        /**
         * Keeps the order of the JSON array; AdListResult hands back null instead of this list
         * when it is missing or empty.
         */
        @SerializedName("adContentList")
        public List<AdContent> contents;

        /**
         * One ad as delivered. Nested lists and objects are null when their key is absent and int
         * fields are 0, except cacheDuration; a fractional or out-of-range number under an int key
         * makes Gson parsing fail rather than being rounded.
         */
        public static class AdContent {
            @SerializedName("encrypt_key")
            public String encryptKey;
            @SerializedName("image_list")
            public List<ImageInfo> imageList;
            @SerializedName("video_list")
            public List<VideoInfo> videoList;
            @SerializedName("app_list")
            public List<AppInfo> appList;
            @SerializedName("monitor")
            public MonitorInfo monitor;
            @SerializedName("macro")
            public MacroInfo macro;
            @SerializedName("ecpm_mode")
            public int ecpmMode;
            /**
             * 广告类型
             */
            @SerializedName("type")
            public int contentType;
            @SerializedName("duration")
            public int duration;
            @SerializedName("bidding_duration")
            public int biddingDuration;
            @SerializedName("sensitivity")
            public int sensitivity;
            /**
             * CP评分
             */
            @SerializedName("cp_weight")
            public int cpWeight;
            @SerializedName("request_id")
            public String requestId;
            /**
             * 竞价广告详单ID
             */
            @SerializedName("bid_id")
            public String bidId;
            @SerializedName("info")
            public String info;
            @SerializedName("place_id")
            public String placeId;
            @SerializedName("cp_id")
            public String cpId;
            @SerializedName("title")
            public String title;
            @SerializedName("logo_url")
            public String logoUrl;
            @SerializedName("content")
            public String content;
            @SerializedName("desc")
            public String desc;
            @SerializedName("ad_type")
            public int adType;
            @SerializedName("action_type")
            public int actionType;
            @SerializedName("land_paging_url")
            public String landPagingUrl;
            /**
             * deep_link唤醒地址
             */
            @SerializedName("deeplink_url")
            public String deeplinkUrl;
            @SerializedName("applet_id")
            public String appletId;
            @SerializedName("applet_path")
            public String appletPath;
            /**
             * 广告创意价格
             */
            @SerializedName("price")
            public int price;
            /**
             * Kept next to the plain int price; isEncrypt and encryptRule are stored exactly as
             * sent, and nothing in these classes interprets them.
             */
            @SerializedName("encrypt_price")
            public String encryptPrice;
            @SerializedName("is_encrypt")
            public int isEncrypt;
            @SerializedName("encrypt_rule")
            public int encryptRule;
            /**
             * Initialised to 20 rather than 0: Gson builds this class through its no-argument
             * constructor, so the initialiser runs and 20 survives when the reply omits
             * cache_duration, while an explicit value overwrites it.
             */
            @SerializedName("cache_duration")
            public int cacheDuration = 20;
            /**
             * Width and height come from the short keys w and h; both stay 0 when not sent, so a 0
             * cannot be told apart from an absent key.
             */
            public static class ImageInfo { 
                @SerializedName("url")
                public String url;
                @SerializedName("w")
                public int width;
                @SerializedName("h")
                public int height;
            }

            /**
             * Uses the same url, w and h keys as ImageInfo plus playback fields; its duration key
             * is read into this class alone, separate from AdContent.duration.
             */
            public static class VideoInfo {
                @SerializedName("url")
                public String url;
                @SerializedName("w")
                public int width;
                @SerializedName("h")
                public int height;
                @SerializedName("duration")
                public int duration;
                @SerializedName("cover_url")
                public String coverUrl;
                @SerializedName("end_image")
                public String endImage;
            }

            /**
             * Null for ads whose JSON has no app_list. size is an int, so a size value above
             * 2147483647 would make parsing fail.
             */
            public static class AppInfo {
                @SerializedName("pkg_name")
                public String pkgName;
                @SerializedName("icon")
                public String icon;
                @SerializedName("download_url")
                public String downloadUrl;
                @SerializedName("size")
                public int size;
                @SerializedName("version")
                public String version;
                @SerializedName("app_id")
                public String appId;
                @SerializedName("developer_name")
                public String developerName;
                @SerializedName("privacy_url")
                public String privacyUrl;
                /**
                 * Each entry pairs a permission name with its content text and url; the list is
                 * null when not sent.
                 */
                @SerializedName("permission_list")
                public List<PermissionInfo> permissionList;

                public static class PermissionInfo {
                    @SerializedName("url")
                    public String url;
                    @SerializedName("name")
                    public String name;
                    @SerializedName("content")
                    public String content;
                }
            }

            /**
             * Every field is a list of URL strings filed under its own event key. Some keys look
             * alike, such as video_quarter_urls and first_quartile_urls, but each maps to its own
             * field and nothing here merges them, so a reader collecting URLs for an event must
             * check every matching list.
             */
            public static class MonitorInfo {
                @SerializedName("app_start_fail_urls")
                public List<String> appStartFailUrls;
                @SerializedName("app_start_success_urls")
                public List<String> appStartSuccessUrls;
                @SerializedName("app_start_urls")
                public List<String> appStartUrls;
                @SerializedName("applet_urls")
                public List<String> appletUrls;
                @SerializedName("download_complete_urls")
                public List<String> downloadCompleteUrls;
                @SerializedName("download_start_urls")
                public List<String> downloadStartUrls;
                @SerializedName("exposure_urls")
                public List<String> exposureUrls;
                @SerializedName("install_start_urls")
                public List<String> installStartUrls;
                @SerializedName("loss_notice_urls")
                public List<String> lossNoticeUrls;
                @SerializedName("video_finish_urls")
                public List<String> videoFinishUrls;
                @SerializedName("video_half_urls")
                public List<String> videoHalfUrls;
                @SerializedName("video_pause_urls")
                public List<String> videoPauseUrls;
                @SerializedName("video_play_urls")
                public List<String> videoPlayUrls;
                @SerializedName("video_quarter_urls")
                public List<String> videoQuarterUrls;
                @SerializedName("video_resume_urls")
                public List<String> videoResumeUrls;
                @SerializedName("video_three_quarter_urls")
                public List<String> videoThreeQuarterUrls;
                @SerializedName("page_urls")
                public List<String> pageUrls;
                @SerializedName("click_urls")
                public List<String> clickUrls;
                @SerializedName("imp_urls")
                public List<String> impUrls;
                @SerializedName("win_notice_urls")
                public List<String> winNoticeUrls;
                @SerializedName("failed_notice_urls")
                public List<String> failedNoticeUrls;
                @SerializedName("mp_urls")
                public List<String> mpUrls;

                /**
                 * download_start and download_finish are separate JSON keys from
                 * download_start_urls and download_complete_urls above; a reply may fill either
                 * set or both.
                 */
                @SerializedName("download_start")
                public List<String> downloadStart;
                @SerializedName("download_finish")
                public List<String> downloadFinish;
                @SerializedName("app_start_install_urls")
                public List<String> appStartInstallUrls;
                @SerializedName("app_installed_urls")
                public List<String> appInstalledUrls;
                @SerializedName("app_install_failed_urls")
                public List<String> appInstallFailedUrls;
                @SerializedName("app_installed_active_urls")
                public List<String> appInstalledActiveUrls;
                @SerializedName("app_uninstalled_urls")
                public List<String> appUninstalledUrls;

                /**
                 * A second set of video progress keys, filled independently of the video_*_urls
                 * fields above.
                 */
                @SerializedName("start_urls")
                public List<String> startUrls;
                @SerializedName("first_quartile_urls")
                public List<String> firstQuartileUrls;
                @SerializedName("mid_quartile_urls")
                public List<String> midQuartileUrls;
                @SerializedName("third_quartile_urls")
                public List<String> thirdQuartileUrls;
                @SerializedName("complete_urls")
                public List<String> completeUrls;
                @SerializedName("pause_urls")
                public List<String> pauseUrls;
                @SerializedName("resume_urls")
                public List<String> resumeUrls;
                @SerializedName("close_urls")
                public List<String> closeUrls;
                @SerializedName("skip_urls")
                public List<String> skipUrls;

                /**
                 * These keys lack the _urls suffix but are still read as lists, so a bare string
                 * value in the JSON would make parsing fail.
                 */
                @SerializedName("deeplink_success")
                public List<String> deeplinkSuccess;
                @SerializedName("deeplink_failed")
                public List<String> deeplinkFailed;
                @SerializedName("deeplink_start")
                public List<String> deeplinkStart;
            }

            /**
             * Every field is a String, whether it carries a coordinate, a time or an identifier;
             * Gson also accepts JSON numbers and booleans into String fields and stores their
             * text, so 12 arrives as "12". The String price key here does not clash with the int
             * price of AdContent, because Gson checks key uniqueness per class, not across nested
             * classes.
             */
            public static class MacroInfo {
                @SerializedName("down_x")
                public String downX;
                @SerializedName("down_y")
                public String downY;
                @SerializedName("end_time")
                public String endTime;
                @SerializedName("end_time_sec")
                public String endTimeSec;
                @SerializedName("extra_md5")
                public String extraMd5;
                @SerializedName("network_type")
                public String networkType;
                @SerializedName("os_version")
                public String osVersion;
                @SerializedName("start_time")
                public String startTime;
                @SerializedName("start_time_sec")
                public String startTimeSec;
                @SerializedName("up_x")
                public String upX;
                @SerializedName("up_y")
                public String upY;
                @SerializedName("video_play_time")
                public String videoPlayTime;
                @SerializedName("video_progress")
                public String videoProgress;
                @SerializedName("video_total_time")
                public String videoTotalTime;
                @SerializedName("gps_lat")
                public String gpsLat;
                @SerializedName("tss")
                public String tss;
                @SerializedName("vd")
                public String vd;
                @SerializedName("video_time")
                public String videoTime;
                
                @SerializedName("ip")
                public String ip;
                @SerializedName("idfa")
                public String idfa;
                @SerializedName("idfa_md5")
                public String idfaMd5;
                @SerializedName("imei")
                public String imei;
                @SerializedName("imei_md5")
                public String imeiMd5;
                @SerializedName("ua")
                public String ua;
                @SerializedName("oaid")
                public String oaid;
                @SerializedName("mac")
                public String mac;
                @SerializedName("android_id")
                public String androidId;
                @SerializedName("android_id_md5")
                public String androidIdMd5;
                @SerializedName("all_aa_id")
                public String allAaId;
                @SerializedName("caid")
                public String caid;
                /**
                 * 价格宏
                 */
                @SerializedName("price")
                public String price;
                /**
                 * 竞价结果
                 */
                @SerializedName("bid_result")
                public String bidResult;
                @SerializedName("button_lux")
                public String buttonLux;
                @SerializedName("button_luy")
                public String buttonLuy;
                @SerializedName("button_rdx")
                public String buttonRdx;
                @SerializedName("button_rdy")
                public String buttonRdy;
                @SerializedName("display_lux")
                public String displayLux;
                @SerializedName("display_luy")
                public String displayLuy;
                @SerializedName("display_rdx")
                public String displayRdx;
                @SerializedName("display_rdy")
                public String displayRdy;
                @SerializedName("timestamp")
                public String timestamp;

                /**
                 * The c_ prefixed click keys are distinct from down_x, down_y, up_x and up_y above
                 * and fill separate fields.
                 */
                @SerializedName("progress")
                public String progress;
                @SerializedName("c_down_x")
                public String cDownX;
                @SerializedName("c_down_y")
                public String cDownY;
                @SerializedName("c_up_x")
                public String cUpX;
                @SerializedName("c_up_y")
                public String cUpY;
                @SerializedName("c_up_time")
                public String cUpTime;
                @SerializedName("c_down_offset_x")
                public String cDownOffsetX;
                @SerializedName("c_down_offset_y")
                public String cDownOffsetY;
                @SerializedName("c_up_offset_x")
                public String cUpOffsetX;
                @SerializedName("c_up_offset_y")
                public String cUpOffsetY;
                /**
                 * width and height here are Strings, unlike the int w and h of ImageInfo and
                 * VideoInfo.
                 */
                @SerializedName("width")
                public String width;
                @SerializedName("height")
                public String height;
                @SerializedName("req_width")
                public String reqWidth;
                @SerializedName("req_height")
                public String reqHeight;
                @SerializedName("click_id")
                public String clickId;
                @SerializedName("click_area")
                public String clickArea;
                @SerializedName("event_time_start")
                public String eventTimeStart;
                @SerializedName("event_time_second")
                public String eventTimeSecond;
                @SerializedName("event_time_end")
                public String eventTimeEnd;
                @SerializedName("video_duration")
                public String videoDuration;

                /**
                 * The _abs coordinate keys are separate fields again; gps_lon sits here while
                 * gps_lat is declared earlier, which makes no difference because Gson matches by
                 * key, not by position.
                 */
                @SerializedName("down_x_abs")
                public String downXAbs;
                @SerializedName("down_y_abs")
                public String downYAbs;
                @SerializedName("up_x_abs")
                public String upXAbs;
                @SerializedName("up_y_abs")
                public String upYAbs;
                @SerializedName("gps_lon")
                public String gpsLon;
            }
        }
    }
}
