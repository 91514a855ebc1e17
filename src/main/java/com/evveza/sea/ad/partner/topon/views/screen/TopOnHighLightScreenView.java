/*
 * Binds a TopOn native feed ad into the highlight screen layout and can add a shake hint to it.
 * onBind looks up the shake view and its tip text in addition to the base binding. onInit maps the
 * inherited views, including the button layout as call-to-action, onto an ATNativePrepareInfo,
 * then renders and prepares the ad inside innerCard. When the slot's pauseTime is non-zero, it
 * also reveals the shake views and adds them to clickViews.
 */
package com.evveza.sea.ad.partner.topon.views.screen;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.MixScreenHighLightView;
import com.evveza.sea.ad.partner.topon.feed.TopOnNativeFeedAd;
import com.evveza.sea.ad.reader.view.ShakeViewWithoutSensor;

public class TopOnHighLightScreenView extends MixScreenHighLightView<TopOnNativeFeedAd> {
    ATNativePrepareInfo prepareInfo;
    ShakeViewWithoutSensor shakeView;
    TextView shakeTipView;
    public TopOnHighLightScreenView(Context context, TopOnNativeFeedAd ad,SingleCallback callback) {
        super(context, ad,callback);

    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_topon_screen_high_light;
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
    public void onBind() {
        super.onBind();
        // The two shake views are assigned only here, and onInit dereferences them whenever
        // pauseTime is non-zero.
        shakeView = (ShakeViewWithoutSensor) findView(R.id.ad_mix_screen_high_light_shake_view);
        shakeTipView = (TextView) findView(R.id.ad_mix_screen_high_light_shake_tip);
    }

    @Override
    public void onInit() {
        super.onInit();
        prepareInfo = new ATNativePrepareInfo();
        prepareInfo.setAdLogoView(logoView);
        prepareInfo.setTitleView(titleView);
        prepareInfo.setDescView(descView);
        prepareInfo.setCtaView(buttonLayout);

        // The video container is used as main media when present, otherwise the image view. The
        // icon is set only if adView exists.
        if (videoContainer != null){
            prepareInfo.setMainImageView(videoContainer);
        }else {
            prepareInfo.setMainImageView(imageView);
        }
        if (adView != null){
            prepareInfo.setIconView(adView);
        }
        prepareInfo.setClickViewList(clickViews);

        // The ad is rendered into innerCard rather than root, as the other screen views do.
        // rootView must be an ATNativeAdView for the casts.
        render.getNativeAd().renderAdContainer((ATNativeAdView) rootView, innerCard);
        render.getNativeAd().prepare((ATNativeAdView) rootView, prepareInfo);
        // the shake hint is only shown and clickable when the slot config enables it
        if (render.getAdInfo().getAdConfig().slot.content.pauseTime == 0){
            return;
        }
        // For example, a pauseTime of 0 leaves both hidden, while any other value, negative
        // included, shows them. The views are added to clickViews after prepare() has already been
        // given that list.
        shakeView.setVisibility(View.VISIBLE);
        shakeTipView.setVisibility(View.VISIBLE);
        clickViews.add(shakeView);
        clickViews.add(shakeTipView);
    }
}
