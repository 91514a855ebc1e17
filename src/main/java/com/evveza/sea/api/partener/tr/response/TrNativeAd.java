/*
 * Adapts one TrAd from the partner's reply to the BaseNativeAd interface, so shared ad code can
 * show it and report its events. Getters read responseData and fall back to null, "" or 0 when it
 * or the needed material is missing. Each listener callback, bindView, handleClick and setPosition
 * sends one of the reply's tracking URL lists through fireTrackUrls, which passes every URL
 * through replaceMacros before a logged GET. The progress callback also records the playback
 * position that later replacements put into __VD__.
 */
package com.evveza.sea.api.partener.tr.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.sea.ad.R;
import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.model.ApiAppInfo;
import com.evveza.sea.api.nativeAd.BaseNativeAd;
import com.evveza.sea.api.response.PriceConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.evveza.sea.api.nativeAd.AdInteractionListener;
import app.download.DownloadListener2;
import app.download.InstallListener;
import app.download.VideoListener;

public class TrNativeAd extends BaseNativeAd<TrAdResponse, TrAdResponse.TrAd> {
    /**
     * Last playback position from the progress callback, in the unit that callback divides by 1000
     * to get seconds. It stays 0 until that callback runs with a progress list present, so earlier
     * URLs get 0 for __VD__.
     */
    private long videoPosition = 0;

    /**
     * Sends each URL of the list as a GET with the base headers and labels the log with
     * methodName; a null or empty list sends nothing. An empty entry returns from the method, so
     * entries after it in the same list are not sent.
     */
    private void fireTrackUrls(List<String> urls, String methodName) {
        if (urls != null && urls.size() > 0) {

            for (String url : urls) {

                if (TextUtils.isEmpty(url)) {
                    return;
                }
                url = replaceMacros(url);

                sendGetWithLog(url, methodName, getHeaders());
            }

        }
    }

    /**
     * Returns "" for a null URL or when no response is set. Coordinates become -999, the four time
     * macros share one millisecond timestamp, __SLD__ is 2 only for click type 2, and __VD__ takes
     * videoPosition. For example, "t=__TS__&s=__SLD__&v=__VD__" with ts 1000, click type 2 and
     * position 5300 becomes "t=1000&s=2&v=5300".
     */
    private String replaceMacros(String url) {
        //替换宏
        if (url == null || responseData == null) {
            return "";
        }
        long ts = System.currentTimeMillis();
        String clickUrl = url;
        // CLICK_ID is replaced with the deepLink field from the base class and left as is when
        // that field is null.
        if (deepLink != null) {
            clickUrl = clickUrl.replace("CLICK_ID", deepLink);
        }

        int sld = 0;
        if (2 == sizeInfo.getClickType()) {
            sld = 2;
        }

        return clickUrl
                .replace("__AZMX__", "-999")
                .replace("__AZMY__", "-999")
                .replace("__AZCX__", "-999")
                .replace("__AZCY__", "-999")
                .replace("__DSMX__", "-999")
                .replace("__DSMY__", "-999")
                .replace("__DSCX__", "-999")
                .replace("__DSCY__", "-999")
                .replace("__TS__", ts + "")
                .replace("__AZMTS__", ts + "")
                .replace("__STS__", ts + "")
                .replace("__ETS__", ts + "")
                .replace("__SLD__", sld + "")
                .replace("__VD__", videoPosition + "")
                .replace("__AMSW__", adControl.width + "")
                .replace("__AMSH__", adControl.height + "");
    }

    /**
     * Returns the app bundle from the download info, or "" when there is none.
     */
    @Override
    public String getContentUrl() {
        if (responseData != null && responseData.download != null) {
            return responseData.download.bundle;
        }

        return "";
    }

    @Override
    public String getPackageName3() {
        return null;
    }

    @Override
    public String getOpenUrl() {
        return null;
    }

    @Override
    public void reportBidFailure(int lossReason, int winPrice, String winDspName) {}

    @Override
    public String getAdBrand() {
        return null;
    }

    @Override
    public int getAdSource() {
        return 0;
    }

    @Override
    public long getAdCategory() {
        return 0;
    }

    /**
     * Builds a new listener on every call; only its h callback sends anything, the deeplink
     * success URLs.
     */
    @Override
    public AdInteractionListener getInteractionListener() {
        AdInteractionListener adInteractionListener = new AdInteractionListener() {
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

            }

            @Override
            public void g() {

            }

            @Override
            public void h() {
                // 成功回传DP
                if (responseData == null) {
                    return;
                }
                fireTrackUrls(responseData.deeplinkTrackUrls, "SuccessByDP");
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

        return adInteractionListener;
    }

    /**
     * Uses the video's cover image, so an ad with only img material gets null here.
     */
    @Override
    public String getImageUrl() {
        if (responseData != null && responseData.video != null) {
            return responseData.video.coverUrl;
        }
        return null;
    }

    /**
     * 下载相关的回调
     */
    @Override
    public DownloadListener2 getDownloadListener() {

        // Only onStartDownload and onCompleted report; the other callbacks, including errors and
        // progress, send nothing.
        DownloadListener2 downloadListener2 = new DownloadListener2() {
            @Override
            public void a() {

            }

            @Override
            public void b() {

            }

            @Override
            public void c(int progress, long totalBytes) {

            }

            @Override
            public void onCompleted() {
                if (responseData == null) {
                    return;
                }
                // 上报下载完成
                fireTrackUrls(responseData.finishDownloadTrackUrls, "onCompleted");
            }

            @Override
            public void onStartDownload() {
                if (responseData == null) {
                    return;
                }
                // 上报开始下载
                fireTrackUrls(responseData.startDownloadTrackUrls, "onStartDownload");
            }

            @Override
            public void onError(int code, String msg) {

            }
        };
        return downloadListener2;
    }

    /**
     * 视频播放的回调
     */
    @Override
    public VideoListener getVideoListener() {
        VideoListener videoListener = new VideoListener() {

            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            // Sends each progress mark whose offset, cut to whole seconds, equals the current
            // second. For example, offsetMillis 15000 and currentPosition 15400 both give 15, so
            // that mark's URLs go out. No record is kept of sent marks, so every call that lands
            // in the same second sends them again. Entries here are not checked for empty strings
            // as they are in fireTrackUrls.
            @Override
            public void c(long currentPosition, long total, long duration) {
                // 播放进度监测
                if (responseData != null && responseData.video != null && responseData.video.videoTracker != null && responseData.video.videoTracker.progressTrackUrls != null) {
                    List<TrAdResponse.TrAd.VideoMaterial.VideoTracker.ProgressTrack> progressTracks = responseData.video.videoTracker.progressTrackUrls;
                    // Stored before the size check, so later macro replacement sees the newest
                    // position even when there are no marks.
                    videoPosition = currentPosition;

                    if (progressTracks.size() <= 0) {
                        return;
                    }

                    // Integer division truncates, so 15999 counts as second 15.
                    int currentSecond = (int) (currentPosition / 1000L);
                    for (TrAdResponse.TrAd.VideoMaterial.VideoTracker.ProgressTrack progressTrack : progressTracks) {
                        if (progressTrack == null) {
                            continue;
                        }

                        List<String> urls = progressTrack.urls;
                        if (urls == null || urls.size() == 0) {
                            continue;
                        }

                        int offsetSecond = progressTrack.offsetMillis / 1000;
                        if (offsetSecond != currentSecond) {
                            continue;
                        }

                        for (String url : progressTrack.urls) {
                            url = replaceMacros(url);
                            sendGetWithLog(url, "onProgress", getHeaders());
                        }
                    }
                }
            }

            // Sends the start-play list whatever the value of isAuto.
            @Override
            public void d(boolean isAuto) {
                // 视频开始播放
                if (responseData != null && responseData.video != null && responseData.video.videoTracker != null) {
                    fireTrackUrls(responseData.video.videoTracker.startPlayTrackUrls, "onPlay");
                }
            }

            @Override
            public void e() {
            }

            @Override
            public void f() {
            }

            @Override
            public void g() {
            }

            @Override
            public void onFinish() {
                // 播放完成
                if (responseData != null && responseData.video != null && responseData.video.videoTracker != null) {
                    fireTrackUrls(responseData.video.videoTracker.endPlayTrackUrls, "onFinish");
                }
            }

            @Override
            public void onPause() {
                // 播放暂停
                if (responseData != null && responseData.video != null && responseData.video.videoTracker != null) {
                    fireTrackUrls(responseData.video.videoTracker.pausePlayTrackUrls, "onPause");
                }
            }

            @Override
            public void onResume() {
                // 播放继续
                if (responseData != null && responseData.video != null && responseData.video.videoTracker != null) {
                    fireTrackUrls(responseData.video.videoTracker.resumePlayTrackUrls, "onResume");
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        };

        return videoListener;
    }

    @Override
    public String getAfterUrl() {
        if (responseData != null && responseData.video != null) {
            return responseData.video.endLandingUrl; //终版跳转地址
        }
        return null;
    }

    @Override
    public int getImageCount() {
        return 0;
    }

    /**
     * Each call sends the impression list again; this method keeps no flag for an earlier send.
     */
    @Override
    public void bindView(View adClient) {
        // 上报曝光
        if (responseData == null) {
            return;
        }
        fireTrackUrls(responseData.impTrackUrls, "onAdViewExposed");
    }

    @Override
    public String getVideoUrl() {
        if (responseData != null && responseData.video != null) {
            return responseData.video.videoUrl;
        }
        return null;
    }

    @Override
    public InstallListener getInstallListener() {

        // onStartInstall, b and a send the start-install, install-finished and activation lists; c
        // sends nothing.
        InstallListener installListener = new InstallListener() {

            @Override
            public void onStartInstall() {
                if (responseData == null) {
                    return;
                }
                // 上报开始安装
                fireTrackUrls(responseData.startInstallTrackUrls, "onStartInstall");
            }

            @Override
            public void c() {

            }

            @Override
            public void b() {
                if (responseData == null) {
                    return;
                }
                // 上报安装成功
                fireTrackUrls(responseData.finishInstallTrackUrls, "onInstallEnd");
            }

            @Override
            public void a() {
                if (responseData == null) {
                    return;
                }
                // 上报安装激活
                fireTrackUrls(responseData.installActiveTrackUrls, "onInstallActivate");
            }
        };

        return installListener;
    }

    /**
     * True only when a response is set and its interaction type is 3.
     */
    @Override
    public boolean isClickable() {

        if (responseData == null) {
            return false;
        }
        return responseData.interactionType == 3;
    }

    @Override
    public boolean isDownloadAd() {
        return false;
    }

    /**
     * Returns a mipmap resource id, the same kind of value as getWidthDp and getHeightDp.
     */
    @Override
    public int getSplashTime() {
        return R.mipmap.yyad_logo_splash_tr;
    }

    /**
     * The base click handling runs first, and it runs even when no response is set; click tracking
     * follows only when one is.
     */
    @Override
    public void handleClick(Activity activity, int clickType) {
        super.handleClick(activity, clickType);

        // 上报点击
        if (responseData == null) {
            return;
        }
        fireTrackUrls(responseData.clickTrackUrls, "onAdViewClick");
    }

    /**
     * Returns the video's end image, while getAfterUrl returns the end landing URL.
     */
    @Override
    public String getLandingPage() {
        if (responseData != null && responseData.video != null) {
            return responseData.video.endImageUrl; //终版图
        }
        return null;
    }

    /**
     * getDownloadUrl and getWebUrl both return targetUrl, and both give "" rather than null when
     * no response is set.
     */
    @Override
    public String getDownloadUrl() {
        if (responseData == null) {
            return "";
        }
        return responseData.targetUrl;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getAdParam(String url) {
        return null;
    }

    @Override
    public String getAppLinkUrl() {

        if (responseData == null) {
            return "";
        }
        return responseData.deeplink;
    }

    @Override
    public String getIconUrl() {
        if (responseData == null) {
            return null;
        }
        return responseData.iconUrl;
    }

    @Override
    public int getCtaType() {
        return 0;
    }

    @Override
    public String getSourceName() {
        return null;
    }

    @Override
    public String getWebUrl() {
        if (responseData == null) {
            return "";
        }
        return responseData.targetUrl;
    }

    @Override
    public int getWidthDp() {
        return R.mipmap.yyad_logo_com_tr;
    }

    @Override
    public String getDescription() {
        if (responseData == null) {
            return null;
        }
        return responseData.description;
    }

    @Override
    public int getHeightDp() {
        return R.mipmap.yyad_icon_default;
    }

    /**
     * Returns the image height, else the video height, else 0. For an ad with no img and a
     * 1280x720 video it returns 720, and getVideoWidth returns 1280 by the same order.
     */
    @Override
    public int getSlotType() {

        if (responseData == null) {
            return 0;
        }
        if (responseData.image != null) {
            return responseData.image.height;
        }
        if (responseData.video != null) {
            return responseData.video.height;
        }
        return 0;
    }

    @Override
    public String getTrackParam(String url) {
        return null;
    }

    /**
     * Returns 0 without a response, 13 for interaction type 2, and 10 for every other type.
     */
    @Override
    public int getBehavior() {

        if (responseData == null) {
            return 0;
        }
        if (responseData.interactionType == 2) {
            return 13;
        }

        return 10;
    }

    @Override
    public String getId() {
        return getRequestId();
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getTitle() {
        if (responseData == null) {
            return null;
        }
        return responseData.title;
    }

    /**
     * Fixed at 0; the partner's price is exposed through getBidPrice instead.
     */
    @Override
    public int getPrice() {

        return 0;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public void onAdClose() {}

    @Override
    public String getClickParam(String url) {
        return null;
    }

    @Override
    public String buildProgressUrl(String url, long seconds, long duration) {

        return null;
    }

    /**
     * Returns a one-element list holding the img material's URL, which may itself be null, or null
     * when there is no img material.
     */
    @Override
    public List<String> getTrackUrls() {
        if (responseData != null && responseData.image != null) {
            TrAdResponse.TrAd.ImageMaterial image = responseData.image;
            return new ArrayList<>() {
                {
                    add(image.imageUrl);
                }
            };
        }
        return null;
    }

    @Override
    public String getShowParam(String url) {
        return null;
    }

    @Override
    public String getExtra() {
        return "tairui";
    }

    @Override
    public void setData(TrAdResponse tTrAdResponse, TrAdResponse.TrAd data, AdSlot adControl, PriceConfig priceConfig, String mediaId, Map<String, String> headers) {
        super.setData(tTrAdResponse, data, adControl, priceConfig, mediaId, headers);
    }

    /**
     * Base handling runs first. Then, if the reply carries a non-empty notice URL, it is
     * macro-replaced and sent once per call of this method.
     */
    @Override
    public void setPosition(int position) {
        super.setPosition(position);

        if (responseData == null) {
            return;
        }

        // 上报竞胜通知
        if (!TextUtils.isEmpty(responseData.noticeUrl)) {
            sendGetWithLog(replaceMacros(responseData.noticeUrl), "biddingSuccess", getHeaders());
        }
    }

    /**
     * Returns 0 only when no response is set; otherwise it returns the reply's price.
     */
    @Override
    public int getBidPrice() {
        if (responseData == null) {
            return 0;
        }
        return responseData.price;
    }

    /**
     * Returns 0 when there is no response or the base reports no media content, and 2 when the
     * video has a non-empty URL. Otherwise it returns 1, so image-only ads get 1.
     */
    @Override
    public int getShowType() {
        if (responseData == null || isNoMediaContent()) {
            return 0;
        }
        if (responseData.video != null && !TextUtils.isEmpty(responseData.video.videoUrl)) {
            return 2;
        }
        return 1;
    }


    @Override
    public int getVideoWidth() {

        if (responseData == null) {
            return 0;
        }
        if (responseData.image != null) {
            return responseData.image.width;
        }
        if (responseData.video != null) {
            return responseData.video.width;
        }
        return 0;
    }

    /**
     * Compares the time elapsed since createTime with 15 × 60 × 1000 = 900,000 ms: at 899,999 ms
     * it returns true, and at 900,000 ms it returns false.
     */
    @Override
    public boolean isVideoAd() {
        // 十五分钟之内有效
        return (System.currentTimeMillis() - createTime) < (15 * 60 * 1000);
    }

    @Override
    public String getReportUrl(String deeplink, int index) {
        return null;
    }
}
