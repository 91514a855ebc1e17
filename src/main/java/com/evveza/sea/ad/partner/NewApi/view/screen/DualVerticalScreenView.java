/*
 * Supplies the NewApi render data to the shared dual-vertical interstitial base. It names the
 * outer layout and the video stub layout, and takes the inner layout and template ids from the
 * render data's ad style and second ad type. After the base initialisation it loads the icon into
 * the logo and pins the logo to the bottom-end corner at a fixed 11dp height.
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
import com.evveza.sea.ad.partner.base.views.screen.DualVerticalScreenAd;
import ad.render2.AdRenderData;

/**
 * NewApi 双竖版插屏
 */
public class DualVerticalScreenView extends DualVerticalScreenAd<AdRenderData> {
    public DualVerticalScreenView(Context context, AdRenderData adData, SingleCallback callback) {
        super(context, adData, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_screen_dual_vertical;
    }

    @Override
    public void onInit() {
        super.onInit();
        // TextUtils.isEmpty is true for null as well as an empty string, so no image load starts
        // without a URL, yet the layout params below are still applied to the logo.
        if (!TextUtils.isEmpty(render.getIconUrl()))
            YYImageUtil.loadImage(getViewContext(), render.getIconUrl(), logo);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11.0F));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.setMarginEnd(0);
        logo.setLayoutParams(layoutParams);
        logo.setAdjustViewBounds(true);
    }

    @Override
    public int getLayoutId() {
        return render.getAdStyle();
    }

    @Override
    public int getTemplateLayoutId() {
        return render.getAdType2();
    }

    @Override
    public int getVideoStubLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
