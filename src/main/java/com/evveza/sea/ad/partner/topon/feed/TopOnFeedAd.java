/*
 * Wraps one loaded TopOn native ad as this SDK's NativeObj and answers the renderer's questions by
 * reading the ad's material: text, icon and image URLs, logo and media view. Every getter first
 * checks that the wrapped NativeAd and its material exist, and falls back to null, "" or 0
 * otherwise. bindViews must run for impressions and clicks to reach the base class through onShow
 * and reportClick. createNativeView builds the creative view once and caches it in the inherited
 * view field, and destroy releases the SDK object before the base cleanup.
 */
package com.evveza.sea.ad.partner.topon.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.NativeAd;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.app.YYAdAppInfo;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeObj;
import com.evveza.sea.ad.partner.topon.AdNetworkUtils;
import config.ExtraInfo;
import app.ad.info.AdRequest2;

import java.util.ArrayList;
import java.util.List;

public class TopOnFeedAd extends NativeObj<NativeAd, View> implements TopOnNativeFeedAd {


    public TopOnFeedAd(NativeAd adObject, AdRequest2 request) {
        super(adObject, request);
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public boolean isValid() {
        boolean isValid = false;
        // The ad counts as valid only when the main image is taller than it is wide, e.g. 720x1280
        // passes and 1280x720 or 500x500 fail; missing material also yields false.
        if (data != null && data.getAdMaterial() != null) {
            int width = data.getAdMaterial().getMainImageWidth();
            int height = data.getAdMaterial().getMainImageHeight();
            isValid = height > width;
        }
        return isValid;
    }

    @Override
    public int getState() {
        int isVideo = 0;
        if (data != null && data.getAdMaterial() != null) {
            int height = data.getAdMaterial().getMainImageHeight();
            isVideo = height;
        }
        return isVideo;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void start() {

    }

    @Override
    public void load() {

    }

    @Override
    public void setVisibility(int i) {

    }

    @Override
    public boolean isVisible() {
        return System.currentTimeMillis() - requestTime < AdNetworkUtils.getCacheTimeMillis();
    }

    @Override
    public int getLoadState() {
        int isVideo = 0;
        if (data != null && data.getAdMaterial() != null) {
            int width = data.getAdMaterial().getMainImageWidth();
            isVideo = width;
        }
        return isVideo;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void bindViews(View container, View title, View desc, List<View> allViews, List<View> clickViews,
                          List<View> creativeViews, AdResponseListener responseListener) {
        super.bindViews(container, title, desc, allViews, clickViews, creativeViews, responseListener);
        if (data == null) {
            return;
        }
        data.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                //广告展示
                TopOnFeedAd.this.onShow();
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                //广告点击
                TopOnFeedAd.this.reportClick();
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
            }
        });
    }

    @Override
    public void destroy() {
        if(data != null) {
            data.destory();
        }
        super.destroy();
    }

    @Override
    public View createAdView(Context context) {
        if (data != null && data.getAdMaterial() != null) {
            return data.getAdMaterial().getAdIconView();
        }
        return null;
    }

    @Override
    public String getIconUrl2() {
        if (data != null && data.getAdMaterial() != null) {
            return data.getAdMaterial().getAdChoiceIconUrl();
        }
        return null;
    }

    @Override
    public String getImageUrl2() {
        if (data != null && data.getAdMaterial() != null) {
            return data.getAdMaterial().getIconImageUrl();
        }
        return null;
    }


    @Override
    public Bitmap getLogoBitmap(Context context) {
        if (data != null && data.getAdMaterial() != null) {
            return data.getAdMaterial().getAdLogo();
        }
        return null;
    }

    @Override
    public View getAdLogoView() {
        if (data != null && data.getAdMaterial() != null) {
            return data.getAdMaterial().getAdLogoView();
        }
        return null;
    }

    @Override
    public String getMarketingUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        if (data != null && data.getAdMaterial() != null) {
            List<String> imageUrls = new ArrayList<>();
            String mainImageUrl = data.getAdMaterial().getMainImageUrl();
            if (!TextUtils.isEmpty(mainImageUrl)) {
                imageUrls.add(mainImageUrl);
            }
            List<String> list = data.getAdMaterial().getImageUrlList();
            if (list != null && !list.isEmpty()) {
                imageUrls.addAll(list);
            }
            return imageUrls;
        }
        return null;
    }

    @Override
    public String getDescription2() {
        if (data != null && data.getAdMaterial() != null) {
            return data.getAdMaterial().getDescriptionText();
        }
        return "";
    }

    @Override
    public String getTitle() {
        if (data != null && data.getAdMaterial() != null) {
            return data.getAdMaterial().getTitle();
        }
        return "";
    }

    @Override
    public String getButtonText2() {
        if (data != null && data.getAdMaterial() != null) {
            return data.getAdMaterial().getCallToActionText();
        }
        return "";
    }

    @Override
    public View createNativeView(Context context) {
        if (view != null) {
            return view;
        }
        if (data != null && data.getAdMaterial() != null) {
            // A media view from the SDK takes precedence over a plain image.
            view = data.getAdMaterial().getAdMediaView();
            if (view == null) {
                List<String> list = getImageUrls();
                if (list != null && !list.isEmpty()) {
                    // 加载图片
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    YYImageUtil.loadImage(context,
                            list.get(0), imageView, R.mipmap.yyad_default_screen);
                    view = imageView;
                }
            }
        }
        return view;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public NativeAd getNativeAd() {
        return data;
    }
}
