/*
 * Wraps a loaded Pangle native ad so the app's native-ad framework can read its title,
 * description, button text, icon URL, logo view and media view. The SDK object sits in the
 * inherited data field. bindViews must run before the SDK can report impressions and clicks, which
 * it passes on to onShow and reportClick. Bidding results arrive through two methods: requestAd
 * sends a loss code, and setVisibility forwards its value to the SDK's win call. Many lifecycle
 * and info methods are empty or return fixed values.
 */
package com.evveza.sea.ad.partner.pangle.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.evveza.sea.ad.base.response.app.YYAdAppInfo;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.response.render.NativeObj;
import com.evveza.sea.ad.partner.pangle.PangleConfig;
import app.ad.info.AdRequest2;
import config.ExtraInfo;

import java.util.List;

public class PangleFeedAd extends NativeObj<PAGNativeAd, View> implements NativeAd2 {


    public PangleFeedAd(PAGNativeAd ad, AdRequest2 request) {
        super(ad, request);
    }

    @Override
    public View getAdLogoView() {
        // Like the other getters that go through getNativeAdData, this needs data to be non-null;
        // only requestAd and setVisibility check for null.
        return data.getNativeAdData().getAdLogoView();
    }

    @Override
    public void requestAd(int price, int lossReason, String winner, ExtraInfo extraInfo) {
        if (data == null) {
            return;
        }
        // 按竞价结果上报失败原因码
        if (lossReason == 0) {
            data.loss(price, "102", null);
        } else if (lossReason == 2){
            data.loss(price, "201", null);
        }
    }


    @Override
    public void attachView(View view) {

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
        return data.getNativeAdData().getDescription();
    }



    @Override
    public int getState() {
        return 0;
    }

    @Override
    public String getTitle() {
        return data.getNativeAdData().getTitle();
    }

    @Override
    public void refresh() {

    }


    @Override
    public String getIconUrl2() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public void start() {
    }

    @Override
    public void load() {
    }


    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public String getButtonText2() {
        return data.getNativeAdData().getButtonText();
    }


    @Override
    public void bindViews(View mainView, View titleView, View sourceView, List<View> clickViews, List<View> exposureViews, List<View> bottomViews, AdResponseListener listener) {
        super.bindViews(mainView, titleView, sourceView, clickViews, exposureViews, bottomViews, listener);
        // mainView must be a ViewGroup or the cast throws, and the click and exposure lists go to
        // the SDK unchanged. The SDK's show and click callbacks drive onShow and reportClick,
        // while dismissal is ignored.
        data.registerViewForInteraction((ViewGroup) mainView, clickViews, exposureViews, null, new PAGNativeAdInteractionListener() {
            @Override
            public void onAdShowed() {
                onShow();
            }

            @Override
            public void onAdClicked() {
                // A click is routed to reportClick.
                reportClick();
            }

            @Override
            public void onAdDismissed() {

            }
        });
    }

    @Override
    public View createAdView(Context context) {
        return null;
    }

    @Override
    public void setVisibility(int level1) {
        // The value reaches the SDK's win call only when an ad is held.
        if (data != null) {
            data.win(level1);
        }
    }

    @Override
    public boolean isVisible() {
        // True while the time since requestTime is below the Pangle cache duration; the bound is
        // exclusive.
        return (System.currentTimeMillis() - requestTime) < PangleConfig.getCacheDuration();
    }





    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public View createNativeView(Context context) {
        // The media view is fetched once and kept in the inherited view field, so later calls
        // return the same view.
        if (view != null) {
            return view;
        }
        view = data.getNativeAdData().getMediaView();
        return view;
    }

    @Override
    public int getLoadState() {
        return 0;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String getMarketingUrl() {
        return null;
    }

    @Override
    public String getImageUrl2() {
        // Returns the icon's image URL, while getIconUrl2 returns null.
        return data.getNativeAdData().getIcon().getImageUrl();
    }
}
