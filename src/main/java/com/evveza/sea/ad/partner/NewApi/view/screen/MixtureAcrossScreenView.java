/*
 * Wires the NewApi render data into the mixed interstitial base in the same way as the
 * dual-vertical view. It uses fixed outer and video stub layouts, reads the inner layout and
 * template ids per ad from the render data, and loads an icon logo after the base setup.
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
import ad.render2.AdRenderData;

/**
 * NewApi 混合插屏
 */
public class MixtureAcrossScreenView extends com.evveza.sea.ad.partner.base.views.screen.MixtureAcrossScreenView<AdRenderData> {
    public MixtureAcrossScreenView(Context context, AdRenderData adData, SingleCallback callback) {
        super(context, adData, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_screen_mixture_across;
    }

    @Override
    public void onInit() {
        super.onInit();
        if (!TextUtils.isEmpty(render.getIconUrl()))
            YYImageUtil.loadImage(getViewContext(), render.getIconUrl(), logo);

        // Height is 11dp converted to pixels and width wraps content. setAdjustViewBounds below
        // lets the image keep its aspect ratio within that height, anchored bottom-end with no end
        // margin.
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
