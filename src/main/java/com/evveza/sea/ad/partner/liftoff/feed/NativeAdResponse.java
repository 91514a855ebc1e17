/*
 * Adapts a loaded Liftoff NativeAd, held by the base class as data, to the app's NativeAd2
 * rendering interface. The text getters read title, body, app icon and call-to-action from the ad,
 * and each returns null when no ad is held. createNativeView supplies a single MediaView.
 * bindViews later hands that view to the SDK together with the container, an optional icon view
 * and the creative views. Many lifecycle methods are empty or return fixed values.
 */
package com.evveza.sea.ad.partner.liftoff.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.NativeAd;
import com.vungle.ads.internal.ui.view.MediaView;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.app.YYAdAppInfo;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.render.NativeObj;
import com.evveza.sea.ad.partner.pangle.PangleConfig;
import config.ExtraInfo;
import app.ad.info.AdRequest2;

import java.util.List;

public class NativeAdResponse extends NativeObj<NativeAd, View> implements NativeAd2 {

    public NativeAdResponse(NativeAd nativeAd, AdRequest2 adRequest) {
        super(nativeAd, adRequest);
    }

    @Override
    public View createNativeView(Context context) {
        // The MediaView is created once per response and then reused, so bindViews registers the
        // same view that was returned here.
        if (view != null) return view;
        view = new MediaView(context);
        return view;
    }

    @Override
    public void setVisibility(int visibility) {

    }

    @Override
    public void start() {

    }

    @Override
    public void load() {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void refresh() {

    }

    @Override
    public int getLoadState() {
        return 0;
    }

    // still within the cache duration since the ad was loaded
    @Override
    public boolean isVisible() {
        // The comparison is strict: at exactly the cache duration after requestTime the ad no
        // longer counts as visible. The duration is read from PangleConfig, not from a Liftoff
        // setting.
        return (System.currentTimeMillis() - this.requestTime) < PangleConfig.getCacheDuration();
    }

    @Override
    public View createAdView(Context context) {
        return null;
    }

    @Override
    public String getTitle() {
        return data != null ? data.getAdTitle() : null;
    }

    @Override
    public String getDescription2() {
        return data != null ? data.getAdBodyText() : null;
    }

    @Override
    public String getImageUrl2() {
        // The app icon of the ad serves as the image URL; the separate icon URL getter returns
        // null.
        return data != null ? data.getAppIcon() : null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public String getButtonText2() {
        return data != null ? data.getAdCallToActionText() : null;
    }

    @Override
    public String getMarketingUrl() {
        return null;
    }

    @Override
    public String getIconUrl2() {
        return null;
    }

    @Override
    public View getAdLogoView() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public void bindViews(View adView, View container, View closeView, List<View> creativeViews, List<View> hideListViews, List<View> forbiddenListViews, AdResponseListener listener) {
        super.bindViews(adView, container, closeView, creativeViews, hideListViews, forbiddenListViews, listener);
        // The last creative view tagged with liftoff_icon_tag becomes the icon. It must be an
        // ImageView or the cast throws, and if no view is tagged, null is passed.
        ImageView logoView = null;
        for (View cView : creativeViews) {
            if (cView.getTag(R.id.liftoff_icon_tag) != null) {
                logoView = (ImageView) cView;
            }
        }

        // Requires a held ad and an adView that is a FrameLayout. It uses the view stored by
        // createNativeView, so without an earlier createNativeView call that argument is null.
        data.registerViewForInteraction((FrameLayout) adView, (MediaView) view, logoView, creativeViews);
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {

    }
}
