/*
 * Renders the dual-across screen layout over BaseScreenAdView, taking the ad type and style from
 * the render data. Its only extra work happens in onInit: after the base setup, it loads the logo
 * when a URL is present. It then fixes the logo to the bottom-end corner at 11dp high, with a
 * width that follows the image's aspect ratio.
 */
package com.evveza.sea.ad.partner.NewApi.view.screen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.BaseScreenAdView;

import ad.render2.AdRenderData;

public class DualAcrossScreenView extends BaseScreenAdView<AdRenderData> {
    public DualAcrossScreenView(Context context, AdRenderData adRenderData, SingleCallback callback) {
        super(context, adRenderData, callback);
    }

    @Override
    public int getAdType() {
        return render.getAdType2();
    }

    @Override
    public int getAdStyle() {
        return render.getAdStyle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_mix_screen_dual_across;
    }

    @Override
    public int getVideoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public void onInit() {
        super.onInit();
        // An empty or null logo URL skips the image load, but the layout params below are still
        // applied.
        if (!TextUtils.isEmpty(render.getLogoUrl())) {
            YYImageUtil.loadImage(getViewContext(), render.getLogoUrl(), logoView);
        }

        // These params replace the logo's own: 11dp height converted to pixels, wrapped width and
        // no end margin.
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11.0F));
        logoParams.gravity = Gravity.BOTTOM | Gravity.END;
        logoParams.setMarginEnd(0);
        logoView.setLayoutParams(logoParams);
        logoView.setAdjustViewBounds(true);
    }
}
