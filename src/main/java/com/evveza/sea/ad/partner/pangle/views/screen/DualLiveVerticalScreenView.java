/*
 * Supplies Pangle resource ids to the live screen base view for a dual live vertical layout. The
 * view is built over slot data rather than a native ad object.
 */
package com.evveza.sea.ad.partner.pangle.views.screen;

import android.content.Context;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.LiveScreenAdView;

import app.ad.render.AdSlotData;

public class DualLiveVerticalScreenView extends LiveScreenAdView<AdSlotData> {
    public DualLiveVerticalScreenView(Context context, AdSlotData ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_screen_dual_live_vertical;
    }

    @Override
    public int getLayoutId() {
        // The same mipmap icon id as the other Pangle screen views, not a layout.
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getTemplateLayoutId() {
        return R.mipmap.yyad_logo_com_tt_high;
    }

    @Override
    public int getVideoStubLayoutId() {
        // LiveScreenView returns 0 here, but this live variant names a video stub layout.
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
