/*
 * Gives the dual vertical base screen ad the Pangle layout, icon, logo and video stub ids for a
 * native ad. All binding stays in the base class.
 */
package com.evveza.sea.ad.partner.pangle.views.screen;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.DualVerticalScreenAd;

public class DualVerticalScreenView extends DualVerticalScreenAd<NativeAd2> {
    public DualVerticalScreenView(Context context, NativeAd2 ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        // This is the only value that sets this view apart from the other Pangle screen views.
        return R.layout.ad_mix_screen_dual_vertical;
    }

    @Override
    public int getLayoutId() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getTemplateLayoutId() {
        // The logo mipmap shared by the Pangle screen views.
        return R.mipmap.yyad_logo_com_tt_high;
    }

    @Override
    public int getVideoStubLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
