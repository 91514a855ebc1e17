/*
 * Wraps a splash ad object from the partner SDK, held in the inherited data field, for the
 * NativeObj and AdRenderData contract. Content getters and lifecycle calls forward to data, with
 * fixed fallbacks when it is null. Several getters (fallback id, floor price, ad code, shown
 * state, width, download flag, extra data) use the base class value unless the configured slot
 * content's cp is "yydsp". bindViews hands every view to the SDK with a listener that relays its
 * events, then lets the SDK prepare its layout for certain layout ids. createNativeView chooses a
 * count from the layout id and asks the SDK for a view using a request that also carries the Wi-Fi
 * state.
 */
package com.evveza.sea.ad.partner.NewApi.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ad.render2.AdRenderData;
import config.ExtraInfo;
import app.ad.info.AdRequest2;
import splashad.SplashSdkAdObject;
import com.evveza.sea.api.response.basics.render.RenderAdListener;
import ads.options.NetworkAdRequest;

import com.evveza.common.util.Util;
import com.evveza.sea.ad.base.response.app.YYAdAppInfo;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeObj;
import com.evveza.sea.api.model.ApiAppInfo;
import com.evveza.sea.api.response.EmptyModel;

import java.util.ArrayList;
import java.util.List;

public class SplashAd extends NativeObj<SplashSdkAdObject, View> implements AdRenderData {

    public SplashAd(SplashSdkAdObject sdkAd, AdRequest2 request) {
        super(sdkAd, request);
    }

    @Override
    public void bindViews(View adView, View clickView, View iconView, List<View> dislikeViews, List<View> clickViews, List<View> creativeViewList, AdResponseListener responseListener) {
        // The base binding always runs; the SDK binding and layout preparation are skipped when
        // there is no SDK object.
        super.bindViews(adView, clickView, iconView, dislikeViews, clickViews, creativeViewList, responseListener);
        if (null == data) {
            return;
        }
        // All view lists go to the SDK here. Impressions are not recorded during binding;
        // attachView records them.
        data.bindViews(adView, clickView, iconView, dislikeViews, clickViews, creativeViewList, new RenderAdListener() {
            @Override
            public void onAdShow() {
                SplashAd.this.onShow();
            }

            @Override
            public void onAdDismiss() {
                SplashAd.this.onDismiss();
            }

            @Override
            public void onStartDownload() {
                // A download start is relayed to the base class as a close. Download progress and
                // exposure are ignored.
                SplashAd.this.onClose();
            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onAdExpose() {

            }

            @Override
            public void onAdError(int code, String msg) {
                SplashAd.this.onFailure(code, msg);
            }

            @Override
            public void onAdFinish() {
                SplashAd.this.onReady();
            }

            @Override
            public void onAdClick() {
                try {
                    if (data != null) {
                        // Copies the SDK's loss reason onto the response before reportClick. Any
                        // exception is printed and swallowed inside the SDK callback.
                        SplashAd.this.getAdInfo().getResponse().lossReason = SplashAd.this.data.getLossReason();
                    }
                    SplashAd.this.reportClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // This takes the context from adView, so adView must be non-null here. Layout preparation
        // runs only after the SDK binding is set up.
        prepareAdLayout(adView.getContext());
    }

    /**
     * This is called only from bindViews after its null check, so data is non-null here. For
     * example, layout 411 triggers prepareLayout, while layout 230 does nothing.
     */
    private void prepareAdLayout(Context context) {
        // Only these layouts have the SDK prepare its layout
        int layoutId = getLayout();
        switch (layoutId) {
            case 402:
            case 410:
            case 411:
            case 412:
            case 413:
            case 414:
                data.prepareLayout(context);
                break;
            default:
                break;
        }
    }

    @Override
    public View createAdView(Context context) {
        return null;
    }

    @Override
    public boolean isValid() {
        if (null == data) {
            return false;
        }
        // Here equal values count as valid. Load state 2 with state 2 gives true, while 3 with 2
        // gives false.
        return data.getLoadState() <= data.getState();
    }

    @Override
    public void destroy() {
        if (null != data) {
            data.onDestroy();
        }
        super.destroy();
    }

    @Override
    public int getState() {
        if (null == data) {
            return 0;
        }
        return data.getState();
    }

    @Override
    public String getFallbackId() {
        // Any provider other than "yydsp" gets the base value. For "yydsp", a missing SDK object
        // yields an empty id.
        if (isNotYydspProvider()) {
            return super.getFallbackId();
        }
        return null == data ? "" : data.getFallbackId();
    }

    @Override
    public int getFinalPrice() {
        if (null == data) {
            return 0;
        }
        return data.getFinalPrice();
    }

    @Override
    public int getFloorPrice() {
        if (isNotYydspProvider()) {
            return super.getFloorPrice();
        }
        // For "yydsp" without an SDK object, the floor price falls back to 100.
        return null == data ? 100 : data.getFloorPrice();
    }

    @Override
    public View getAdLogoView() {
        return null;
    }

    @Override
    public String getButtonText2() {
        return null == data ? "" : data.getButtonText2();
    }

    @Override
    public String getTitle() {
        return null == data ? "" : data.getTitle();
    }

    @Override
    public String getAdCode() {
        if (isNotYydspProvider()) {
            return super.getAdCode();
        }
        // On this path isNotYydspProvider has already found adConfig, slot and content non-null
        // with cp equal to "yydsp", so cp is returned.
        if (adConfig != null && adConfig.slot != null && adConfig.slot.content != null) {
            return adConfig.slot.content.cp;
        }
        return "";
    }

    @Override
    public String getDescription2() {
        return null == data ? "" : data.getDescription2();
    }

    @Override
    public int getAdType2() {
        return null == data ? 0 : data.getAdType2();
    }

    @Override
    public View createNativeView(Context context) {
        if (null == data) {
            return null;
        }
        int layoutId = getLayout();
        final int type;
        // Layouts 230, 231, 302 and 304 request a count of 2. Every other layout, including
        // unknown ids, requests 1.
        switch (layoutId) {
            case 230:
            case 231:
            case 302:
            case 304:
                type = 2;
                break;
            default:
                type = 1;
                break;
        }
        // The enabled flag reflects whether Wi-Fi is connected at the moment the view is created.
        NetworkAdRequest request = new NetworkAdRequest.NetworkAdRequestBuilder()
                .setEnabled(Util.Network.isWifiConnected())
                .setCount(type)
                .build();
        return data.createView(context, request);
    }

    @Override
    public int getLoadState() {
        if (null == data) {
            return 0;
        }
        return data.getLoadState();
    }

    @Override
    public void requestAd(int targetPrice, int priceFrom, String dspId, ExtraInfo extraInfo) {
        if (null == data) {
            return;
        }
        // Here priceFrom 2 reports result code 2 and every other value reports 1, so a priceFrom
        // of 0 reports 1.
        if (priceFrom == 2) {
            data.reportBidResult(targetPrice, 2, dspId);
        } else {
            data.reportBidResult(targetPrice, 1, dspId);
        }
    }

    @Override
    public boolean isShown() {
        if (isNotYydspProvider()) {
            return super.isShown();
        }
        // For "yydsp" without an SDK object, the ad is treated as already shown.
        if (null == data) {
            return true;
        }
        return data.isShown();
    }

    @Override
    public boolean isExpired() {
        return true;
    }

    @Override
    public int getAdStyle() {
        return null == data ? 0 : data.getAdStyle();
    }

    @Override
    public boolean isVisible() {
        if (null == data) {
            return false;
        }
        return data.isVisible();
    }

    @Override
    public int getWidth() {
        if (isNotYydspProvider()) {
            return super.getWidth();
        }
        // For "yydsp" without an SDK object, the width falls back to 100.
        return null == data ? 100 : data.getWidth();
    }

    @Override
    public boolean isDownloadAd() {
        if (isNotYydspProvider()) {
            return super.isDownloadAd();
        }
        if (null == data) {
            return false;
        }
        return data.isDownloadAd();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        if (null == data) {
            return null;
        }
        // Returns null when either the SDK object or its app info is absent. Otherwise the five
        // constructor values, the permissions URL and the privacy agreement are carried into a
        // YYAdAppInfo.
        ApiAppInfo sdkAdInfo = data.getAppInfo();
        if (null == sdkAdInfo) {
            return null;
        }

        YYAdAppInfo appInfo = new YYAdAppInfo(
                sdkAdInfo.cp,
                sdkAdInfo.appName,
                sdkAdInfo.authorName,
                sdkAdInfo.versionName,
                sdkAdInfo.packageName);
        appInfo.setPermissionsUrl(sdkAdInfo.permissionsUrl);
        appInfo.setPrivacyAgreement(sdkAdInfo.privacyAgreement);
        return appInfo;
    }

    @Override
    public EmptyModel getAdResponse() {
        return null == data ? null : data.getAdResponse();
    }

    @Override
    public void start() {
        if (null == data) {
            return;
        }
        data.start();
    }

    @Override
    public void pause() {
        if (null == data) {
            return;
        }
        data.onPause();
    }

    @Override
    public void resume() {
        if (null == data) {
            return;
        }
        data.onResume();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void attachView(View view) {
        if (null == data) {
            return;
        }
        // For this type, the impression is recorded when a view is attached rather than during
        // bindViews.
        data.recordImpression(view);
    }

    @Override
    public void load() {
        if (null == data) {
            return;
        }
        data.load();
    }

    @Override
    public void setVisibility(int visibility) {
        if (null == data) {
            return;
        }
        data.setVisibility(visibility);
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public String getIconUrl2() {
        return null;
    }

    @Override
    public String getImageUrl2() {
        return null == data ? "" : data.getImageUrl2();
    }

    @Override
    public List<String> getImageUrls() {
        // Without an SDK object this returns an empty list, not null.
        return null == data ? new ArrayList<>() : data.getImageUrls();
    }

    @Override
    public String getExtraData() {
        if (isNotYydspProvider()) {
            return super.getExtraData();
        }
        return null == data ? "" : data.getExtraData();
    }

    @Override
    public String getMarketingUrl() {
        return null;
    }

    // True unless the configured content's cp is "yydsp"
    private boolean isNotYydspProvider() {
        // A missing adConfig, slot or content counts as not "yydsp", so callers fall back to the
        // base class.
        return adConfig == null || adConfig.slot == null ||
                adConfig.slot.content == null || !"yydsp".equals(adConfig.slot.content.cp);
    }
}
