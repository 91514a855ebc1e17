/*
 * Wraps a loaded AdMob NativeAd, held by the base class as data, so the rest of the ad layer can
 * read its headline, body, call-to-action, icon and media content through the AdMobMediaFeedAd and
 * NativeAd2 contracts. Most getters first check that an ad is held and fall back to an empty
 * string, null or false when it is not. Binding attaches the SDK ad to the NativeAdView passed in
 * as the performance view. Destroy releases the SDK ad before the base class cleanup runs. Several
 * members return fixed values or have empty bodies.
 */
package com.evveza.sea.ad.partner.admobs.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.evveza.sea.ad.base.response.app.YYAdAppInfo;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeObj;

import app.ad.info.AdRequest2;
import config.ExtraInfo;

import java.util.List;

/**
 * 信息流广告对象，封装一些对广告对象的操作
 */
public class AdMobFeedAd extends NativeObj<NativeAd, View> implements AdMobMediaFeedAd {

    public AdMobFeedAd(NativeAd nativeAd, AdRequest2 adRequest) {
        super(nativeAd, adRequest);
    }

    @Override
    public String getButtonText2() {
        // The call-to-action falls back to an empty string when no native ad is held; otherwise
        // the SDK value is returned unchanged.
        if (data == null) {
            return "";
        }
        String buttonStr = data.getCallToAction();
        new StringBuilder().append("buttonStr: ").append(buttonStr);
        return buttonStr;
    }


    @Override
    public void bindViews(View performanceView, View creativeView, View cpView, List<View> clickList,
                          List<View> customClickList, List<View> creativeList, AdResponseListener listener) {
        super.bindViews(performanceView, creativeView, cpView, clickList, customClickList, creativeList, listener);
        // performanceView must be a NativeAdView or this cast throws ClassCastException; the base
        // binding runs first, then setNativeAd registers the ad with that view.
        NativeAdView nativeAdView = (NativeAdView) performanceView;
        nativeAdView.setNativeAd(data);
    }

    @Override
    public View createAdView(Context context) {
        // Returns null unless the ad, its icon and the icon drawable all exist; otherwise every
        // call builds a new ImageView that shows that drawable.
        if (data == null || data.getIcon() == null || data.getIcon().getDrawable() == null) {
            return null;
        }
        View view = new ImageView(context);
        ((ImageView) view).setImageDrawable(data.getIcon().getDrawable());
        return view;
    }

    @Override
    public String getMarketingUrl() {
        return null;
    }


    @Override
    public void attachView(View view) {

    }

    @Override
    public View getAdLogoView() {
        return null;
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo info) {

    }

    /**
     * 是否是竖版视频
     */
    @Override
    public boolean isVerticalVideo() {
        if (data == null || data.getMediaContent() == null) {
            return false;
        }
        // Both bounds are exclusive: a 9:16 clip has ratio 0.5625 and counts as vertical, while a
        // ratio of 0, exactly 1 or 1.78 does not.
        return data.getMediaContent().getAspectRatio() > 0 && data.getMediaContent().getAspectRatio() < 1;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public String getDescription2() {
        if (data == null) {
            return "";
        }
        return data.getBody();
    }

    @Override
    public void destroy() {
        // The SDK ad is destroyed only when one is held, and always before the base class cleanup.
        if (data != null) {
            data.destroy();
        }
        super.destroy();
    }

    @Override
    public String getIconUrl2() {
        return null;
    }

    @Override
    public void load() {

    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public String getImageUrl2() {
        if (data == null) {
            return "";
        }

        // The icon's URI serves as the image URL here; an empty string comes back when there is no
        // icon or the icon has no URI.
        if (data.getIcon() != null && data.getIcon().getUri() != null) {
            new StringBuilder().append("getIcon: ").append(data.getIcon().getUri().toString());
            String buttonStr = data.getIcon().getUri().toString();
            return buttonStr;
        }
        return "";
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public MediaContent getMediaContent() {
        if (data == null) {
            return null;
        }
        return data.getMediaContent();
    }

    @Override
    public String getTitle() {
        if (data == null) {
            return "";
        }
        return data.getHeadline();
    }

    @Override
    public void start() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void setVisibility(int volume) {

    }

    @Override
    public boolean isVisible() {
        // Valid for less than 20 * 60 * 1000 = 1,200,000 ms (20 minutes) after requestTime.
        return System.currentTimeMillis() - requestTime < 20 * 60 * 1000;
    }

    @Override
    public boolean isValid() {
        // Validity is the same test as isVerticalVideo, so landscape, square or missing media make
        // this ad report invalid.
        return isVerticalVideo();
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public View createNativeView(Context context) {
        // Returns the inherited view field, which stays null until something else assigns it.
        if (view != null) {
            return view;
        }
        return null;
    }
}
