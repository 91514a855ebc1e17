/*
 * Contract that every native ad exposes to the SDK: creative data such as title, images, video and
 * landing page, plus pricing and bid reporting, listeners, click handling, lifecycle hooks,
 * media-view creation and view binding. BaseNativeAd implements the click, media-view and position
 * parts and leaves the creative getters to subclasses.
 */
package com.evveza.sea.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evveza.sea.api.control.AdSlot;
import com.evveza.sea.api.media.ApiMediaView;
import com.evveza.sea.api.model.ApiAppInfo;
import com.evveza.sea.api.response.EmptyModel;
import com.evveza.sea.api.response.PriceConfig;

import java.util.List;

import ads.options.NetworkAdRequest;

import app.download.DownloadListener2;
import app.download.InstallListener;
import app.download.VideoListener;

public interface NativeAdApi {
    String getPackageName();
    String getTitle();
    String getDescription();
    String getAfterUrl();
    boolean isVideoAd();

    /**
     * BaseNativeAd.isNoMediaContent counts an empty video URL plus a null or empty list here as no
     * media.
     */
    List<String> getTrackUrls();
    int getImageCount();
    String getImageUrl();
    String getVideoUrl();
    int getVideoWidth();
    String getLandingPage();
    String getIconUrl();
    String getAdBrand();
     String getSourceName();
     /**
      * BaseNativeAd.createMediaView builds a player only when this returns 2.
      */
     int getShowType();
     int getAdType();
     int getAdSource();
     int getBehavior();
     PriceConfig getResponseInfo();
     EmptyModel getNativeResponse();
     int getBidPrice();
     long getAdCategory();

    /**
     * When true, BaseNativeAd resolves a download URL through a click-URL request before
     * downloading.
     */
    boolean isClickable();

    DownloadListener2 getDownloadListener();

    /**
     * In BaseNativeAd, type 14 tries the app detail page first and type 13 a download; otherwise a
     * deep link, then the web page.
     */
    void handleClick(Activity activity, int clickType);

    void onDestroy();

    void setSizeInfo(AdTouchInfo sizeInfo);

    void setActionHandler(AdActionHandler actionHandler);


    void onResume();
    void onPause();

    ApiMediaView createMediaView(Context context, NetworkAdRequest request);

    AdInteractionListener getInteractionListener();

    VideoListener getVideoListener();
    InstallListener getInstallListener();

    AdSlot getAdControl();

    String getId();
    int getPrice();

    void setPosition(int position);
    void onAdClose();

    String getExtra();

    int getSlotType();

    int getSplashTime();

    void reportBidFailure(int lossReason, int winPrice, String winDspName);

    boolean isDownloadAd();

    int getWidthDp();
    int getHeightDp();

    String getRequestId();
    ApiAppInfo getAppInfo();
    int getPosition();
    int getCtaType();
    void bindView(View container);
}
