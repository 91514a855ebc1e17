/*
 * Wraps one Mintegral Campaign won through bidding as a NativeAd2. Title, description, button text
 * and image URLs come straight from the campaign, with empty strings or null when it is missing.
 * The loader must hand over the MBBidNativeHandler through setBidNativeHandler before bindViews,
 * because bindViews registers views with that handler and destroy releases it. createNativeView
 * builds one MBMediaView for the campaign and then reuses it, and the bid token is taken from the
 * response when it has one.
 */
package com.evveza.sea.ad.partner.mintegral.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.evveza.sea.ad.base.response.app.YYAdAppInfo;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.render.NativeObj;
import config.ExtraInfo;
import app.ad.info.AdRequest2;

import java.util.Collections;
import java.util.List;

public class MintegralBidFeedAd extends NativeObj<Campaign, MBMediaView> implements NativeAd2 {

    /**
     * Set by the loader after construction; while it is null, bindViews registers nothing and
     * destroy releases nothing.
     */
    private MBBidNativeHandler bidNativeHandler;

    public MintegralBidFeedAd(Campaign campaign, AdRequest2 adRequest) {
        super(campaign, adRequest);
    }

    @Override
    public String getButtonText2() {
        return data == null ? "" : data.getAdCall();
    }

    @Override
    public void bindViews(View view, View dislikeView, View nativeAdLogo, List<View> portraitClickViews, List<View>
            landscapeClickViews, List<View> movementViews, AdResponseListener listener) {
        // The base class binds first; the handler then gets only the portrait click views,
        // together with this campaign.
        super.bindViews(view, dislikeView, nativeAdLogo, portraitClickViews, landscapeClickViews, movementViews, listener);
        if (bidNativeHandler != null && data != null) {
            bidNativeHandler.registerView(view, portraitClickViews, data);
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
        // Gives a one-element list holding the campaign's image URL, or null when there is no
        // campaign or no image URL.
        return data != null && data.getImageUrl() != null ? Collections.singletonList(data.getImageUrl()) : null;
    }

    @Override
    public String getDescription2() {
        return data == null ? "" : data.getAppDesc();
    }

    @Override
    public String getImageUrl2() {
        // A missing campaign and a null icon URL both give an empty string.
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
        // Returns an ImageView showing the campaign's icon drawable, or null when the campaign or
        // the drawable is missing, so callers must handle null.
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
        // The media view is cached in the inherited field, so later calls return the first
        // instance unchanged.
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
        // The bid handler is released before the base class tears down its own state.
        if (bidNativeHandler != null) bidNativeHandler.bidRelease();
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

    /**
     * 获取bidToken
     */
    @Override
    public String getBidToken() {
        // TextUtils.isEmpty treats null and "" alike, so the response token is used only when it
        // has at least one character; otherwise the base class token is returned.
        if (TextUtils.isEmpty(getResponse().bidToken)) {
            return super.getBidToken();
        }
        return getResponse().bidToken;
    }

    @Override
    public void attachView(View view) {

    }

    public void setBidNativeHandler(MBBidNativeHandler bidNativeHandler) {
        this.bidNativeHandler = bidNativeHandler;
    }

    @Override
    public boolean isValid() {
        return false;
    }

}
