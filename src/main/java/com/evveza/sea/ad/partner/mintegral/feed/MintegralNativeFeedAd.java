/*
 * Wraps one Mintegral Campaign loaded without bidding as a NativeAd2, taking text and image URLs
 * from the campaign and falling back to empty strings or null when it is absent. The loader passes
 * in the MBNativeHandler that loaded the campaign through setNativeHandler; bindViews registers
 * views with it and destroy releases it. createNativeView creates one MBMediaView for the campaign
 * and keeps returning it.
 */
package com.evveza.sea.ad.partner.mintegral.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.evveza.sea.ad.base.response.app.YYAdAppInfo;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.render.NativeObj;
import config.ExtraInfo;
import app.ad.info.AdRequest2;

import java.util.Collections;
import java.util.List;

public class MintegralNativeFeedAd extends NativeObj<Campaign, MBMediaView> implements NativeAd2 {

    /**
     * Null until setNativeHandler is called; while it is null, bindViews skips registration and
     * destroy skips the release.
     */
    private MBNativeHandler nativeHandler;

    public MintegralNativeFeedAd(Campaign campaign, AdRequest2 adRequest) {
        super(campaign, adRequest);
    }

    @Override
    public String getButtonText2() {
        return data == null ? "" : data.getAdCall();
    }

    @Override
    public void bindViews(View view, View dislikeView, View nativeAdLogo, List<View> portraitClickViews, List<View>
            landscapeClickViews, List<View> movementViews, AdResponseListener listener) {
        // The base class binds first; then only the portrait click views are registered with the
        // handler, together with this campaign.
        super.bindViews(view, dislikeView, nativeAdLogo, portraitClickViews, landscapeClickViews, movementViews, listener);
        if (nativeHandler != null && data != null) {
            nativeHandler.registerView(view, portraitClickViews, data);
        }
    }

    @Override
    public String getMarketingUrl() {
        return null;
    }

    @Override
    public View getAdLogoView() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // Gives a one-element list with the campaign's image URL, or null when the campaign or its
        // image URL is missing.
        return data != null && data.getImageUrl() != null ? Collections.singletonList(data.getImageUrl()) : null;
    }

    @Override
    public String getDescription2() {
        return data == null ? "" : data.getAppDesc();
    }

    @Override
    public String getImageUrl2() {
        // Gives the campaign's icon URL, or an empty string when either the campaign or the URL is
        // null.
        return data == null ? "" :
                data.getIconUrl() != null ? data.getIconUrl() : "";
    }

    @Override
    public String getTitle() {
        return data == null ? "" : data.getAppName();
    }

    @Override
    public void requestAd(int winPrice, int lossReason, String winner, ExtraInfo extraInfo) {
    }

    @Override
    public View createAdView(Context context) {
        // Gives an ImageView of the campaign's icon drawable, or null when there is none, which
        // callers must handle.
        if (data != null && data.getIconDrawable() != null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(data.getIconDrawable());
            return imageView;
        } else {
            return null;
        }
    }

    @Override
    public MBMediaView createNativeView(Context context) {
        // The view is cached in the inherited field: built once with loop play off, sound on and
        // this campaign attached, then reused.
        if (view != null)
            return view;
        view = new MBMediaView(context);
        view.setAllowLoopPlay(false);
        view.setVideoSoundOnOff(true);
        view.setNativeAd(data);
        return view;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public void setVisibility(int visibility) {

    }

    @Override
    public void destroy() {
        // Releases the loading handler before the base class cleans up.
        if (nativeHandler != null) nativeHandler.release();
        super.destroy();
    }

    @Override
    public int getLoadState() {
        return 0;
    }

    @Override
    public boolean isVisible() {
        // valid for 20 minutes after creation
        return System.currentTimeMillis() - requestTime < 1200000L;
    }

    @Override
    public void refresh() {

    }

    @Override
    public String getIconUrl2() {
        return null;
    }

    @Override
    public void load() {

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

    }

    @Override
    public void resume() {
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void attachView(View view) {

    }

    public void setNativeHandler(MBNativeHandler nativeHandler) {
        this.nativeHandler = nativeHandler;
    }

    @Override
    public boolean isValid() {
        return false;
    }

}
