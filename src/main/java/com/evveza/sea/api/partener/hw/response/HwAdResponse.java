/*
 * Describes the JSON shape of the partner's ad reply for Gson to fill: a top-level return code and
 * reason, plus a list of per-slot results that each carry ad contents. Each content nests its
 * creative metadata (title, intent, images, video, downloadable app details, media file), event
 * monitoring URLs, keywords, a reward and start and end times. Apart from reason, retCode, multiAd
 * and content, every field is package-private, so those four are what HwAdResult reads.
 */
package com.evveza.sea.api.partener.hw.response;

import com.google.gson.annotations.SerializedName;
import com.evveza.sea.api.response.EmptyResponse;

import java.util.ArrayList;

/**
 * A key missing from the reply leaves its field at the Java default (null or 0), so a reply
 * without "multiad" yields a null list, which HwAdResult checks for.
 */
public class HwAdResponse extends EmptyResponse {

    @SerializedName("reason")
    public String reason;

    /**
     * HwAdResult treats 200 as success and returns this value as the code.
     */
    @SerializedName("retcode")
    public int retCode;

    /**
     * May be null or empty when no ad comes back; HwAdResult reads index 0 only.
     */
    @SerializedName("multiad")
    public ArrayList<AdSlotResult> multiAd;

    public static class AdSlotResult {

        @SerializedName("slotid")
        String slotId;

        /**
         * HwAdResult.getList returns only the first entry of this list.
         */
        @SerializedName("content")
        public ArrayList<AdContent> content;

        /**
         * Per-slot return code, separate from the top-level retCode; HwAdResult does not consult
         * it.
         */
        @SerializedName("retcode30")
        int retCode30;

        public static class AdContent {

            @SerializedName("contentid")
            String contentId;

            @SerializedName("price")
            float price;

            @SerializedName("interactiontype")
            int interactionType;

            @SerializedName("creativetype")
            int creativeType;

            @SerializedName("metaData")
            MetaData metaData;

            @SerializedName("whyThisAd")
            String whyThisAd;

            /**
             * The JSON key "monitor" maps to a list in which each entry pairs one event type with
             * several URLs, held under the singular key "url".
             */
            @SerializedName("monitor")
            ArrayList<ForwardMonitorInfo> forwardMonitorInfo;

            @SerializedName("keyWords")
            ArrayList<String> keyWords;

            @SerializedName("keyWordsType")
            ArrayList<String> keyWordsType;

            @SerializedName("rewardItem")
            RewardItem2 rewardItem;

            @SerializedName("filterList")
            ArrayList<Integer> filterList;

            @SerializedName("starttime")
            long startTime;

            @SerializedName("endtime")
            long endTime;

            /**
             * Creative payload; the reply decides which of imageInfo, videoInfo, apkInfo and
             * mediaFile are present, and absent ones are null.
             */
            public static class MetaData {

                @SerializedName("title")
                String title;

                @SerializedName("intent")
                String intent;

                @SerializedName("duration")
                long duration;

                @SerializedName("apkInfo")
                ApkInfo apkInfo;

                @SerializedName("imageInfo")
                ArrayList<ImageInfo> imageInfo;

                @SerializedName("videoInfo")
                VideoInfo videoInfo;

                @SerializedName("privacyUrl")
                String privacyUrl;

                @SerializedName("label")
                String label;

                /**
                 * screenOrientation and rewardCriterion are kept as the strings sent, not parsed
                 * into numbers.
                 */
                @SerializedName("screenOrientation")
                String screenOrientation;

                @SerializedName("rewardCriterion")
                String rewardCriterion;

                @SerializedName("clickUrl")
                String clickUrl;

                @SerializedName("mediaFile")
                MediaFile mediaFile;

                /**
                 * Each image carries its dimensions, file size, type and a sha256 string alongside
                 * the URL.
                 */
                public static class ImageInfo {

                    @SerializedName("url")
                    String url;

                    @SerializedName("height")
                    int height;

                    @SerializedName("width")
                    int width;

                    @SerializedName("sha256")
                    String sha256;

                    @SerializedName("fileSize")
                    int fileSize;

                    @SerializedName("imageType")
                    String imageType;
                }

                public static class VideoInfo {

                    @SerializedName("videoDownloadUrl")
                    String videoDownloadUrl;

                    @SerializedName("videoFileSize")
                    int videoFileSize;

                    @SerializedName("videoDuration")
                    int videoDuration;

                    @SerializedName("videoRatio")
                    float videoRatio;

                    @SerializedName("sha256")
                    String sha256;
                }

                /**
                 * Details of a downloadable app: two URLs, a sha256 string and a file size held as
                 * long, unlike the int sizes of images and media files.
                 */
                public static class ApkInfo {

                    @SerializedName("url")
                    String url;

                    @SerializedName("secondUrl")
                    String secondUrl;

                    @SerializedName("sha256")
                    String sha256;

                    @SerializedName("fileSize")
                    long fileSize;

                    @SerializedName("packageName")
                    String packageName;

                    /**
                     * versionCode is held as a String here, not an int.
                     */
                    @SerializedName("versionCode")
                    String versionCode;

                    @SerializedName("versionName")
                    String versionName;

                    @SerializedName("appName")
                    String appName;

                    @SerializedName("developerName")
                    String developerName;

                    @SerializedName("appDesc")
                    String appDesc;

                    @SerializedName("appIcon")
                    String appIcon;

                    @SerializedName("permissions")
                    ArrayList<Permission> permissions;

                    /**
                     * One permission entry of the downloadable app, with its group description,
                     * label and target SDK as strings.
                     */
                    public static class Permission {
                        @SerializedName("groupDesc")
                        String groupDesc;
                        @SerializedName("permissionLabel")
                        String permissionLabel;
                        @SerializedName("targetSDK")
                        String targetSdk;
                    }
                }

                public static class MediaFile {
                    @SerializedName("url")
                    String url;
                    @SerializedName("mime")
                    String mime;
                    @SerializedName("width")
                    int width;
                    @SerializedName("height")
                    int height;
                    @SerializedName("sha256")
                    String sha256;
                    @SerializedName("fileSize")
                    int fileSize;
                }

            }

            public static class ForwardMonitorInfo {

                @SerializedName("eventType")
                String eventType;

                @SerializedName("url")
                ArrayList<String> urls;
            }

            /**
             * Reward type name and amount, read from the content's "rewardItem" key.
             */
            public static class RewardItem2 {

                @SerializedName("type")
                String type;

                @SerializedName("amount")
                int amount;
            }
        }

    }

}
