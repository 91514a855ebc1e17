/*
 * Wraps one ShareData reply as a native ad whose behaviour lies in the click. handleClick opens
 * the H5 page if there is one; otherwise it tries a deeplink taken from fullScreen and then
 * sevenSplitScreen, and if the app link is not opened it sends the browser to the zlink found in
 * the same order. It relies on the inherited response, actionHandler and adControl fields, which
 * must be set before handleClick or getTrackUrls run. Most other getters return null, 0 or false,
 * and each listener getter builds a new instance whose callbacks have empty bodies.
 */
package com.evveza.sea.api.partener.csj.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.sea.api.model.ApiAppInfo;
import com.evveza.sea.api.nativeAd.BaseNativeAd;
import com.evveza.sea.api.partener.csj.response.CsjResponse.ShareData;

import java.util.ArrayList;
import java.util.List;

import com.evveza.sea.api.nativeAd.AdInteractionListener;
import app.download.DownloadListener2;
import app.download.InstallListener;
import app.download.VideoListener;

public class CsjNativeAd extends BaseNativeAd<CsjResponse, ShareData> {

    @Override
    public void onAdClose() {

    }

    /**
     * The content, image, video and landing URL getters all return null; the reply's links are
     * reached only through handleClick.
     */
    @Override
    public String getContentUrl() {
        return null;
    }

    @Override
    public int getAdSource() {
        return 0;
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
    public void reportBidFailure(int lossReason, int winPrice, String winDspName) {

    }

    @Override
    public String getAdBrand() {
        return null;
    }

    @Override
    public long getAdCategory() {
        return 0;
    }

    @Override
    public AdInteractionListener getInteractionListener() {
        // A new listener object is created on every call, so callers holding an earlier instance
        // do not share it with later ones.
        return new AdInteractionListener() {

            @Override
            public void onAdExposed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onDeepLinkStart() {

            }

            @Override
            public void onDeepLinkSuccess() {

            }

            @Override
            public void onDeepLinkFailed() {

            }

            @Override
            public void onLandingPageOpened() {

            }

            @Override
            public void onLandingPageClosed() {

            }

            @Override
            public void onAppOpened() {

            }

            @Override
            public void onRewardVerified() {

            }

            @Override
            public void onSkipped() {

            }
        };
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public VideoListener getVideoListener() {
        // Like the other listener getters, this returns a fresh VideoListener on each call.
        return new VideoListener() {
            @Override
            public void onVideoLoaded() {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onProgress(long current, long duration, long percent) {

            }

            @Override
            public void onMuteChanged(boolean isMute) {

            }

            @Override
            public void onVideoClicked() {

            }

            @Override
            public void onVideoReplay() {

            }

            @Override
            public void onVideoSkipped() {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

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

    @Override
    public String getAfterUrl() {
        return null;
    }

    @Override
    public int getImageCount() {
        return 0;
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public InstallListener getInstallListener() {
        // Each call builds a separate InstallListener instance.
        return new InstallListener() {
            @Override
            public void onInstalled() {

            }

            @Override
            public void onInstallFailed() {

            }

            @Override
            public void onAppOpened() {

            }

            @Override
            public void onStartInstall() {

            }
        };
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        // Each call builds a separate DownloadListener2 instance.
        return new DownloadListener2() {

            @Override
            public void onDownloadPaused() {

            }

            @Override
            public void onDownloadResumed() {

            }

            @Override
            public void onProgress(int progress, long total) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onStartDownload() {

            }
        };
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public int getSplashTime() {
        return 0;
    }

    @Override
    public void handleClick(Activity activity, int clickType) {
        // When the reply or its data object is absent, the click does nothing, so a click before
        // the response is attached opens no link.
        if (response == null || response.data == null) {
            return;
        }
        String h5Url = response.data.h5PageLink;
        // deepLink starts empty, so a ShareData whose screen links are both null falls through to
        // the early return below.
        String deepLink = "";
        // The check order is h5PageLink, then deeplink, then zlink; each later step runs only when
        // the earlier one is empty or, for the deeplink, was not opened.
        if (!TextUtils.isEmpty(h5Url)) {
            // The H5 link goes through openWebPage with an empty second argument, and no
            // deeplink is tried after it.
            actionHandler.openWebPage(activity, h5Url, "");
            return;
        }
        if (response.data.fullScreen != null) {
            deepLink = response.data.fullScreen.deeplink;
        }
        if (response.data.sevenSplitScreen != null && TextUtils.isEmpty(deepLink)) {
            deepLink = response.data.sevenSplitScreen.deeplink;
        }
        // With no deeplink from either screen, the method stops before looking at any zlink, even
        // if one is set.
        if (TextUtils.isEmpty(deepLink)) {
            return;
        }
        // If openAppLink reports true for the deeplink, the method returns and does not open
        // the browser.
        if (actionHandler.openAppLink(activity, deepLink)) {
            return;
        }

        // zLink is looked up only after openAppLink returned false, using the same
        // fullScreen-first order as the deeplink; it can still be empty when handed to
        // jumpToBrowser.
        String zLink = "";
        if (response.data.fullScreen != null) {
            zLink = response.data.fullScreen.zlink;
        }
        if (response.data.sevenSplitScreen != null && TextUtils.isEmpty(zLink)) {
            zLink = response.data.sevenSplitScreen.zlink;
        }
        // The browser is reached only when a deeplink existed, no H5 link was set, and the app
        // link was not opened.
        actionHandler.jumpToBrowser(activity, zLink);
    }

    @Override
    public String getLandingPage() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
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
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getWebUrl() {
        return null;
    }

    @Override
    public int getWidthDp() {
        return 0;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public int getHeightDp() {
        return 0;
    }

    @Override
    public int getSlotType() {
        return 0;
    }

    /**
     * Price and bid price are fixed at 0, independent of the reply.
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
    public String getClickParam(String url) {
        return null;
    }

    @Override
    public String buildProgressUrl(String url, long current, long total) {
        return null;
    }

    @Override
    public List<String> getTrackUrls() {
        List<String> result = new ArrayList<>();
        // The list always holds exactly one entry, read from the slot's picUrl extra rather than
        // from the reply.
        result.add(adControl.getExtra("picUrl"));
        return result;
    }

    @Override
    public String getShowParam(String url) {
        return null;
    }

    @Override
    public String getExtra() {
        // A fixed string, returned whatever the reply or slot hold.
        return "toutiaoapi";
    }

    @Override
    public void setPosition(int position) {
        // Delegates straight to the superclass.
        super.setPosition(position);
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    @Override
    public int getBidPrice() {
        return 0;
    }

    @Override
    public int getShowType() {
        // Like isVideoAd returning true, the show type 3 is a constant and is not read from the
        // reply.
        return 3;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public boolean isDownloadAd() {
        return false;
    }

    @Override
    public String getReportUrl(String url, int reportType) {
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
    public String getTrackParam(String url) {
        return null;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getBehavior() {
        return 0;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
