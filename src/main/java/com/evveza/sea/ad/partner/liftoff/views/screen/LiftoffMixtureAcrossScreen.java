/*
 * Liftoff variant of the mixture-across screen view that only supplies resources: the
 * mixture-across screen layout as the layout type, the Liftoff logo mipmap as the template id, a
 * wrap-height video stub and 0 from getLayoutId. Rendering is left to MixtureAcrossScreenView.
 */
package com.evveza.sea.ad.partner.liftoff.views.screen;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.MixtureAcrossScreenView;

public class LiftoffMixtureAcrossScreen extends MixtureAcrossScreenView<NativeAd2> {
    public LiftoffMixtureAcrossScreen(Context context, NativeAd2 ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_liftoff_screen_mixture_across;
    }

    @Override
    public int getTemplateLayoutId() {
        return R.mipmap.yyad_logo_common_liftoff;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getVideoStubLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
