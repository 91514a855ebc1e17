/*
 * Adapts one LxBidResponse.Ad, held in the inherited responseData, to the SDK's native ad
 * contract. Each tracking URL from the response passes through replaceEventMacros, which chains
 * getShowParam, buildProgressUrl and getAdParam to fill device, time, position, price and duration
 * macros and then the event code. The result is sent with sendGetWithLog. The interaction,
 * download, video and install listeners fire these reports, and pickTrackUrls decides which URLs
 * the download and install events use. The only state of its own is progress50Reported, which
 * belongs to one instance.
 */
package com.evveza.sea.api.partener.lx.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.sea.ad.R;
import com.evveza.sea.api.model.ApiAppInfo;
import com.evveza.sea.api.nativeAd.BaseNativeAd;
import com.evveza.sea.api.utils.AdDeviceUtil;

import java.util.ArrayList;
import java.util.List;

import com.evveza.sea.api.nativeAd.AdInteractionListener;
import app.download.DownloadListener2;
import app.download.InstallListener;
import app.download.VideoListener;

public class LxNativeAd extends BaseNativeAd<LxBidResponse, LxBidResponse.Ad> {

    /**
     * Set by the first progress callback whose currentPlayTime reaches 50 and never cleared, so a
     * replay on the same instance does not send the progress report again.
     */
    private boolean progress50Reported;

    @Override
    public String getTrackParam(String url) {
        // Impression URLs get event code "0".
        return replaceEventMacros(url, "0");
    }

    // GDT ads report to the conversion link; otherwise fall back to the download link when no tracks are given
    private List<String> pickTrackUrls(ArrayList<String> backupTracks) {
        // When responseData is null the method returns an empty list.
        if (responseData == null) {
            return new ArrayList<>();
        }
        // When gdt is 1, the method returns the conversion link alone, or an empty list if it is
        // null, and ignores the backup tracks.
        if (isClickable()) {
            List<String> urls = new ArrayList<>();
            if (responseData.conversionLink != null) {
                urls.add(responseData.conversionLink);
            }
            return urls;
        }
        // Returns the caller's own list rather than a copy. The listeners call this method only
        // when their list is non-null, so the download-link fallback below applies only to an
        // empty list.
        if (backupTracks != null && !backupTracks.isEmpty()) {
            return backupTracks;
        }
        List<String> urls = new ArrayList<>();
        if (responseData.downloadLink != null) {
            urls.add(responseData.downloadLink);
        }
        return urls;
    }

    @Override
    public String getClickParam(String url) {
        return replaceEventMacros(url, "0");
    }

    @Override
    public String getAdParam(String url) {
        long timeNow = System.currentTimeMillis();
        // Both the start and end time macros get the same millisecond timestamp. __VIDEO_TIME__
        // receives the ad duration from getAdCategory. The down and up coordinates are fixed at
        // -999, while the offset macros take the recorded touch-down position from sizeInfo.
        return url.replace("__DEVICE_ID__", AdDeviceUtil.getAndroidId())
            .replace("__EVENT_TIME__", "" + timeNow)
            .replace("__EVENT_TIME_END__", "" + timeNow)
            .replace("__OFFSET_X__", "" + sizeInfo.getDownX())
            .replace("__OFFSET_Y__", "" + sizeInfo.getDownY())
            .replace("__VIDEO_TIME__", "" + getAdCategory())
            .replace("__PRICE__", "" + getBidPrice())
            .replace("__DOWN_X__", "-999")
            .replace("__DOWN_Y__", "-999")
            .replace("__UP_X__", "-999")
            .replace("__UP_Y__", "-999")
            .replace("__CLICK_ID__", "" + deepLink);
    }

    @Override
    public String buildProgressUrl(String url, long playTime, long totalTime) {
        // Converts milliseconds to whole seconds by truncation, so a playTime of 12345 gives "12".
        // __PROGRESS__ keeps the raw 12345.
        String time = (playTime != 0 ? (playTime / 1000) : 0) + "";
        return getAdParam(url)
            .replace("__VIDEO_DURATION__", time)
            .replace("__START_TIME__", time)
            .replace("__PROGRESS__", playTime + "");
    }

    @Override
    public String getAppLinkUrl() {
        return responseData == null ? "" : responseData.deeplink;
    }

    @Override
    public String getAdBrand() {
        return null;
    }

    @Override
    public void reportBidFailure(int lossReason, int winPrice, String winDspName) {
    }

    @Override
    public String getShowParam(String url) {
        // Passes the current playProgress and the ad duration, so every URL expanded by
        // replaceEventMacros also gets the progress macros.
        return buildProgressUrl(url, playProgress, getAdCategory());
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getContentUrl() {
        return null;
    }

    @Override
    public List<String> getTrackUrls() {
        // Collects the URL of each image in order and skips null entries and empty URLs. It
        // returns a new list, which is empty when there are no images.
        if (responseData != null && responseData.images != null && responseData.images.size() > 0) {
            List<String> trackUrls = new ArrayList<>();
            for (int i = 0; i < responseData.images.size(); i++) {
                LxBidResponse.Material imageObj = responseData.images.get(i);
                if (imageObj != null && !TextUtils.isEmpty(imageObj.url)) {
                    trackUrls.add(imageObj.url);
                }
            }
            return trackUrls;
        }
        return new ArrayList<>();
    }

    @Override
    public String getAfterUrl() {
        return null;
    }

    @Override
    public String getOpenUrl() {
        return null;
    }

    @Override
    public String getExtra() {
        return "lx";
    }

    @Override
    public String getSourceName() {
        return null;
    }

    @Override
    public boolean isDownloadAd() {
        return false;
    }

    public String getAdId() {
        return null;
    }

    @Override
    public int getHeightDp() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getBehavior() {
        if (responseData == null) {
            return 0;
        }
        // An interact value of 2 or 3 gives 13 and any other value gives 10. For example, interact
        // 1 gives 10. With no response data the result is 0.
        return responseData.interact == 2 || responseData.interact == 3 ? 13 : 10;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public void setPosition(int position) {
        super.setPosition(position);
    }

    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public int getBidPrice() {
        // The float price is truncated, so 7.99 gives 7.
        return responseData == null ? 0 : (int) responseData.price;
    }

    @Override
    public AdInteractionListener getInteractionListener() {
        // Only callbacks f and g send reports; every other callback does nothing.
        return new AdInteractionListener() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }

            @Override
            public void e() {
            }

            @Override
            public void f() {
                // Each deeplink-click URL is expanded with event code "0", and empty results are
                // skipped.
                if (responseData != null && responseData.dpClickTracks != null) {
                    for (String dpClickTrack : responseData.dpClickTracks) {
                        String url = replaceEventMacros(dpClickTrack, "0");
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        sendGetWithLog(url, "deepLinkClick", headers);
                    }
                }
            }

            @Override
            public void g() {
                // Deeplink-up URLs are sent the same way, logged under the name
                // onAppInstallByScheme.
                if (responseData != null && responseData.dpUpTracks != null) {
                    for (String dpUpTrack : responseData.dpUpTracks) {
                        String url = replaceEventMacros(dpUpTrack, "0");
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        sendGetWithLog(url, "onAppInstallByScheme", headers);
                    }
                }
            }

            @Override
            public void h() {
            }

            @Override
            public void i() {
            }

            @Override
            public void j() {
            }

            @Override
            public void k() {
            }
        };

    }

    @Override
    public DownloadListener2 getDownloadListener() {
        return new DownloadListener2() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            @Override
            public void c(int messageStatusId, long downloadId) {
            }

            @Override
            public void onStartDownload() {
                // The start report runs only if the response carried a download-start list, which
                // may be empty. The URLs get event code "5".
                if (responseData != null && responseData.downloadStartTracks != null) {
                    for (String downloadStartTrack : pickTrackUrls(responseData.downloadStartTracks)) {
                        String url = replaceEventMacros(downloadStartTrack, "5");
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        sendGetWithLog(url, "onStartDownload", headers);
                    }
                }
            }

            @Override
            public void onCompleted() {
                // Download-complete URLs get event code "7".
                if (responseData != null && responseData.downloadCompleteTracks != null) {
                    for (String downloadCompleteTrack : pickTrackUrls(responseData.downloadCompleteTracks)) {
                        String url = replaceEventMacros(downloadCompleteTrack, "7");
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        sendGetWithLog(url, "onDownloadCompleted", headers);
                    }
                }
            }

            @Override
            public void onError(int messageStatusId, String message) {
            }
        };
    }

    /**
     * All video events report to the single videoLink and differ only in actionId. A null or empty
     * videoLink expands to "", so no request is sent.
     */
    void trackEvent(String actionId, String eventName) {
        if (responseData == null) {
            return;
        }
        String url = replaceEventMacros(responseData.videoLink, actionId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        sendGetWithLog(url, eventName, headers);
    }

    @Override
    public VideoListener getVideoListener() {
        return new VideoListener() {
            @Override
            public void b() {
            }

            @Override
            public void f() {
            }

            @Override
            public void g() {
            }

            @Override
            public void e() {
            }

            @Override
            public void onPause() {
                trackEvent("0", "onPause");
            }

            @Override
            public void onResume() {
            }

            @Override
            public void c(long playPosition, long currentPlayTime, long videoTotalTime) {
                // One-shot: the flag is set before the report, so later callbacks cannot send it
                // again.
                if (currentPlayTime >= 50 && !progress50Reported) {
                    progress50Reported = true;
                    trackEvent("4", "onProgress 50%");
                }
            }

            @Override
            public void d(boolean isPlay) {
                // isPlay true sends action "2", and false sends "1".
                String actionId = isPlay ? "2" : "1";
                trackEvent(actionId, "onPlay");
            }

            @Override
            public void a() {
                // A replay reports action "0", the same code used for pause.
                trackEvent("0", "onReplay");
            }

            @Override
            public void onError(int what, String errorMsg) {
            }

            @Override
            public void onFinish() {
                // Completion reports action "3".
                trackEvent("3", "onFinish");
            }
        };
    }

    @Override
    public int getSlotType() {
        // getShowType returns 1 only when responseData is non-null, so the short-circuit keeps
        // responseData from being read when it is null. The result is the first image's height, or
        // 0.
        return getShowType() == 1
            && (responseData.images != null && responseData.images.size() > 0)
                ? responseData.images.get(0).height : 0;
    }

    @Override
    public boolean isClickable() {
        // pickTrackUrls uses this gdt check to send the conversion link in place of the track
        // lists.
        return responseData == null ? false : responseData.gdt == 1;
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public int getAdSource() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        // Mirrors getSlotType but returns the first image's width.
        return getShowType() == 1
            && (responseData.images != null && responseData.images.size() > 0)
            ? responseData.images.get(0).width : 0;
    }

    @Override
    public InstallListener getInstallListener() {
        return new InstallListener() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }

            @Override
            public void onStartInstall() {
                // Install URLs get event code "6".
                if (responseData != null && responseData.installTracks != null) {
                    for (String installTrack : pickTrackUrls(responseData.installTracks)) {
                        String url = replaceEventMacros(installTrack, "6");
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        sendGetWithLog(url, "onStartInstall", headers);
                    }
                }
            }
        };
    }

    public String replaceEventMacros(String url, String eventCode) {
        // Returning "" for an empty URL lets every caller skip the send with its own isEmpty
        // check.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The same code fills both __EVENT__ and __ACTION_ID__. For example, with code "3",
        // "a=__EVENT__&b=__ACTION_ID__" becomes "a=3&b=3".
        return getShowParam(url).replace("__EVENT__", eventCode)
                .replace("__ACTION_ID__", eventCode);
    }

    @Override
    public int getSplashTime() {
        return R.mipmap.yyad_logo_splash_lenovo;
    }

    @Override
    public void bindView(View view) {
        // No flag guards this loop, so each call sends the impression URLs again.
        if (responseData != null && responseData.impTracks != null) {
            for (String impTrack : responseData.impTracks) {
                String exposeUrl = getTrackParam(impTrack);
                if (TextUtils.isEmpty(exposeUrl)) {
                    continue;
                }
                sendGetWithLog(exposeUrl, "ViewExposed", headers);
            }
        }
    }

    @Override
    public String getIconUrl() {
        return responseData == null ? "" : responseData.content;
    }

    @Override
    public void handleClick(Activity activity, int clickType) {
        // The base click handling runs before the click tracking URLs are sent.
        super.handleClick(activity, clickType);
        if (responseData != null && responseData.clickTracks != null) {
            for (String clickTrack : responseData.clickTracks) {
                String url = getClickParam(clickTrack);
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                sendGetWithLog(url, "ViewClick", headers);
            }
        }
    }

    @Override
    public String getDownloadUrl() {
        return responseData == null ? "" : responseData.curl;
    }

    @Override
    public long getAdCategory() {
        // The duration serves as both the __VIDEO_TIME__ value and the totalTime passed by
        // getShowParam.
        return responseData == null ? 0 : responseData.duration;
    }

    @Override
    public String getLandingPage() {
        return null;
    }

    @Override
    public boolean isVideoAd() {
        // True while fewer than 600,000 ms, which is 10 minutes, have passed since createTime.
        return System.currentTimeMillis() - createTime < 10 * 60 * 1000;
    }

    @Override
    public int getShowType() {
        if (responseData != null && !isNoMediaContent()) {
            // 2 means video and requires ctype 4 plus a non-empty videoUrl. ctype 4 with an empty
            // videoUrl falls back to 1, and missing data or no media content gives 0.
            if (responseData.ctype == 4 && !TextUtils.isEmpty(responseData.videoUrl)) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public String getVideoUrl() {
        return responseData == null ? null : responseData.videoUrl;
    }

    @Override
    public int getImageCount() {
        return 0;
    }

    @Override
    public String getTitle() {
        return responseData == null ? "" : responseData.title;
    }

    @Override
    public String getDescription() {
        return responseData == null ? "" : responseData.icon;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getWebUrl() {
        // Returns the same curl value as getDownloadUrl.
        return responseData == null ? "" : responseData.curl;
    }

    @Override
    public String getReportUrl(String url, int type) {
        return null;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getCtaType() {
        return 0;
    }

    @Override
    public int getWidthDp() {
        return R.mipmap.yyad_logo_com_lenovo;
    }
}
