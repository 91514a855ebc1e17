/*
 * Supplies Pangle-specific resource ids for the dual across screen ad view over a native ad. The
 * base screen view does the binding and calls these getters for its layout, icon, logo and video
 * stub.
 */
package com.evveza.sea.ad.partner.pangle.views.screen;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.BaseScreenAdView;

public class DualAcrossScreenView extends BaseScreenAdView<NativeAd2> {
    public DualAcrossScreenView(Context context, NativeAd2 ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        // Only this layout differs from the other Pangle screen views; the three other ids match
        // theirs.
        return R.layout.ad_mix_screen_dual_across;
    }

    @Override
    public int getLayoutId() {
        // Despite their names, getLayoutId and getTemplateLayoutId return mipmap icon ids, and
        // getVideoStubLayoutId returns a layout id.
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getTemplateLayoutId() {
        return R.mipmap.yyad_logo_com_tt_high;
    }

    /**
     * The same video stub layout returned by most of the sibling Pangle screen views.
     */
    @Override
    public int getVideoStubLayoutId() { return R.layout.ad_mix_video_height_wrap_layout; }

}
