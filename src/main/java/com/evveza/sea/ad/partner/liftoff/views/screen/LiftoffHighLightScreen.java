/*
 * Liftoff high-light screen ad built on MixScreenHighLightView that supplies its layout, logo and
 * video stub. It adds an optional shake widget and a tip text, which become extra click targets
 * when the slot's shake switch is on.
 */
package com.evveza.sea.ad.partner.liftoff.views.screen;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.MixScreenHighLightView;
import com.evveza.sea.ad.reader.view.ShakeViewWithoutSensor;

public class LiftoffHighLightScreen extends MixScreenHighLightView<NativeAd2> {
    ShakeViewWithoutSensor shakeView;
    TextView tipView;
    public LiftoffHighLightScreen(Context context, NativeAd2 ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_liftoff_screen_high_light;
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

    @Override
    public void onBind() {
        super.onBind();
        // Both views are looked up after the superclass bind. onInit dereferences them when the
        // shake switch is on, so they must already be found here.
        shakeView = (ShakeViewWithoutSensor) findView(R.id.ad_mix_screen_high_light_shake_view);
        tipView = (TextView) findView(R.id.ad_mix_screen_high_light_shake_tip);
    }

    @Override
    public void onInit() {
        super.onInit();
        // A shakeSwitch of 0 leaves both views as the layout defines them and keeps them out of
        // clickViews; any other value shows them and adds them as click targets.
        if (render.getAdInfo().getAdConfig().slot.content.shakeSwitch == 0) {
            return;
        }
        shakeView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        clickViews.add(shakeView);
        clickViews.add(tipView);
    }
}
