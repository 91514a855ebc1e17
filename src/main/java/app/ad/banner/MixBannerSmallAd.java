/*
 * Image mix banner for an AdRenderData with a fixed outer layout. It returns 0 for both the layout
 * and template ids, and after the base init it loads the second icon into the logo view and pins
 * that view bottom-end.
 */
package app.ad.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import ad.render2.AdRenderData;

import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.banner.ImageMixBanner;

public class MixBannerSmallAd extends ImageMixBanner<AdRenderData> {
    public MixBannerSmallAd(Context context, AdRenderData render, SingleCallback callback) {
        super(context, render, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_banner_203;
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
    public void onInit() {
        // The base init runs first, so the icon load and layout params below are applied on top of
        // whatever it set.
        super.onInit();
        if (!TextUtils.isEmpty(render.getIconUrl2())) {
            YYImageUtil.loadImage(getViewContext(), render.getIconUrl2(), logoView);
        }
        // A fixed 11dp height with wrap width and adjustViewBounds keeps the logo's aspect ratio
        // at that height.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11.0F));
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        lp.setMarginEnd(0);
        logoView.setLayoutParams(lp);
        logoView.setAdjustViewBounds(true);
    }
}
