/*
 * Binds a TopOn native feed ad into the dual-across screen layout. onInit runs the base setup,
 * then maps the inherited logo, title, description, call-to-action, media and icon views onto an
 * ATNativePrepareInfo along with the click views. It hands that mapping to the ad's native SDK
 * object. The layout resources come from getLayoutType and getVideoStubLayoutId, while the other
 * two layout ids return 0.
 */
package com.evveza.sea.ad.partner.topon.views.screen;

import android.content.Context;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.BaseScreenAdView;
import com.evveza.sea.ad.partner.topon.feed.TopOnNativeFeedAd;

public class TopOnDualAcrossScreenView extends BaseScreenAdView<TopOnNativeFeedAd> {
    ATNativePrepareInfo prepareInfo;

    public TopOnDualAcrossScreenView(Context context, TopOnNativeFeedAd render, SingleCallback callback) {
        super(context, render, callback);
    }


    @Override
    public int getLayoutType() {
        return R.layout.ad_topon_screen_dual_across;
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
        prepareInfo.setAdLogoView(logoView);
        prepareInfo.setTitleView(titleView);
        prepareInfo.setDescView(descView);
        prepareInfo.setCtaView(detailView);
        // The video container takes the main-media slot when it exists, otherwise the image view
        // does. The icon slot is filled only when customView exists.
        if (videoContainer != null){
            prepareInfo.setMainImageView(videoContainer);
        }else {
            prepareInfo.setMainImageView(imageView);
        }
        if (customView != null){
            prepareInfo.setIconView(customView);
        }

        prepareInfo.setClickViewList(clickViews);

        // The container is rendered first and then prepared with the view mapping. rootView must
        // be an ATNativeAdView, or both casts throw ClassCastException.
        render.getNativeAd().renderAdContainer((ATNativeAdView) rootView, root);
        render.getNativeAd().prepare((ATNativeAdView) rootView, prepareInfo);
    }
}
