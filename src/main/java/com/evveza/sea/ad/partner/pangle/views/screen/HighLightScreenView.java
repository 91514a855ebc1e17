/*
 * Pangle highlight screen ad view that can add a shake prompt. onBind looks up the shake view and
 * its tip in the inflated layout. When the slot's shake switch is nonzero, onInit makes both
 * visible and adds them to the click views. onBind must run before onInit, because onInit
 * dereferences both fields. The remaining overrides only supply resource ids.
 */
package com.evveza.sea.ad.partner.pangle.views.screen;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.MixScreenHighLightView;
import com.evveza.sea.ad.reader.view.ShakeViewWithoutSensor;

public class HighLightScreenView extends MixScreenHighLightView<NativeAd2> {

    /**
     * Assigned in onBind and null until then.
     */
    ShakeViewWithoutSensor shakeView;
    TextView shakeTip;

    public HighLightScreenView(Context context, NativeAd2 ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_screen_high_light;
    }

    @Override
    public void onBind() {
        super.onBind();
        shakeView = (ShakeViewWithoutSensor) findView(R.id.ad_mix_screen_high_light_shake_view);
        shakeTip = (TextView) findView(R.id.ad_mix_screen_high_light_shake_tip);
    }

    @Override
    public void onInit() {
        super.onInit();
        // A shake switch of 0 leaves both views at the visibility the layout gives them and keeps
        // them out of clickViews. Any other value, such as 1, turns them on.
        if (render.getAdInfo().getAdConfig().slot.content.shakeSwitch == 0) {
            return;
        }
        shakeView.setVisibility(View.VISIBLE);
        shakeTip.setVisibility(View.VISIBLE);
        // Both views join the base class's clickViews list next to its own click targets.
        clickViews.add(shakeView);
        clickViews.add(shakeTip);
    }

    @Override
    public int getLayoutId() {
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
