/*
 * Wraps a floating ad object from the partner SDK, held in the inherited data field, so the app
 * can drive it through the NativeObj and AdRenderTarget contract. Methods that use data check it
 * for null first and fall back to null, 0, false or a no-op. bindViews is where SDK events come
 * back: it records the impression, then registers a callback that relays show, dismiss, close,
 * error, finish, download-start and click events to the base class notifications. requestAd turns
 * the price source into a result code for reportBidResult, and show sends the base show notice
 * before handing the activity to the SDK.
 */
package com.evveza.sea.ad.partner.NewApi.floating;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.evveza.sea.ad.base.response.render.NativeObj;
import ad.render2.AdRenderTarget;
import config.ExtraInfo;
import ad.render.AdInteractionCallback;
import splashad.SplashSdkAdObject;
import app.ad.info.AdRequest2;

import com.evveza.sea.ad.base.response.app.YYAdAppInfo;
import com.evveza.sea.ad.base.response.base.AdResponseListener;

import java.util.ArrayList;
import java.util.List;

public class FloatingAd extends NativeObj<SplashSdkAdObject, View> implements AdRenderTarget {

    public FloatingAd(SplashSdkAdObject sdkAd, AdRequest2 request) {
        super(sdkAd, request);
    }

    @Override
    public void bindViews(View adView, View clickView, View iconView, List<View> dislikeViews, List<View> clickViews, List<View> creativeViewList, AdResponseListener responseListener) {
        // The base binding always runs; the SDK binding below is skipped when there is no SDK
        // object.
        super.bindViews(adView, clickView, iconView, dislikeViews, clickViews, creativeViewList, responseListener);
        if (null == data) {
            return;
        }
        data.recordImpression(adView);
        data.bindView(adView, dislikeViews, new AdInteractionCallback() {
            @Override
            public void onAdShow() {
                FloatingAd.this.onShow();
            }

            @Override
            public void onAdDismiss() {
                FloatingAd.this.onDismiss();
            }

            @Override
            public void onStartDownload() {
                // A download start is relayed to the base class as a close.
                FloatingAd.this.onClose();
            }

            // The SDK's download progress and exposure events are not relayed.
            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onAdExpose() {

            }

            @Override
            public void onAdClose() {
                FloatingAd.this.onAdClose();
            }

            @Override
            public void onAdError(int code, String msg) {
                FloatingAd.this.onFailure(code, msg);
            }

            @Override
            public void onAdFinish() {
                FloatingAd.this.onReady();
            }

            @Override
            public void onAdClick() {
                try {
                    if (data != null) {
                        // Copies the SDK's loss reason onto the response before reportClick runs,
                        // so the response holds the latest value when the click is reported.
                        FloatingAd.this.getAdInfo().getResponse().lossReason = FloatingAd.this.data.getLossReason();
                    }
                    FloatingAd.this.reportClick();
                } catch (Exception e) {
                    // Any exception from copying or reporting is printed and swallowed, so it
                    // never propagates back into the SDK callback.
                    e.printStackTrace();
                }
            }
        });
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
        // The load state must be strictly below the SDK state. For example, load state 1 with
        // state 2 is valid, but 2 with 2 is not.
        return data.getLoadState() < data.getState();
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
    public int getFinalPrice() {
        if (null == data) {
            return 0;
        }
        return data.getFinalPrice();
    }

    @Override
    public View getAdLogoView() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // Without an SDK object this returns null. Otherwise the list holds at most the first
        // image URL, and it is empty when the SDK has none.
        if (null == data) {
            return null;
        }
        String imageUrl = data.getFirstImageUrl();
        List<String> result = new ArrayList<>();
        if (null != imageUrl) {
            result.add(imageUrl);
        }
        return result;
    }

    @Override
    public String getIconUrl2() {
        return null;
    }

    @Override
    public String getImageUrl2() {
        return null;
    }

    @Override
    public String getButtonText2() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription2() {
        return null;
    }

    @Override
    public View createNativeView(Context context) {
        // Views for this ad come from the SDK object here, because createAdView returns null.
        if (null == data) {
            return null;
        }
        View v = data.createAdView(context);
        return v;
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
        // A priceFrom of 0 reports result code 2. Any other value, including negatives, reports 1.
        if (priceFrom == 0) {
            data.reportBidResult(targetPrice, 2, dspId);
        } else {
            data.reportBidResult(targetPrice, 1, dspId);
        }
    }

    @Override
    public boolean isVisible() {
        if (null == data) {
            return false;
        }
        return data.isVisible();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public void start() {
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
    public void show(Activity activity) {
        // Only a bound ad (bindViews) has a callback for the show notice; one opened directly has none.
        if (callback != null) super.show5();
        // The base show notice above is sent even when there is no SDK object; only the SDK
        // display is skipped.
        if (null == data) {
            return;
        }
        data.show(activity);
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public boolean isExpired() {
        return true;
    }

    @Override
    public void load() {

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
    public boolean hasNoAppInfo() {
        return false;
    }

    @Override
    public String getMarketingUrl() {
        return null;
    }
}
