/*
 * Sign-in ad view for AdRenderData. The base class drives it and takes the main and video layout
 * resources, the ad style and the ad type from these overrides. onInit adds logo handling after
 * the base initialisation has run.
 */
package app.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;

import ad.render2.AdRenderData;

public class SignInAdView extends com.evveza.sea.ad.partner.base.views.signin.BaseSignInAdView<AdRenderData> {

    public SignInAdView(Context context, AdRenderData renderData, SingleCallback callback) {
        super(context, renderData, callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_mix_sign_in;
    }

    @Override
    public void onInit() {
        super.onInit();

        // An empty or null logo URL skips only the image load; the layout params below are still
        // applied to the logo view.
        if (!TextUtils.isEmpty(adData.getLogoUrl())) {
            YYImageUtil.loadImage(getAdContext(), adData.getLogoUrl(), logo);
        }
        // Height is fixed at 11dp and width wraps content, so with adjustViewBounds the width
        // follows the image's aspect ratio.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                YYUtils.dp2px(11.0F));
        // Pins the logo to the bottom-end corner of its parent, with no end margin; the params
        // type assumes a FrameLayout parent.
        layoutParams.gravity = Gravity.END|Gravity.BOTTOM;
        layoutParams.setMarginEnd(0);
        logo.setLayoutParams(layoutParams);
        logo.setAdjustViewBounds(true);
    }

    @Override
    public int getAdStyle() {
        return adData.getAdStyle();
    }

    @Override
    public int getAdType() {
        // The ad type comes from getAdType2, not from any getAdType on the render data.
        return adData.getAdType2();
    }

    @Override
    public int getVideoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
