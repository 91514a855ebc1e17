/*
 * Dual-style mix banner built on DualMixBanner for one AdRenderData. It fixes the outer layout and
 * video stub resources, and takes the layout and template ids from the render data's ad style and
 * second ad type. After the base init it restyles the logo view.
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
import com.evveza.sea.ad.partner.base.views.banner.DualMixBanner;

public class MixBannerDualAd extends DualMixBanner<AdRenderData> {
    public MixBannerDualAd(Context context, AdRenderData render, SingleCallback callback) {
        super(context, render, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_banner_dual;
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

    /**
     * Runs after the base init so that logoView already exists.
     */
    @Override
    public void onInit() {
        super.onInit();
        // An empty second icon URL only skips the image load; the size and placement below are
        // still applied.
        if (!TextUtils.isEmpty(render.getIconUrl2())) {
            YYImageUtil.loadImage(getViewContext(), render.getIconUrl2(), logoView);
        }
        // Wrap width with a fixed 11dp height, together with adjustViewBounds, lets the logo scale
        // to that height and keep its aspect ratio. It is pinned to the bottom-end corner with no
        // end margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11.0F));
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        lp.setMarginEnd(0);
        logoView.setLayoutParams(lp);
        logoView.setAdjustViewBounds(true);
    }
}
