/*
 * Adapts one ad-slot response from an ad partner to the SDK's native-ad contract by overriding the
 * BaseNativeAd getters and event hooks. The getters read the inherited responseData (one ad
 * content) or response (the whole reply), null-checking each level and falling back to 0, an empty
 * string, null or an empty list. Each hook that reports anything, including those on the download,
 * install, video and interaction listeners it hands out, follows one pattern. It finds the
 * forward-monitor entry whose eventType matches, fills the placeholders in each of its URLs
 * through getAdParam, and sends each one with sendGetWithLog using the inherited headers.
 * getAdParam reads the inherited sizeInfo at the moment each URL is sent, so trackers carry
 * whatever size and touch values sizeInfo holds then.
 */
package com.evveza.sea.api.partener.hw.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.sea.ad.R;
import com.evveza.sea.api.model.ApiAppInfo;
import com.evveza.sea.api.nativeAd.BaseNativeAd;
import com.evveza.sea.api.partener.hw.response.HwAdResponse.AdSlotResult.AdContent.ForwardMonitorInfo;
import com.evveza.sea.api.partener.hw.response.HwAdResponse.AdSlotResult.AdContent.MetaData.ImageInfo;
import com.evveza.sea.api.partener.hw.response.HwAdResponse.AdSlotResult.AdContent.MetaData.ApkInfo;
import com.evveza.sea.api.utils.AdUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evveza.sea.api.nativeAd.AdInteractionListener;
import app.download.DownloadListener2;
import app.download.InstallListener;
import app.download.VideoListener;

public class HwResponseWrapper extends BaseNativeAd<HwAdResponse, HwAdResponse.AdSlotResult.AdContent> {
    @Override
    public String getExtra() {
        return "huaweiapi";
    }

    @Override
    public String getId() {
        // Uses the slotId of the first entry in the whole response's multiAd list; a null or empty
        // list gives an empty string rather than null.
        return response != null && response.multiAd != null && response.multiAd.size() > 0 ? response.multiAd.get(0).slotId : "";
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getPrice() {
        return 0;
    }

    /**
     * Scales the price by 100 and truncates toward zero when casting, so a price of 1.5 gives 150
     * and 1.239 gives 123; a missing ad content gives 0.
     */
    @Override
    public int getBidPrice() {
        if (responseData == null) return 0;
        return (int) (responseData.price * 100f);
    }


    /**
     * Takes the width of the first image only; with no image info it returns 0, even for video
     * content.
     */
    @Override
    public int getVideoWidth() {
        if (responseData != null && responseData.metaData != null) {
            if (responseData.metaData.imageInfo != null && responseData.metaData.imageInfo.size() > 0) {
                return responseData.metaData.imageInfo.get(0).width;
            }
        }
        return 0;
    }

    /**
     * Returns the height of the first image, read the same way as the width above, or 0 when there
     * is no image info.
     */
    @Override
    public int getSlotType() {
        if (responseData != null && responseData.metaData != null) {
            if (responseData.metaData.imageInfo != null && responseData.metaData.imageInfo.size() > 0) {
                return responseData.metaData.imageInfo.get(0).height;
            }
        }
        return 0;
    }

    @Override
    public boolean isDownloadAd() {
        return false;
    }

    /**
     * Comes only from the app-package info, so ads without it give an empty string; a null appDesc
     * is passed through as null.
     */
    @Override
    public String getDescription() {
        if (responseData != null && responseData.metaData != null) {
            if (responseData.metaData.apkInfo != null) {
                return responseData.metaData.apkInfo.appDesc;
            }
        }
        return "";
    }

    @Override
    public String getTrackParam(String url) {
        return null;
    }

    @Override
    public String getSourceName() {
        return null;
    }

    @Override
    public String getClickParam(String url) {
        return null;
    }

    @Override
    public String getShowParam(String url) {
        return null;
    }


    @Override
    public boolean isClickable() {
        return false;
    }

    /**
     * Returns the video duration from the video info, or 0 when there is no video info.
     */
    @Override
    public long getAdCategory() {
        if (responseData != null && responseData.metaData != null && responseData.metaData.videoInfo != null) {
            return responseData.metaData.videoInfo.videoDuration;
        }
        return 0;
    }

    /**
     * Maps the interaction type to a behavior code: types 2 and 5 give 13 and every other type
     * gives 10, while a missing ad content gives 0.
     */
    @Override
    public int getBehavior() {
        if (responseData == null) {
            return 0;
        }
        if (responseData.interactionType == 2 || responseData.interactionType == 5) {
            return 13;
        }
        return 10;
    }

    @Override
    public int getAdSource() {
        return 0;
    }

    // Fills the Huawei size and touch-position macros in a tracking url
    @Override
    public String getAdParam(String url) {
        // A null or empty URL gives an empty string, so callers never get null back.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Each replace swaps every occurrence of its token, and appending "" turns the number into
        // text; for example, with a width of 720, "w=__HW_W__" becomes "w=720". Tokens that are
        // absent leave the URL unchanged.
        return url.replace("__HW_W__", sizeInfo.getWidth() + "")
                .replace("__HW_H__", sizeInfo.getHeight() + "")
                .replace("__HW_DOWN_X__", sizeInfo.getDownX() + "")
                .replace("__HW_DOWN_Y__", sizeInfo.getDownY() + "")
                .replace("__HW_UP_X__", sizeInfo.getUpX() + "")
                .replace("__HW_UP_Y__", sizeInfo.getUpY() + "");
    }

    @Override
    public String buildProgressUrl(String progressUrl, long progress, long duration) {
        return null;
    }

    /**
     * Builds a new list on each call from the image URLs in response order, null entries included;
     * with no images it returns a new empty list, never null.
     */
    @Override
    public List<String> getTrackUrls() {
        if (responseData != null && responseData.metaData != null && responseData.metaData.imageInfo != null && responseData.metaData.imageInfo.size() > 0) {
            List<String> urlList = new ArrayList<>();
            for (ImageInfo imageInfo : responseData.metaData.imageInfo) {
                urlList.add(imageInfo.url);
            }
            return urlList;
        }
        return new ArrayList<>();
    }

    /**
     * Returns a mipmap resource id, not a size in dp; getWidthDp and getSplashTime below do the
     * same with other drawables.
     */
    @Override
    public int getHeightDp() {
        return R.mipmap.yyad_icon_huawei;
    }

    @Override
    public int getWidthDp() {
        return R.mipmap.yyad_logo_com_hw;
    }

    @Override
    public int getSplashTime() {
        return R.mipmap.yyad_logo_splash_hw;
    }

    @Override
    public String getReportUrl(String event, int errorCode) {
        return null;
    }

    @Override
    public String getAfterUrl() {
        return null;
    }

    @Override
    public String getOpenUrl() {
        return null;
    }

    public String getClickUrl() {
        return null;
    }

    @Override
    public int getCtaType() {
        return 0;
    }

    @Override
    public String getLandingPage() {
        return null;
    }

    @Override
    public String getAdBrand() {
        return null;
    }

    /**
     * Prefers the primary package URL and falls back to secondUrl when it is null or empty; the
     * fallback itself may also be null.
     */
    @Override
    public String getDownloadUrl() {
        if (responseData != null && responseData.metaData != null) {
            if (responseData.metaData.apkInfo != null) {
                String url = responseData.metaData.apkInfo.url;
                return TextUtils.isEmpty(url) ? responseData.metaData.apkInfo.secondUrl : url;
            }
        }
        return "";
    }

    /**
     * Passes metaData.clickUrl through unchanged, so the result may be null when metaData exists
     * but has no click URL.
     */
    @Override
    public String getWebUrl() {
        if (responseData != null && responseData.metaData != null) {
            return responseData.metaData.clickUrl;
        }
        return "";
    }

    @Override
    public String getPackageName() {
        return null;
    }

    /**
     * Creates a new listener on each call; only the intent-success and app-open hooks send
     * anything, and the rest do nothing.
     */
    @Override
    public AdInteractionListener getInteractionListener() {
        return new AdInteractionListener() {

            @Override
            public void onPhysicalButtonClick() {
            }

            @Override
            public void onPhysicalButtonDown() {
            }

            @Override
            public void onPhysicalButtonUp() {
            }

            @Override
            public void onExposureSync() {
            }

            @Override
            public void onLeftSlide() {
            }

            @Override
            public void onRightSlide() {
            }

            // Scans the monitor entries in order for the first one whose eventType is
            // "intentSuccess", fills each of its non-empty URLs, and sends each one once.
            @Override
            public void onIntentSuccess() {
                if (responseData != null && responseData.forwardMonitorInfo != null) {
                    for (ForwardMonitorInfo monitor : responseData.forwardMonitorInfo) {
                        if ("intentSuccess".equals(monitor.eventType)) {
                            // An entry with a null URL list is skipped and the scan goes on, so a
                            // later entry of the same type can still be used.
                            if (monitor.urls == null) continue;
                            for (String trackUrl : monitor.urls) {
                                if (TextUtils.isEmpty(trackUrl)) continue;
                                String url = getAdParam(trackUrl);
                                sendGetWithLog(url, "onAppInstallByScheme", headers);
                            }
                            // Stops after the first matching entry that has a URL list, so later
                            // duplicates of the same event type are never sent.
                            break;
                        }
                    }
                }
            }

            // Same scan as above, but keyed on "appOpen".
            @Override
            public void onAppOpen() {
                if (responseData != null && responseData.forwardMonitorInfo != null) {
                    for (ForwardMonitorInfo monitor : responseData.forwardMonitorInfo) {
                        if ("appOpen".equals(monitor.eventType)) {
                            if (monitor.urls == null) continue;
                            for (String trackUrl : monitor.urls) {
                                if (TextUtils.isEmpty(trackUrl)) continue;
                                String url = getAdParam(trackUrl);
                                sendGetWithLog(url, "onInvokeAppSuccessByScheme", headers);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onInvokeAppStart() {
            }

            @Override
            public void onInvokeAppFailed() {
            }

            @Override
            public void onSplashDismissClick() {
            }
        };
    }

    @Override
    public ApiAppInfo getAppInfo() {
        // Builds app details only when package info exists; otherwise it returns null.
        if (responseData != null && responseData.metaData != null) {
            if (responseData.metaData.apkInfo != null) {
                // These read developerName and versionName, and pass them to ApiAppInfo in that
                // order.
                String developerName = responseData.metaData.apkInfo.developerName;
                String versionName = responseData.metaData.apkInfo.versionName;
                String privacy = responseData.metaData.privacyUrl;

                Map<String, String> perMap = new HashMap<>();
                String appName = "";
                // If decoding throws, the exception is printed and appName stays empty instead of
                // failing the whole lookup.
                try {
                    appName = URLDecoder.decode(responseData.metaData.apkInfo.appName, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseData.metaData.apkInfo.permissions != null) {
                    for (ApkInfo.Permission permission : responseData.metaData.apkInfo.permissions) {
                        String key = "";
                        String value = "";
                        try {
                            if (!TextUtils.isEmpty(permission.permissionLabel)) {
                                key = URLDecoder.decode(permission.permissionLabel, "UTF-8");
                            }
                            // The continue comes before the put, so permissions with an empty
                            // label never enter the map.
                            if (TextUtils.isEmpty(key)) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(permission.groupDesc)) {
                                value = URLDecoder.decode(permission.groupDesc, "UTF-8");
                            }
                            // When the group description is missing or decodes to empty,
                            // AdUtils.addPermission supplies a value derived from the label.
                            if (TextUtils.isEmpty(value)) {
                                value = AdUtils.addPermission(key);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The map is keyed by the decoded label, so a repeated label overwrites
                        // the earlier value.
                        perMap.put(key, value);
                    }
                }
                // The fifth argument is always an empty string; the package name comes straight
                // from the package info without decoding.
                return new ApiAppInfo("huaweiapi", appName, developerName, versionName, "", privacy, responseData.metaData.apkInfo.packageName, perMap);
            }
        }
        return null;
    }

    /**
     * Creates a new listener on each call; only download start and download completion send
     * trackers, keyed on "downloadstart" and "download".
     */
    @Override
    public DownloadListener2 getDownloadListener() {
        return new DownloadListener2() {
            @Override
            public void onPaused() {
            }

            @Override
            public void onResumed() {
            }

            @Override
            public void onProgress(int progress, long totalLength) {
            }

            // Sends the URLs from the first "downloadstart" entry that has a URL list, using the
            // same skip-and-break rules as the interaction hooks.
            @Override
            public void onStartDownload() {
                if (responseData != null && responseData.forwardMonitorInfo != null) {
                    for (ForwardMonitorInfo monitor : responseData.forwardMonitorInfo) {
                        if ("downloadstart".equals(monitor.eventType)) {
                            if (monitor.urls == null) continue;
                            for (String trackUrl : monitor.urls) {
                                if (TextUtils.isEmpty(trackUrl)) continue;
                                String url = getAdParam(trackUrl);
                                sendGetWithLog(url, "onDownloadCompleted", headers);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
            }

            // Sends the URLs from the first "download" entry that has a URL list.
            @Override
            public void onCompleted() {
                if (responseData != null && responseData.forwardMonitorInfo != null) {
                    for (ForwardMonitorInfo monitor : responseData.forwardMonitorInfo) {
                        if ("download".equals(monitor.eventType)) {
                            if (monitor.urls == null) continue;
                            for (String trackUrl : monitor.urls) {
                                if (TextUtils.isEmpty(trackUrl)) continue;
                                String url = getAdParam(trackUrl);
                                sendGetWithLog(url, "onDownloadCompleted", headers);
                            }
                            break;
                        }
                    }
                }
            }
        };
    }

    /**
     * Only the install-start hook reports, using the "install" entries; completion, failure and
     * cancellation send nothing.
     */
    @Override
    public InstallListener getInstallListener() {
        return new InstallListener() {
            @Override
            public void onInstallCompleted() {

            }

            @Override
            public void onInstallFailed() {

            }

            @Override
            public void onInstallCancelled() {

            }

            @Override
            public void onStartInstall() {
                if (responseData != null && responseData.forwardMonitorInfo != null) {
                    for (ForwardMonitorInfo monitor : responseData.forwardMonitorInfo) {
                        if ("install".equals(monitor.eventType)) {
                            if (monitor.urls == null) continue;
                            for (String trackUrl : monitor.urls) {
                                if (TextUtils.isEmpty(trackUrl)) continue;
                                String url = getAdParam(trackUrl);
                                sendGetWithLog(url, "onStartInstall", headers);
                            }
                            break;
                        }
                    }
                }
            }
        };
    }

    @Override
    public void reportBidFailure(int lossReason, int winPrice, String winDspName) {

    }

    /**
     * Creates a new listener on each call; playback start, end, pause and resume map to
     * "playStart", "playEnd", "playPause" and "playResume" entries, and the other callbacks do
     * nothing.
     */
    @Override
    public VideoListener getVideoListener() {
        return new VideoListener() {
            @Override
            public void onVideoReady() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onProgress(long time, long size, long percent) {

            }

            // The isAuto flag is ignored, so autoplay and user-started playback send the same
            // trackers.
            @Override
            public void onStart(boolean isAuto) {
                if (responseData != null && responseData.forwardMonitorInfo != null) {
                    for (ForwardMonitorInfo monitor : responseData.forwardMonitorInfo) {
                        if ("playStart".equals(monitor.eventType)) {
                            if (monitor.urls == null) continue;
                            for (String trackUrl : monitor.urls) {
                                if (TextUtils.isEmpty(trackUrl)) continue;
                                String url = getAdParam(trackUrl);
                                sendGetWithLog(url, "onVideoPlay", headers);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onProgressComplete() {
            }

            @Override
            public void onBufferingEnd() {

            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFinish() {
                if (responseData != null && responseData.forwardMonitorInfo != null) {
                    for (ForwardMonitorInfo monitor : responseData.forwardMonitorInfo) {
                        if ("playEnd".equals(monitor.eventType)) {
                            if (monitor.urls == null) continue;
                            for (String trackUrl : monitor.urls) {
                                if (TextUtils.isEmpty(trackUrl)) continue;
                                String url = getAdParam(trackUrl);
                                sendGetWithLog(url, "onVideoFinish", headers);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPause() {
                if (responseData != null && responseData.forwardMonitorInfo != null) {
                    for (ForwardMonitorInfo monitor : responseData.forwardMonitorInfo) {
                        if ("playPause".equals(monitor.eventType)) {
                            if (monitor.urls == null) continue;
                            for (String trackUrl : monitor.urls) {
                                if (TextUtils.isEmpty(trackUrl)) continue;
                                String url = getAdParam(trackUrl);
                                sendGetWithLog(url, "onVideoPause", headers);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onResume() {
                if (responseData != null && responseData.forwardMonitorInfo != null) {
                    for (ForwardMonitorInfo monitor : responseData.forwardMonitorInfo) {
                        if ("playResume".equals(monitor.eventType)) {
                            if (monitor.urls == null) continue;
                            for (String trackUrl : monitor.urls) {
                                if (TextUtils.isEmpty(trackUrl)) continue;
                                String url = getAdParam(trackUrl);
                                sendGetWithLog(url, "onVideoResume", headers);
                            }
                            break;
                        }
                    }
                }
            }
        };
    }


    // True while the ad is younger than 20 minutes
    @Override
    public boolean isVideoAd() {
        // The limit is 20 × 60 × 1000 = 1,200,000 ms, measured against the inherited createTime.
        return System.currentTimeMillis() - createTime < 20 * 60 * 1000;
    }

    @Override
    public int getImageCount() {
        return 0;
    }

    /**
     * Returns an empty string when there is no intent, or when decoding throws.
     */
    @Override
    public String getAppLinkUrl() {
        String linkUrl = "";
        if (responseData != null && responseData.metaData != null) {
            if (!TextUtils.isEmpty(responseData.metaData.intent)) {
                // Intents with this landing-page prefix are returned as they are; any other intent
                // is URL-decoded first.
                if (responseData.metaData.intent.startsWith("hwpps://landingpage")) {
                    linkUrl = responseData.metaData.intent;
                } else {
                    try {
                        linkUrl = URLDecoder.decode(responseData.metaData.intent, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return linkUrl;
    }

    @Override
    public String getVideoUrl() {
        if (responseData != null && responseData.metaData != null) {
            if (responseData.metaData.videoInfo != null) {
                return responseData.metaData.videoInfo.videoDownloadUrl;
            }
        }
        return "";
    }

    @Override
    public String getContentUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    /**
     * The icon URL is read from metaData.label and URL-decoded; an empty label gives null, while a
     * decoding failure gives an empty string.
     */
    @Override
    public String getIconUrl() {
        if (responseData != null && responseData.metaData != null) {
            if (!TextUtils.isEmpty(responseData.metaData.label)) {
                String iconUrl = "";
                try {
                    iconUrl = URLDecoder.decode(responseData.metaData.label, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return iconUrl;
            }
        }
        return null;
    }

    /**
     * Decodes the title the same way: a missing or empty title gives null, and a decoding failure
     * gives an empty string.
     */
    @Override
    public String getTitle() {
        if (responseData != null && responseData.metaData != null) {
            if (!TextUtils.isEmpty(responseData.metaData.title)) {
                String title = "";
                try {
                    title = URLDecoder.decode(responseData.metaData.title, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return title;
            }
        }
        return null;
    }

    /**
     * Returns 0 when there is no ad content or isNoMediaContent reports none, 2 for creative types
     * 6, 9, 11 and 106, and 1 for every other type.
     */
    @Override
    public int getShowType() {
        if (responseData == null || isNoMediaContent()) {
            return 0;
        }
        if (responseData.creativeType == 6 || responseData.creativeType == 9 ||responseData.creativeType == 11 || responseData.creativeType == 106) {
            return 2;
        }
        return 1;
    }

    @Override
    public void setPosition(int state) {
        super.setPosition(state);
    }

    /**
     * Sends the URLs from the first "userclose" entry that has a URL list.
     */
    @Override
    public void onAdClose() {
        if (responseData != null && responseData.forwardMonitorInfo != null) {
            for (ForwardMonitorInfo monitor : responseData.forwardMonitorInfo) {
                if ("userclose".equals(monitor.eventType)) {
                    if (monitor.urls == null) continue;
                    for (String trackUrl : monitor.urls) {
                        if (TextUtils.isEmpty(trackUrl)) continue;
                        String url = getAdParam(trackUrl);
                        sendGetWithLog(url, "onAdClose", headers);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Binding counts as exposure: it sends the "imp" entry's URLs once for each call, so binding
     * the same ad twice sends them twice.
     */
    @Override
    public void bindView(View view) {
        if (responseData != null && responseData.forwardMonitorInfo != null) {
            for (ForwardMonitorInfo monitor : responseData.forwardMonitorInfo) {
                if ("imp".equals(monitor.eventType)) {
                    if (monitor.urls == null) continue;
                    for (String trackUrl : monitor.urls) {
                        if (TextUtils.isEmpty(trackUrl)) continue;
                        String url = getAdParam(trackUrl);
                        sendGetWithLog(url, "onAdViewExposed", headers);
                    }
                    break;
                }
            }
        }
    }

    /**
     * The base click handling runs first, and the "click" trackers are sent only after it returns.
     */
    @Override
    public void handleClick(Activity activity, int clickType) {
        super.handleClick(activity, clickType);
        if (responseData != null && responseData.forwardMonitorInfo != null) {
            for (ForwardMonitorInfo monitor : responseData.forwardMonitorInfo) {
                if ("click".equals(monitor.eventType)) {
                    if (monitor.urls == null) continue;
                    for (String trackUrl : monitor.urls) {
                        if (TextUtils.isEmpty(trackUrl)) continue;
                        String url = getAdParam(trackUrl);
                        sendGetWithLog(url, "onAdViewClick", headers);
                    }
                    break;
                }
            }
        }
    }
}
