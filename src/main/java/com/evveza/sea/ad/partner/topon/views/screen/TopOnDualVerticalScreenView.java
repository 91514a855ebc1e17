/*
 * Binds a TopOn native feed ad into the dual-vertical screen layout built by DualVerticalScreenAd.
 * onInit runs the base setup, then maps the inherited logo, title, description, media and icon
 * views plus the click views onto an ATNativePrepareInfo. Unlike the across layouts, no
 * call-to-action view is set. It then renders and prepares the ad's native SDK object on rootView,
 * and the two unused layout ids return 0.
 */
package com.evveza.sea.ad.partner.topon.views.screen;

import android.content.Context;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.DualVerticalScreenAd;
import com.evveza.sea.ad.partner.topon.feed.TopOnNativeFeedAd;

public class TopOnDualVerticalScreenView extends DualVerticalScreenAd<TopOnNativeFeedAd> {
    ATNativePrepareInfo prepareInfo;

    public TopOnDualVerticalScreenView(Context context, TopOnNativeFeedAd ad, SingleCallback callback) {
        super(context, ad, callback);

    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_topon_screen_dual_vertical;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTemplateLayoutId() {
        return 0;
    }

    @Override
    public int getVideoStubLayoutId() {
        return R.layout.ad_topon_video_height_wrap_layout;
    }

    @Override
    public void onInit() {
        super.onInit();
        prepareInfo = new ATNativePrepareInfo();
        prepareInfo.setAdLogoView(logo);
        prepareInfo.setTitleView(title);
        prepareInfo.setDescView(desc);
        // The video view is the main media when present, falling back to the image view. The icon
        // is set only if adView exists.
        if (videoView != null){
            prepareInfo.setMainImageView(videoView);
        }else {
            prepareInfo.setMainImageView(image);
        }
        if (adView != null){
            prepareInfo.setIconView(adView);
        }
        prepareInfo.setClickViewList(clickViews);
        // Render precedes prepare. The cast requires rootView to be an ATNativeAdView.
        render.getNativeAd().renderAdContainer((ATNativeAdView) rootView, root);
        render.getNativeAd().prepare((ATNativeAdView) rootView, prepareInfo);
    }
}
