/*
 * Liftoff variant of the base screen ad view that only supplies resources: the dual-across screen
 * layout as the layout type, the Liftoff logo mipmap as the template id, a wrap-height video stub
 * and 0 from getLayoutId. Binding and display are left to BaseScreenAdView.
 */
package com.evveza.sea.ad.partner.liftoff.views.screen;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.BaseScreenAdView;

public class LiftoffDualAcrossScreen extends BaseScreenAdView<NativeAd2> {
    public LiftoffDualAcrossScreen(Context context, NativeAd2 ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_liftoff_screen_dual_across;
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
