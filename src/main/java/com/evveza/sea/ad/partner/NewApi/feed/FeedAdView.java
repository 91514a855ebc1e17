/*
 * Wraps one SplashSdkAdObject from FeedAdLoader as a NativeObj and AdRenderData, so the render
 * views can read its content and drive its lifecycle. Most getters and lifecycle calls forward to
 * the wrapped object in the inherited data field and return a fixed fallback when it is null.
 * Several getters first check isExternalSource; when the slot's cp is not "yydsp", they return the
 * base class's configured value instead of the SDK's. bindViews connects the SDK's render
 * callbacks to NativeObj's event methods.
 */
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
import ads.options.NetworkAdRequest;
import ad.render2.AdRenderData;
import app.ad.info.AdRequest2;
import splashad.SplashSdkAdObject;
import com.evveza.sea.api.response.basics.render.RenderAdListener;

/**
 * 详描：信息流渲染
 */


public class FeedAdView extends NativeObj<SplashSdkAdObject, View> implements AdRenderData {

    public FeedAdView(SplashSdkAdObject sdkAd, AdRequest2 request) {
        super(sdkAd, request);
    }

    @Override
    public void load() {
        if (data == null) {
            return;
        }
        data.load();
    }

    @Override
    public void refresh() {
    }

    @Override
    public View createNativeView(Context context) {
        // With no SDK object, no view is created and callers receive null.
        if (data == null) {
            return null;
        }
        int layout = getLayout();
        // Layouts 230, 231, 302 and 304 request count 2; any other layout requests 1. For example,
        // layout 302 builds the request with count 2.
        int style = (layout == 230 || layout == 231 || layout == 302 || layout == 304) ? 2 : 1;
        // The request is enabled only while Wi-Fi is connected, read at the moment the view is
        // created.
        NetworkAdRequest networkRequest = new NetworkAdRequest.NetworkAdRequestBuilder().setEnabled(Util.Network.isWifiConnected()).setCount(style).build();
        return data.createView(context, networkRequest);
    }

    @Override
    public void bindViews(View adLogo, View adContainer, View titleView, List<View> visibilityViews,
                          List<View> clickableViews, List<View> creativeViews, AdResponseListener listener) {

        // The base class binds first, so its bookkeeping is in place even when data is null and
        // the SDK bind is skipped.
        super.bindViews(adLogo, adContainer, titleView, visibilityViews, clickableViews, creativeViews, listener);

        if (data == null) {
            return;
        }
        data.bindViews(adLogo, adContainer, titleView, visibilityViews, clickableViews, creativeViews, new RenderAdListener() {
            @Override
            public void onStartDownload() {
                // The SDK's download start is reported as a close of this ad.
                FeedAdView.this.onClose();
            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {
                FeedAdView.this.onFailure(errorCode, errorMsg);
            }

            @Override
            public void onAdExpose() {

            }

            @Override
            public void onAdDismiss() {
                FeedAdView.this.onDismiss();
            }

            @Override
            public void onAdFinish() {
                // The SDK's finish event maps to onReady, not to onDismiss.
                FeedAdView.this.onReady();
            }

            @Override
            public void onAdShow() {
                FeedAdView.this.onShow();
            }

            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onAdClick() {
                try {
                    // The SDK's loss reason is copied into the response before reportClick, so the
                    // click report can carry it. Any exception is printed and the click is not
                    // rethrown.
                    if (data != null) {
                        getAdInfo().getResponse().lossReason = data.getLossReason();
                    }
                    FeedAdView.this.reportClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // adLogo must be non-null here because its context is used. The method only reaches this
        // line after the data null check.
        prepareDownload(adLogo.getContext());
    }

    private void prepareDownload(Context ctx) {
        int layout = getLayout();
        // Layouts 402 and 410 to 414 call prepareLayout; any other layout does nothing. data is
        // dereferenced without a check, so this method is only safe to call after the null return
        // in bindViews.
        if (layout == 402
                || layout == 410
                || layout == 411
                || layout == 412
                || layout == 413
                || layout == 414
        ) {
            data.prepareLayout(ctx);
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
        if (data == null) {
            // With no SDK object, width falls back to 100; getFloorPrice uses the same fallback.
            return 100;
        }
        return data.getWidth();
    }

    @Override
    public boolean isDownloadAd() {
        //外部广告返回自己配置
        if (isExternalSource()) {
            return super.isDownloadAd();
        }
        if (data == null) {
            return false;
        }
        return data.isDownloadAd();
    }


    @Override
    public int getFloorPrice() {
        //外部广告返回自己配置
        if (isExternalSource()) {
            return super.getFloorPrice();
        }
        if (data == null) {
            return 100;
        }
        return data.getFloorPrice();
    }

    @Override
    public String getAdCode() {
        //外部广告返回自己配置
        if (isExternalSource()) {
            return super.getAdCode();
        }
        if (data == null) {
            return "";
        }
        return data.getAdCode();
    }

    @Override
    public String getExtraData() {
        //外部广告返回自己配置
        if (isExternalSource()) {
            return super.getExtraData();
        }
        if (data == null) {
            return "";
        }
        return data.getExtraData();
    }

    private boolean isExternalSource() {
        // Counts the ad as external unless the slot content's cp equals "yydsp". A missing
        // adConfig, slot or content also counts as external, so the base class values are used.
        if (adConfig != null && adConfig.slot != null && adConfig.slot.content != null) {
            return !"yydsp".equals(adConfig.slot.content.cp);
        } else {
            return true;
        }
    }

    @Override
    public boolean isVisible() {
        if (data == null) {
            return false;
        }
        return data.isVisible();
    }

    @Override
    public int getState() {
        if (data == null) {
            return 0;
        }
        return data.getState();
    }

    @Override
    public int getSource() {
        if (data == null) {
            return 0;
        }
        return data.getSource();
    }

    @Override
    public String getFallbackId() {
        //外部广告返回自己配置
        if (isExternalSource()) {
            return super.getFallbackId();
        }
        // Reached only when isExternalSource found cp equal to "yydsp", so this returns that
        // string.
        if (adConfig != null && adConfig.slot != null && adConfig.slot.content != null) {
            AdContentConfig item = adConfig.slot.content;
            return item.cp;
        } else {
            return "";
        }
    }

    @Override
    public void setVisibility(int value) {
        if (data == null) {
            return;
        }
        data.setVisibility(value);
    }

    @Override
    public String getImageUrl2() {

        if (data == null) {
            return "";
        }

        return data.getImageUrl2();
    }

    @Override
    public List<String> getImageUrls() {

        if (data == null) {

            return new ArrayList<>();
        }

        return data.getImageUrls();
    }

    @Override
    public int getAdType2() {

        if (data == null) {

            return 0;
        }
        return data.getAdType2();
    }

    @Override
    public void start() {
        if (data == null) {
            return;
        }
        data.start();
    }

    @Override
    public View createAdView(Context ctx) {
        return null;
    }

    @Override
    public void requestAd(int code, int category, String token, ExtraInfo info) {

        if (data == null) {
            return;
        }
        // Category 2 is passed on as 2; every other category, including 0 or negative values, is
        // reported as 1.
        if (category == 2) {
            data.reportBidResult(code, 2, token);
        } else {
            data.reportBidResult(code, 1, token);
        }
    }

    @Override
    public void attachView(View parent) {
        if (data == null) {
            return;
        }
        // Attaching a view records an impression on the SDK object.
        data.recordImpression(parent);
    }

    @Override
    public void resume() {
        if (data == null) {
            return;
        }
        data.onResume();
    }

    @Override
    public void pause() {
        if (data == null) {
            return;
        }
        data.onPause();
    }

    @Override
    public void destroy() {
        if (data != null) {
            data.onDestroy();
        }
        // The SDK object is destroyed before the base class cleans up.
        super.destroy();
    }

    @Override
    public int getLoadState() {
        if (data == null) {

            return 0;
        }
        return data.getLoadState();
    }

    @Override
    public int getAdStyle() {

        if (data == null) {

            return 0;
        }
        return data.getAdStyle();
    }

    @Override
    public com.evveza.sea.api.response.EmptyModel getAdResponse() {

        if (data == null) {
            return null;
        }
        return data.getAdResponse();
    }

    @Override
    public String getTitle() {

        if (data == null) {

            return "";
        }
        return data.getTitle();
    }

    @Override
    public String getMarketingUrl() {
        return null;
    }

    @Override
    public String getButtonText2() {
        if (data == null) {

            return "";
        }
        return data.getButtonText2();
    }

    @Override
    public String getIconUrl2() {
        if (data == null) {

            return "";
        }
        // The SDK's getIconUrl backs getIconUrl2.
        return data.getIconUrl();
    }

    @Override
    public String getDescription2() {

        if (data == null) {

            return "";
        }
        return data.getDescription2();
    }

    @Override
    public YYAdAppInfo getAppInfo() {

        if (data == null) {
            return null;
        }
        ApiAppInfo origin = data.getAppInfo();
        if (origin == null) {
            return null;
        }

        // Builds a new YYAdAppInfo on every call from the SDK's ApiAppInfo, so changes made to a
        // returned object are not seen by the next call.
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
    public View getAdLogoView() {
        return null;
    }

    @Override
    public boolean isValid() {

        if (data == null) {

            return false;
        }
        // Valid while the load state does not exceed the state. For example, load state 1 with
        // state 2 is valid, while 3 with 2 is not.
        return data.getLoadState() <= data.getState();
    }

    @Override
    public boolean isShown() {
        //外部广告返回自己配置
        if (isExternalSource()) {
            return super.isShown();
        }
        if (data == null) {
            // A missing SDK object counts as shown here, while isVisible reports false in the same
            // case.
            return true;
        }
        return data.isShown();
    }

    @Override
    public boolean isExpired() {
        return true;
    }

}
