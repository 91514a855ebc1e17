/*
 * Supplies the resource ids that DualVerticalScreenAd needs to show a NativeAd2 in the dual
 * vertical screen layout; no other behavior is added here.
 */
package com.evveza.sea.ad.partner.mintegral.views.screen;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.DualVerticalScreenAd;

public class MintegralDualVerticalScreen extends DualVerticalScreenAd<NativeAd2> {
    public MintegralDualVerticalScreen(Context context, NativeAd2 render, SingleCallback adCallback) {
        super(context, render, adCallback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_screen_dual_vertical;
    }

    @Override
    public int getLayoutId() {
        // Only getLayoutType names a layout here; this method and getTemplateLayoutId return 0
        // instead of a resource id.
        return 0;
    }

    @Override
    public int getTemplateLayoutId() {
        return 0;
    }

    /**
     * getVideoStubLayoutId returns a layout resource id, matching the other Mintegral screen views.
     */
    @Override
    public int getVideoStubLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

}
