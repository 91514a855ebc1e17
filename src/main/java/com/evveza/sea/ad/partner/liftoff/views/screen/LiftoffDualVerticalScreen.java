/*
 * Liftoff variant of the dual-vertical screen ad that only supplies resources: the dual-vertical
 * screen layout as the layout type, the Liftoff logo mipmap as the template id, a wrap-height
 * video stub and 0 from getLayoutId. Everything else comes from DualVerticalScreenAd.
 */
package com.evveza.sea.ad.partner.liftoff.views.screen;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.DualVerticalScreenAd;

public class LiftoffDualVerticalScreen extends DualVerticalScreenAd<NativeAd2> {
    public LiftoffDualVerticalScreen(Context context, NativeAd2 ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_liftoff_screen_dual_vertical;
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
