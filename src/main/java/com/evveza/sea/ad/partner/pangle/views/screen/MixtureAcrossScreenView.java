/*
 * Pangle resource ids for the mixture across screen ad over a native ad.
 */
package com.evveza.sea.ad.partner.pangle.views.screen;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;

/**
 * This class has the same simple name as the base class it extends, so the superclass is written
 * with its full package name.
 */
public class MixtureAcrossScreenView extends com.evveza.sea.ad.partner.base.views.screen.MixtureAcrossScreenView<NativeAd2> {
    public MixtureAcrossScreenView(Context context, NativeAd2 ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_screen_mixture_across;
    }

    @Override
    public int getLayoutId() {
        // The same icon and logo mipmaps as the other Pangle screen views, with only the layout
        // type differing.
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getTemplateLayoutId() {
        return R.mipmap.yyad_logo_com_tt_high;
    }

    @Override
    public int getVideoStubLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
