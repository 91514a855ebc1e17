package com.evveza.sea.ad.partner.NewApi.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.evveza.common.util.Util;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.response.app.YYAdAppInfo;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeObj;
import com.evveza.sea.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import config.ExtraInfo;
import nativereq.NetworkAdRequest;
import ad.render2.AdRenderData;
import request.AdRequest2;
import sdkad.SplashSdkAdObject;
import sdkad.SplashSdkInteractionListener;

/**
 * 详描：信息流渲染
 */


public class FeedAdView extends NativeObj<SplashSdkAdObject, View> implements AdRenderData {

    public FeedAdView(SplashSdkAdObject o, AdRequest2 request) {
        super(o, request);
    }

    @Override
    public void load() {
        if (adObject == null) {
            return;
        }
        adObject.load();
    }

    @Override
    public void prepare() {
    }

    @Override
    public View createNativeView(Context context) {
        if (adObject == null) {
            return null;
        }
        int layout = getLayout();
        // These four layouts ask for style 2 and all others style 1.
        int style = (layout == 230 || layout == 231 || layout == 302 || layout == 304) ? 2 : 1;
        NetworkAdRequest ra = new NetworkAdRequest.Builder().setWifiConnected(Util.Network.isWifiConnected()).setStyle(style).build();
        return adObject.createNativeView(context, ra);
    }

    @Override
    public void bindViews(View adLogo, View adContainer, View titleView, List<View> visibilityViews,
                          List<View> clickableViews, List<View> creativeViews, AdResponseListener listener) {

        // The base binding runs first and always runs, even when adObject is null.
        super.bindViews(adLogo, adContainer, titleView, visibilityViews, clickableViews, creativeViews, listener);

        if (adObject == null) {
            return;
        }
        // The SDK's events are mapped onto this object's own lifecycle callbacks.
        adObject.bindViews(adLogo, adContainer, titleView, visibilityViews, clickableViews, creativeViews, new SplashSdkInteractionListener() {
            @Override
            public void onStartDownload() {
                // Starting a download is reported as a close.
                FeedAdView.this.onClose();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                FeedAdView.this.onFailure(errorCode, errorMsg);
            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onClicked() {
                FeedAdView.this.onClick();
            }

            @Override
            public void onRendered() {
                FeedAdView.this.onReady();
            }

            @Override
            public void onShown() {
                FeedAdView.this.onShow();
            }

            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onAdClick() {
                // Exceptions are swallowed so that failing to record the click id cannot break
                // click handling.
                try {
                    if (adObject != null) {
                        getNativeAd().getReportInfo().clickId = adObject.getClickId();
                    }
                    FeedAdView.this.onRelease();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // adLogo must be non-null here; it is only used for its Context.
        prepareDownload(adLogo.getContext());
    }

    /**
     * Only download-related layouts prepare a download; adObject is not null-checked here because
     * bindViews has already returned on null.
     */
    private void prepareDownload(Context ctx) {
        int layout = getLayout();
        if (layout == 402
                || layout == 410
                || layout == 411
                || layout == 412
                || layout == 413
                || layout == 414
        ) {
            adObject.prepareDownload(ctx);
        } else {
            return;
        }
    }

    @Override
    public int getWidth() {
        //外部广告返回自己配置
        if (isExternalSource()) {
            return super.getWidth();
        }
        if (adObject == null) {
            // A missing adObject yields a default width of 100.
            return 100;
        }
        return adObject.getWidth();
    }

    @Override
    public boolean isDownloadAd() {
        //外部广告返回自己配置
        if (isExternalSource()) {
            return super.isDownloadAd();
        }
        if (adObject == null) {
            return false;
        }
        return adObject.isDownloadAd();
    }


    @Override
    public int getFloorPrice() {
        //外部广告返回自己配置
        if (isExternalSource()) {
            return super.getFloorPrice();
        }
        if (adObject == null) {
            // A missing adObject yields a default floor price of 100.
            return 100;
        }
        return adObject.getFloorPrice();
    }

    @Override
    public String getAdCode() {
        //外部广告返回自己配置
        if (isExternalSource()) {
            return super.getAdCode();
        }
        if (adObject == null) {
            return "";
        }
        return adObject.getAdCode();
    }

    @Override
    public String getExtraData() {
        //外部广告返回自己配置
        if (isExternalSource()) {
            return super.getExtraData();
        }
        if (adObject == null) {
            return "";
        }
        return adObject.getExtraData();
    }

    private boolean isExternalSource() {
        if (adRequest != null && adRequest.contentItem != null && adRequest.contentItem.content != null) {
            return !"yydsp".equals(adRequest.contentItem.content.cp);
        } else {
            // Without request content the ad is treated as external.
            return true;
        }
    }

    @Override
    public boolean isVisible() {
        if (adObject == null) {
            return false;
        }
        return adObject.isVisible();
    }

    @Override
    public int getState() {
        if (adObject == null) {
            return 0;
        }
        return adObject.getState();
    }

    @Override
    public int getSource() {
        if (adObject == null) {
            return 0;
        }
        return adObject.getSource();
    }

    @Override
    public String getFallbackId() {
        //外部广告返回自己配置
        if (isExternalSource()) {
            return super.getFallbackId();
        }
        if (adRequest != null && adRequest.contentItem != null && adRequest.contentItem.content != null) {
            AdContentConfig item = adRequest.contentItem.content;
            // For internal ads the fallback id is the cp value, which isExternalSource has already
            // confirmed is "yydsp".
            return item.cp;
        } else {
            return "";
        }
    }

    @Override
    public void setVisibility(int value) {
        if (adObject == null) {
            return;
        }
        adObject.setVisibility(value);
    }

    @Override
    public String getImageUrl2() {

        if (adObject == null) {
            return "";
        }

        return adObject.getImageUrl();
    }

    @Override
    public List<String> getImageUrls() {

        if (adObject == null) {

            return new ArrayList<>();
        }

        return adObject.getImageUrls();
    }

    @Override
    public int getAdType2() {

        if (adObject == null) {

            return 0;
        }
        return adObject.getAdType2();
    }

    @Override
    public void start() {
        if (adObject == null) {
            return;
        }
        adObject.start();
    }

    @Override
    public View createAdView(Context ctx) {
        return null;
    }

    @Override
    public void requestAd(int code, int category, String token, ExtraInfo info) {

        if (adObject == null) {
            return;
        }
        // Any category other than 2 is sent as 1.
        if (category == 2) {
            adObject.requestAd(code, 2, token);
        } else {
            adObject.requestAd(code, 1, token);
        }
    }

    @Override
    public void attachView(View parent) {
        if (adObject == null) {
            return;
        }
        // Attaching a view records an impression against the parent view.
        adObject.recordImpression(parent);
    }

    @Override
    public void resume() {
        if (adObject == null) {
            return;
        }
        adObject.onResume();
    }

    @Override
    public void pause() {
        if (adObject == null) {
            return;
        }
        adObject.onPause();
    }

    @Override
    public void destroy() {
        // The SDK object is destroyed before the base class releases its own state.
        if (adObject != null) {
            adObject.onDestroy();
        }
        super.destroy();
    }

    @Override
    public int getLoadState() {
        if (adObject == null) {

            return 0;
        }
        return adObject.getLoadState();
    }

    @Override
    public int getAdStyle() {

        if (adObject == null) {

            return 0;
        }
        return adObject.getAdStyle();
    }

    @Override
    public com.evveza.sea.api.response.EmptyModel getAdResponse() {

        if (adObject == null) {
            return null;
        }
        return adObject.getAdResponse();
    }

    @Override
    public String getTitle() {

        if (adObject == null) {

            return "";
        }
        return adObject.getTitle();
    }

    @Override
    public String getMarketingUrl() {
        return null;
    }

    @Override
    public String getButtonText2() {
        if (adObject == null) {

            return "";
        }
        return adObject.getButtonText();
    }

    @Override
    public String getIconUrl2() {
        if (adObject == null) {

            return "";
        }
        return adObject.getIconUrl();
    }

    @Override
    public String getDescription2() {

        if (adObject == null) {

            return "";
        }
        return adObject.getDescription();
    }

    @Override
    public YYAdAppInfo getAppInfo() {

        if (adObject == null) {
            return null;
        }
        ApiAppInfo origin = adObject.getAppInfo();
        if (origin == null) {
            return null;
        }

        // The fields are copied into a new YYAdAppInfo, so each call returns a separate object.
        YYAdAppInfo info = new YYAdAppInfo(origin.cp, origin.appName, origin.authorName, origin.versionName, origin.packageName);
        info.setPermissionsUrl(origin.permissionsUrl);
        info.setPrivacyAgreement(origin.privacyAgreement);
        return info;
    }

    @Override
    public Bitmap getLogoBitmap(Context ctx) {
        return null;
    }

    @Override
    public View getAdLogoView2() {
        return null;
    }

    @Override
    public boolean isValid() {

        if (adObject == null) {

            return false;
        }
        // The ad is valid while its load state has not passed its state value.
        return adObject.getLoadState() <= adObject.getState();
    }

    @Override
    public boolean isShown() {
        //外部广告返回自己配置
        if (isExternalSource()) {
            return super.isShown();
        }
        if (adObject == null) {
            // With no adObject an internal ad counts as already shown.
            return true;
        }
        return adObject.isShown();
    }

    @Override
    public boolean isExpired() {
        // Always reports the ad as expired, whatever its state.
        return true;
    }

}
