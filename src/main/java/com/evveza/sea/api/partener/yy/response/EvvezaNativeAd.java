/*
 * Adapts one ad item to the BaseNativeAd contract. Getters backed by the data check both response
 * and response.data before reading a field, and fall back to 0, null or an empty string. Other
 * getters return constants, and the listener getters build fresh anonymous instances whose
 * callbacks do nothing. The show type depends on the video field and isNoMediaContent. Behavior
 * and the download URL depend on apkUrl, and the web URL also needs the inherited actionHandler.
 */
package com.evveza.sea.api.partener.yy.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.sea.ad.R;
import com.evveza.sea.api.model.ApiAppInfo;
import com.evveza.sea.api.nativeAd.BaseNativeAd;
import com.evveza.sea.api.nativeAd.AdInteractionListener;
import app.download.DownloadListener2;
import app.download.InstallListener;
import app.download.VideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad view over one EvvezaAdData; most getters return fixed defaults, and null-guarded
 * getters fall back when response or data is missing.
 */
public class EvvezaNativeAd extends BaseNativeAd<EvvezaAdResponse, EvvezaAdResponse.EvvezaAdData> {

    /**
     * Fixed false no matter what apkUrl holds. apkUrl is read by getBehavior and getDownloadUrl
     * instead.
     */
    @Override
    public boolean isDownloadAd() {
        return false;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getAdBrand() {
        return null;
    }

    @Override
    public int getWidthDp() {
        // Returns the ad's width value, or 0 when there is no data.
        return response != null && response.data != null ? response.data.width : 0;
    }

    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public String getLandingPage() {
        return null;
    }

    @Override
    public int getAdSource() {
        return 0;
    }

    @Override
    public String getOpenUrl() {
        return null;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getHeightDp() {
        // Reads height the same way getWidthDp reads width, giving 0 when response or data is
        // null.
        return response != null && response.data != null ? response.data.height : 0;
    }

    @Override
    public String getExtra() {
        // A constant tag string, the same for every item of this class whatever the response
        // holds.
        return "evveza";
    }

    @Override
    public int getBidPrice() {
        return 0;
    }

    @Override
    public String buildProgressUrl(String url, long current, long duration) {
        return null;
    }

    /**
     * Leaves the container untouched, so no views or listeners are attached here.
     */
    @Override
    public void bindView(View container) {

    }

    @Override
    public int getSplashTime() {
        // Returns the id of a bundled mipmap resource, the same for every item and not read from
        // the response.
        return R.mipmap.yyad_logo_splash_evveza;
    }

    @Override
    public String getClickParam(String url) {
        return null;
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public String getPackageName3() {
        return null;
    }

    /**
     * Reads data.height, so an item with height 720 reports 720 here. With no data the result is
     * 0.
     */
    @Override
    public int getSlotType() {
        if (response != null && response.data != null) {
            return response.data.height;
        }

        return 0;
    }

    @Override
    public void handleClick(Activity activity, int clickType) {
        // Click handling is left entirely to BaseNativeAd.
        super.handleClick(activity, clickType);
    }

    @Override
    public String getContentUrl() {
        return null;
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
    public String getShowParam(String url) {
        return null;
    }

    @Override
    public String getTrackParam(String url) {
        return null;
    }

    /**
     * Example: a video of "v.mp4" with isNoMediaContent() false gives 2. An empty or null video,
     * missing data, or isNoMediaContent() true gives 1.
     */
    @Override
    public int getShowType() {
        boolean isVideo = response != null && response.data != null
                && !isNoMediaContent() && !TextUtils.isEmpty(response.data.video);
        return isVideo ? 2 : 1;
    }

    @Override
    public String getAdParam(String url) {
        return null;
    }

    @Override
    public void reportBidFailure(int lossReason, int winPrice, String winDspName) {

    }

    @Override
    public String getReportUrl(String url, int type) {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        // Returns apkUrl as it stands, so it can be null or empty even when data is present.
        return response != null && response.data != null ? response.data.apkUrl : null;
    }

    @Override
    public long getAdCategory() {
        return 0;
    }

    @Override
    public boolean isVideoAd() {
        // Fixed true for every item. The video field is checked only in getShowType and
        // getVideoUrl.
        return true;
    }

    // A non-empty apkUrl selects behavior 13
    @Override
    public int getBehavior() {
        // TextUtils.isEmpty treats null and "" alike, so either value, or missing data, yields 0.
        return response != null && response.data != null && !TextUtils.isEmpty(response.data.apkUrl) ? 13 : 0;
    }

    @Override
    public String getAppLinkUrl() {
        return response != null && response.data != null ? response.data.deepLinkUrl : null;
    }

    @Override
    public String getIconUrl() {
        // Icon, title, description and id fall back to an empty string rather than null when data
        // is missing. A field that is present but null in the data still comes back as null.
        return response != null && response.data != null ? response.data.icon : "";
    }

    @Override
    public String getVideoUrl() {
        return response != null && response.data != null ? response.data.video : null;
    }

    @Override
    public int getVideoWidth() {
        return response != null && response.data != null ? response.data.width : 0;
    }

    @Override
    public String getAfterUrl() {
        // Returns the same image field as getImageUrl.
        return response != null && response.data != null ? response.data.image : null;
    }

    @Override
    public String getImageUrl() {
        return response != null && response.data != null ? response.data.image : null;
    }

    @Override
    public int getImageCount() {
        // Fixed 0 and not derived from the image field.
        return 0;
    }

    /**
     * Each call builds a new listener with empty callbacks, so show, click, skip and deep-link
     * events routed through it do nothing here.
     */
    @Override
    public AdInteractionListener getInteractionListener() {
        return new AdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdRenderSuccess() {

            }

            @Override
            public void onAdRenderFail() {

            }

            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onLandingPageClose() {

            }

            @Override
            public void onDeepLinkSuccess() {

            }

            @Override
            public void onDeepLinkFail() {

            }
        };
    }

    /**
     * Each call returns a new VideoListener whose load, progress, error and playback callbacks are
     * all no-ops.
     */
    @Override
    public VideoListener getVideoListener() {
        return new VideoListener() {
            @Override
            public void onVideoLoad() {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoProgress(long current, long total, long buffer) {

            }

            @Override
            public void onVideoStateChanged(boolean start) {

            }

            @Override
            public void onVideoClick() {

            }

            @Override
            public void onVideoStop() {

            }

            @Override
            public void onVideoReplay() {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }
        };
    }

    /**
     * Each call returns a new InstallListener whose callbacks are all no-ops.
     */
    @Override
    public InstallListener getInstallListener() {
        return new InstallListener() {
            @Override
            public void onInstallSuccess() {

            }

            @Override
            public void onInstallFail() {

            }

            @Override
            public void onInstallCancel() {

            }

            @Override
            public void onStartInstall() {

            }
        };
    }

    /**
     * Each call returns a new DownloadListener2, and progress and completion events sent to it do
     * nothing.
     */
    @Override
    public DownloadListener2 getDownloadListener() {
        return new DownloadListener2() {
            @Override
            public void onDownloadPause() {

            }

            @Override
            public void onDownloadResume() {

            }

            @Override
            public void onDownloadProgress(int current, long duration) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onStartDownload() {

            }
        };
    }

    @Override
    public String getWebUrl() {
        // All four checks must pass: the inherited actionHandler is set, response and data exist,
        // and gotoUrl is non-empty. An empty gotoUrl therefore comes back as null.
        return actionHandler != null && response != null && response.data != null && !TextUtils.isEmpty(response.data.gotoUrl)
                ? response.data.gotoUrl : null;
    }

    @Override
    public List<String> getTrackUrls() {
        // With data, the list has exactly one entry, the image field, which may itself be null.
        // Without data, an empty list is returned, never null.
        if (response != null && response.data != null) {
            List<String> trackUrls = new ArrayList<>();
            trackUrls.add(response.data.image);
            return trackUrls;
        }
        return new ArrayList<>();
    }

    @Override
    public boolean isClickable() {
        // Fixed false whatever gotoUrl or deepLinkUrl hold.
        return false;
    }

    @Override
    public String getTitle() {
        return response != null && response.data != null ? response.data.title : "";
    }

    @Override
    public String getDescription() {
        return response != null && response.data != null ? response.data.description : "";
    }

    @Override
    public String getId() {
        // The id is the string code field (adCode), not the numeric id field.
        return response != null && response.data != null ? response.data.adCode : "";
    }

    @Override
    public void setPosition(int position) {
        // Position handling is delegated unchanged to BaseNativeAd.
        super.setPosition(position);
    }
}
