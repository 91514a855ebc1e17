/*
 * Adapts one parsed ad of type JmAdResponseBody to the BaseNativeAd contract, with getters that
 * read responseData.material and fall back to 0, an empty string or null when the body or material
 * is missing. Every tracking URL passes through one chain: getTrackParam, getClickParam and
 * getReportUrl call getShowParam, which calls buildProgressUrl, which first calls getAdParam for
 * time, size, device and encrypted price macros and then fills progress macros for video ads only.
 * Impression, click and lifecycle events each walk a list from responseData.tracking, fill its
 * URLs through that chain, skip empty results and send each one by GET with a log label. The three
 * reached flags are shared by every video listener this object hands out, so each quarter
 * milestone fires at most once per ad.
 */
package com.evveza.sea.api.partener.jm.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.sea.api.nativeAd.AdInteractionListener;
import app.download.DownloadListener2;
import app.download.InstallListener;
import app.download.VideoListener;

import jmmonitor.JmClickMonitor;
import jmmonitor.JmImpressionMonitor;

import com.evveza.sea.ad.R;
import com.evveza.sea.api.model.ApiAppInfo;
import com.evveza.sea.api.nativeAd.BaseNativeAd;
import com.evveza.sea.api.partener.lemon.TokenCodec;
import com.evveza.sea.api.utils.AdDeviceUtil;
import com.evveza.sea.api.utils.AdUtils;

import java.util.ArrayList;
import java.util.List;

public class JmNativeAd extends BaseNativeAd<jmresponse.JmAdResponseBody, jmad.JmAd> {

    /**
     * Each flag is set the first time onVideoProgress passes its milestone, and nothing clears it,
     * which keeps that quarter's trackers from being sent twice.
     */
    private boolean reached25;
    private boolean reached50;
    private boolean reached75;

    @Override
    public String getId() {
        if (responseData == null)
            return "";
        new StringBuilder().append("getId: ").append(responseData.id);
        return responseData.id;
    }

    @Override
    public String getAdParam(String url) {
        // Both time forms come from one clock reading so that the start, end and timestamp macros
        // agree. Milliseconds fill the timestamp macros, and whole seconds fill the second macros,
        // truncated by integer division: 12345678 ms gives 12345.
        long timeStamp = System.currentTimeMillis();
        int timeSecond = (int) (timeStamp / 1000);
        // Each replace swaps every occurrence of its placeholder, and a placeholder absent from
        // the URL leaves it unchanged. The height macro takes getSlotType, which parses
        // material.height. The price macro carries the bid price as text passed through
        // TokenCodec.encryptDefault rather than the raw number.
        url = url.replace("__LEMON__TIMESTAMP__", timeStamp + "")
                .replace("__LEMON__WIDTH__", getVideoWidth() + "")
                .replace("__LEMON__HEIGHT__", getSlotType() + "")
                .replace("__LEMON__EVENT_TIME_START__", timeStamp + "")
                .replace("__LEMON__EVENT_TIME_SECOND__", timeSecond + "")
                .replace("__LEMON__EVENT_TIME_END__", timeStamp + "")
                .replace("__LEMON__TSS__", timeSecond + "")
                .replace("__LEMON__IP__", AdDeviceUtil.getIp())
                .replace("__LEMON__UA__", AdDeviceUtil.getUserAgent())
                .replace("__LEMON__PRICE__", TokenCodec.encryptDefault(getBidPrice() + ""));

        // A device identifier is filled only when its lookup gives a non-empty value; otherwise
        // its placeholders stay in the URL as they are. Where a hashed form is wanted, AdUtils.md5
        // of the same value fills the matching MD5 macro.
        String res = AdDeviceUtil.getImei();
        if (!TextUtils.isEmpty(res)) {
            url = url.replace("__LEMON__IMEI__", res)
                    .replace("__LEMON__IMEIMD5__", AdUtils.md5(res));
        }
        res = AdDeviceUtil.getOaid();
        if (!TextUtils.isEmpty(res)) {
            url = url.replace("__LEMON__OAID__", res);
        }
        res = AdDeviceUtil.getAndroidId();
        if (!TextUtils.isEmpty(res)) {
            url = url.replace("__LEMON__ANDROIDID__", res)
                    .replace("__LEMON__ANDROIDIDMD5__", AdUtils.md5(res));
        }
        return url;
    }

    @Override
    public int getSlotType() {
        // Parses material.height as an int. A missing field yields 0, and a non-numeric value is
        // caught, logged and also yields 0.
        if (responseData == null || responseData.material == null || responseData.material.height == null)
            return 0;
        try {
            return Integer.parseInt(responseData.material.height);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getBehavior() {
        if (responseData == null || responseData.material == null)
            return 0;
        // A non-empty deep link selects behavior 11; otherwise the result is 10, and it is 0 when
        // there is no material.
        if (!TextUtils.isEmpty(responseData.material.deepLink))
            return 11;

        return 10;
    }

    @Override
    public String getIconUrl() {
        if (responseData == null || responseData.material == null)
            return "";
        return responseData.material.iconUrl;
    }

    @Override
    public String getTitle() {
        if (responseData == null || responseData.material == null)
            return "";
        return responseData.material.title;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getSourceName() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    @Override
    public String getImageUrl() {
        // Returns only the first image URL, and null when the list is absent or empty.
        if (responseData != null && responseData.material != null
                && responseData.material.imageUrls != null
                && responseData.material.imageUrls.size() > 0) {
            return responseData.material.imageUrls.get(0);
        }
        return null;
    }

    @Override
    public int getWidthDp() {
        return R.mipmap.yyad_logo_com_jm;
    }

    @Override
    public int getHeightDp() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getImageCount() {
        return 0;
    }

    @Override
    public void bindView(View view) {
        // Showing the ad sends every impression tracker. Each URL goes through getTrackParam, so
        // it gets the full macro fill, and an empty result is skipped rather than sent.
        if (responseData != null && responseData.tracking != null
                && responseData.tracking.impressions != null) {
            for (JmImpressionMonitor info : responseData.tracking.impressions) {
                String url = getTrackParam(info.url);
                if (TextUtils.isEmpty(url))
                    continue;
                sendGetWithLog(url, "ViewExposed", getHeaders());
            }
        }
    }

    @Override
    public String getContentUrl() {
        return null;
    }

    @Override
    public int getAdSource() {
        return 0;
    }


    @Override
    public String getTrackParam(String url) {
        // Impression URLs get the same fill as shown events, and an empty input comes back as an
        // empty string.
        return getShowParam(url);
    }

    @Override
    public void handleClick(Activity activity, int clickType) {
        // The base click handling runs first. Then each click tracker is filled through
        // getClickParam and sent by GET, and empty results are skipped.
        super.handleClick(activity, clickType);
        if (responseData != null && responseData.tracking != null
                && responseData.tracking.clicks != null) {
            for (JmClickMonitor info : responseData.tracking.clicks) {
                String url = getClickParam(info.url);
                if (TextUtils.isEmpty(url))
                    continue;
                sendGetWithLog(url, "ViewClick", getHeaders());
            }
        }
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public String getClickParam(String url) {
        // An empty URL returns an empty string before any macro work, which lets the caller skip
        // it.
        if (TextUtils.isEmpty(url))
            return "";
        // Runs the general fill first through getShowParam, then fills the down and up touch
        // coordinates from sizeInfo. The time, offset and absolute-position macros get the fixed
        // value -999, and the click-area macro gets 0.
        url = getShowParam(url).replace("__LEMON__C_DOWN_X__", sizeInfo.getDownX() + "")
                .replace("__LEMON__C_DOWN_Y__", sizeInfo.getDownY() + "")
                .replace("__LEMON__C_UP_X__", sizeInfo.getUpX() + "")
                .replace("__LEMON__C_UP_Y__", sizeInfo.getUpY() + "")
                .replace("__LEMON__C_UP_TIME__", "-999")
                .replace("__LEMON__C_DOWN_OFFSET_X__", "-999")
                .replace("__LEMON__C_DOWN_OFFSET_Y__", "-999")
                .replace("__LEMON__C_UP_OFFSET_X__", "-999")
                .replace("__LEMON__C_UP_OFFSET_Y__", "-999")
                .replace("__LEMON__CLICKAREA__", "0")
                .replace("__LEMON__DOWN_X_ABS__", "-999")
                .replace("__LEMON__DOWN_Y_ABS__", "-999")
                .replace("__LEMON__UP_X_ABS__", "-999")
                .replace("__LEMON__UP_Y_ABS__", "-999");
        return url;
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void reportBidFailure(int lossReason, int winPrice, String winDspName) {

    }

    @Override
    public int getBidPrice() {
        // The bid price comes straight from the response body, or 0 with no body; getAdParam
        // encrypts this value into the price macro.
        if (responseData == null)
            return 0;
        return responseData.price;
    }

    @Override
    public int getShowType() {
        // Returns 0 for nothing to show: no body, no material, or isNoMediaContent. Returns 2 when
        // the material has a non-empty video URL and 1 otherwise; buildProgressUrl fills progress
        // macros only for 2.
        if (responseData == null || responseData.material == null || isNoMediaContent())
            return 0;
        if (!TextUtils.isEmpty(responseData.material.videoUrl))
            return 2;
        return 1;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public int getVideoWidth() {
        if (responseData == null || responseData.material == null
                || responseData.material.width == null)
            return 0;
        try {
            // Applies the same parse-or-0 rule as getSlotType, here to material.width; the result
            // feeds the width macro in getAdParam.
            return Integer.parseInt(responseData.material.width);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean isDownloadAd() {
        return false;
    }

    @Override
    public List<String> getTrackUrls() {
        // Builds a fresh list that is never null: non-empty image URLs in response order, then the
        // cover URL if present. With no material the list is empty.
        List<String> result = new ArrayList<>();
        if (responseData != null && responseData.material != null) {
            if (responseData.material.imageUrls != null) {
                for (String url : responseData.material.imageUrls) {
                    if (TextUtils.isEmpty(url))
                        continue;
                    result.add(url);
                }
            }
            if (!TextUtils.isEmpty(responseData.material.coverUrl))
                result.add(responseData.material.coverUrl);
        }
        return result;
    }

    @Override
    public String getReportUrl(String url, int pc) {
        // Fills the URL the same way as shown events, taking the progress value from playProgress.
        return getShowParam(url);
    }

    @Override
    public String getShowParam(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        // Passes the current playProgress in milliseconds, and getAdCategory, which is
        // material.videoDuration, as the total time.
        return buildProgressUrl(url, playProgress, getAdCategory());
    }

    @Override
    public String getExtra() {
        // Returns a fixed tag string for this ad source.
        return "jumo";
    }

    @Override
    public int getCtaType() {
        return 0;
    }

    public String getDeveloperName() {
        return null;
    }

    @Override
    public void setPosition(int position) {
        super.setPosition(position);
    }

    @Override
    public boolean isVideoAd() {
        // valid for 20 minutes after creation
        return (System.currentTimeMillis() - createTime < 1200000L);
    }

    @Override
    public String getVideoUrl() {
        if (responseData != null && responseData.material != null) {
            return responseData.material.videoUrl;
        }
        return null;
    }

    @Override
    public long getAdCategory() {
        if (responseData != null && responseData.material != null) {
            // Returns material.videoDuration, or 0 without material; buildProgressUrl writes this
            // value unchanged into the duration macros.
            return responseData.material.videoDuration;
        }
        return 0;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getSplashTime() {
        return R.mipmap.yyad_logo_splash_jm;
    }

    @Override
    public String getAdBrand() {
        return null;
    }

    @Override
    public String getAppLinkUrl() {
        // The deep link also drives getBehavior's choice; the result is an empty string without
        // material.
        if (responseData != null && responseData.material != null) {
            return responseData.material.deepLink;
        }
        return "";
    }

    @Override
    public String getWebUrl() {
        if (responseData != null && responseData.material != null) {
            // Returns the landing URL from the material, or an empty string when there is no
            // material, unlike several getters here that return null.
            return responseData.material.landingUrl;
        }
        return "";
    }

    @Override
    public String getLandingPage() {
        return null;
    }

    @Override
    public String getAfterUrl() {
        return null;
    }

    @Override
    public AdInteractionListener getInteractionListener() {
        // Builds a new listener on each call, and its callbacks read responseData when they fire,
        // not when the listener is made. Launch success, by package name or by scheme URL, sends
        // the deepLinkSuccess trackers, and both failure paths send the deepLinkFail trackers; the
        // other callbacks do nothing.
        return new AdInteractionListener() {
            @Override
            public void onStartAppByPackageNameSuccess() {
                if (responseData != null && responseData.tracking != null && responseData.tracking.events != null
                        && responseData.tracking.events.deepLinkSuccess != null) {
                    for (jmevent.JmEventTrack track : responseData.tracking.events.deepLinkSuccess) {
                        // Each tracker URL gets the full macro fill, and an empty result is
                        // skipped.
                        String url = getShowParam(track.url);
                        if (TextUtils.isEmpty(url))
                            continue;
                        sendGetWithLog(url, "onStartAppByPackageNameSuccess", getHeaders());
                    }
                }
            }

            @Override
            public void onOpenAppBySchemeUrlFail() {
                if (responseData != null && responseData.tracking != null && responseData.tracking.events != null
                        && responseData.tracking.events.deepLinkFail != null) {
                    for (jmevent.JmEventTrack track : responseData.tracking.events.deepLinkFail) {
                        String url = getShowParam(track.url);
                        if (TextUtils.isEmpty(url))
                            continue;
                        sendGetWithLog(url, "onOpenAppBySchemeUrlFail", getHeaders());
                    }
                }
            }

            @Override
            public void onOpenAppBySchemeUrlStart() {

            }

            @Override
            public void onStartAppByPackageNameFail() {
                if (responseData != null && responseData.tracking != null && responseData.tracking.events != null
                        && responseData.tracking.events.deepLinkFail != null) {
                    for (jmevent.JmEventTrack track : responseData.tracking.events.deepLinkFail) {
                        String url = getShowParam(track.url);
                        if (TextUtils.isEmpty(url))
                            continue;
                        sendGetWithLog(url, "onStartAppByPackageNameFail", getHeaders());
                    }
                }
            }

            @Override
            public void onStartAppByPackageNameStart() {

            }

            @Override
            public void onOpenLandingPage() {

            }

            @Override
            public void onOpenAppBySchemeUrlSuccess() {
                if (responseData != null && responseData.tracking != null && responseData.tracking.events != null
                        && responseData.tracking.events.deepLinkSuccess != null) {
                    for (jmevent.JmEventTrack track : responseData.tracking.events.deepLinkSuccess) {
                        String url = getShowParam(track.url);
                        if (TextUtils.isEmpty(url))
                            continue;
                        sendGetWithLog(url, "onOpenAppBySchemeUrlSuccess", getHeaders());
                    }
                }
            }

            @Override
            public void onOpenMiniProgram() {

            }

            @Override
            public void onOpenMiniProgramSuccess() {

            }

            @Override
            public void onOpenMiniProgramFail() {

            }

            @Override
            public void onOpenMarket() {

            }
        };
    }

    @Override
    public InstallListener getInstallListener() {
        // Only the start of an install sends trackers, taken from installStart; cancel, failure
        // and completion send nothing.
        return new InstallListener() {
            @Override
            public void onInstallCanceled() {

            }

            @Override
            public void onInstallFailed() {

            }


            @Override
            public void onStartInstall() {
                if (responseData != null && responseData.tracking != null && responseData.tracking.events != null
                        && responseData.tracking.events.installStart != null) {
                    for (jmevent.JmEventTrack track : responseData.tracking.events.installStart) {
                        String url = getShowParam(track.url);
                        if (TextUtils.isEmpty(url))
                            continue;
                        sendGetWithLog(url, "onStartInstall", getHeaders());
                    }
                }
            }

            @Override
            public void onInstalled() {

            }
        };
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        // Download start sends the downloadStart trackers and completion sends the
        // downloadComplete trackers; progress, pause, resume and errors send nothing.
        return new DownloadListener2() {
            @Override
            public void onStartDownload() {
                if (responseData != null && responseData.tracking != null && responseData.tracking.events != null
                        && responseData.tracking.events.downloadStart != null) {
                    for (jmevent.JmEventTrack track : responseData.tracking.events.downloadStart) {
                        String url = getShowParam(track.url);
                        if (TextUtils.isEmpty(url))
                            continue;
                        sendGetWithLog(url, "onStartDownload", getHeaders());
                    }
                }
            }

            @Override
            public void onProgress(int progress, long totalLength) {

            }

            @Override
            public void onDownloadResumed() {

            }

            @Override
            public void onCompleted() {
                if (responseData != null && responseData.tracking != null && responseData.tracking.events != null
                        && responseData.tracking.events.downloadComplete != null) {
                    for (jmevent.JmEventTrack track : responseData.tracking.events.downloadComplete) {
                        String url = getShowParam(track.url);
                        if (TextUtils.isEmpty(url))
                            continue;
                        sendGetWithLog(url, "Download onCompleted", getHeaders());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onDownloadPaused() {

            }
        };
    }

    @Override
    public String buildProgressUrl(String url, long currentPosition, long totalTime) {
        // The general macros are filled first for every ad, so non-video URLs still get timestamp,
        // device and price values before the early return.
        url = getAdParam(url);
        // progress macros are only filled in for video ads
        if (getShowType() != 2)
            return url;
        // currentPosition is in milliseconds and is cut down to whole seconds, so 12500 gives 12;
        // totalTime is written as it comes.
        long progressRes = currentPosition == 0 ? 0 : currentPosition / 1000;
        // Both progress macros take the seconds value, and both duration macros take the total
        // time.
        url = url.replace("__LEMON__PROGRESS__", (progressRes + "") + "")
                .replace("__LEMON__VIDEO_DURATION__", totalTime + "")
                .replace("__LEMON__VD__", (progressRes + "") + "")
                .replace("__LEMON__VIDEO_TIME__", totalTime + "");
        return url;
    }

    @Override
    public VideoListener getVideoListener() {
        // Start, pause, replay and finish each send their own tracker list, while the quarter
        // trackers are driven by onVideoProgress through the shared reached flags.
        return new VideoListener() {
            @Override
            public void onPause() {
                if (responseData != null && responseData.tracking != null && responseData.tracking.events != null
                        && responseData.tracking.events.videoPause != null) {
                    for (jmevent.JmEventTrack track : responseData.tracking.events.videoPause) {
                        String url = getShowParam(track.url);
                        if (TextUtils.isEmpty(url))
                            continue;
                        sendGetWithLog(url, "onVideoPause", getHeaders());
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onVideoProgress(long initialTime, long currentTime, long elapseTime) {
                // currentTime is compared with the plain numbers 25, 50 and 75, and the else-if
                // chain fires at most one milestone per call. A first call with 80 sends only the
                // 25 trackers, and the 50 trackers wait for the next call. Each flag is set before
                // its list is checked, so a missing list still uses up that milestone.
                if (responseData != null && responseData.tracking != null && responseData.tracking.events != null) {
                    if (currentTime >= 25 && !reached25) {
                        reached25 = true;
                        if (responseData.tracking.events.videoQuarter == null)
                            return;
                        for (jmevent.JmEventTrack track : responseData.tracking.events.videoQuarter) {
                            String url = getShowParam(track.url);
                            if (TextUtils.isEmpty(url))
                                continue;
                            sendGetWithLog(url, "onVideoProgress 25%", getHeaders());
                        }
                    } else if (currentTime >= 50 && !reached50) {
                        reached50 = true;
                        if (responseData.tracking.events.videoHalf == null)
                            return;
                        for (jmevent.JmEventTrack track : responseData.tracking.events.videoHalf) {
                            String url = getShowParam(track.url);
                            if (TextUtils.isEmpty(url))
                                continue;
                            sendGetWithLog(url, "onVideoProgress 50%", getHeaders());
                        }
                    } else if (currentTime >= 75 && !reached75) {
                        reached75 = true;
                        if (responseData.tracking.events.videoThreeQuarter == null)
                            return;
                        for (jmevent.JmEventTrack track : responseData.tracking.events.videoThreeQuarter) {
                            String url = getShowParam(track.url);
                            if (TextUtils.isEmpty(url))
                                continue;
                            sendGetWithLog(url, "onVideoProgress 75%", getHeaders());
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Completion sends the videoComplete trackers; the reached flags stay set, so a
                // later replay does not resend the quarter trackers.
                if (responseData != null && responseData.tracking != null && responseData.tracking.events != null
                        && responseData.tracking.events.videoComplete != null) {
                    for (jmevent.JmEventTrack track : responseData.tracking.events.videoComplete) {
                        String url = getShowParam(track.url);
                        if (TextUtils.isEmpty(url))
                            continue;
                        sendGetWithLog(url, "onVideoFinish", getHeaders());
                    }
                }
            }

            @Override
            public void onVideoLoaded() {

            }

            @Override
            public void onVideoStop() {

            }

            @Override
            public void onVideoBuffering() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onVideoPlay(boolean isPlay) {
                if (responseData != null && responseData.tracking != null && responseData.tracking.events != null
                        && responseData.tracking.events.videoStart != null) {
                    for (jmevent.JmEventTrack track : responseData.tracking.events.videoStart) {
                        String url = getShowParam(track.url);
                        if (TextUtils.isEmpty(url))
                            continue;
                        sendGetWithLog(url, "onVideoPlay", getHeaders());
                    }
                }
            }

            @Override
            public void onVideoReplay() {
                // Replay sends the videoReplay trackers through the same fill-skip-send loop.
                if (responseData != null && responseData.tracking != null && responseData.tracking.events != null
                        && responseData.tracking.events.videoReplay != null) {
                    for (jmevent.JmEventTrack track : responseData.tracking.events.videoReplay) {
                        String url = getShowParam(track.url);
                        if (TextUtils.isEmpty(url))
                            continue;
                        sendGetWithLog(url, "onVideoReplay", getHeaders());
                    }
                }
            }

            @Override
            public void onVideoMute() {

            }
        };
    }
}
