/*
 * Shows a NativeAd2 in the highlight screen layout. When the slot's shakeMode is non-zero, it also
 * reveals a shake view and tip and adds both to clickViews. onBind looks the two views up and
 * onInit uses them, so onBind must run first.
 */
package com.evveza.sea.ad.partner.mintegral.views.screen;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.MixScreenHighLightView;
import com.evveza.sea.ad.reader.view.ShakeViewWithoutSensor;

public class MintegralHighLightScreen extends MixScreenHighLightView<NativeAd2> {

    /**
     * Null until onBind runs; onInit dereferences it only when shakeMode is non-zero.
     */
    ShakeViewWithoutSensor shakeView;
    TextView shakeTip;


    public MintegralHighLightScreen(Context context, NativeAd2 render, SingleCallback adCallback) {
        super(context, render, adCallback);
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
        // 判断是否需要摇一摇引导
        int shakeAway = render.getAdInfo().getAdConfig().slot.content.shakeMode;
        // A shakeMode of 0 leaves both views at their layout visibility and outside clickViews;
        // any other value, such as 1, shows them and adds them.
        if (shakeAway == 0) {
            return;
        }
        shakeView.setVisibility(View.VISIBLE);
        shakeTip.setVisibility(View.VISIBLE);
        clickViews.add(shakeView);
        clickViews.add(shakeTip);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTemplateLayoutId() {
        return 0;
    }

    @Override
    public int getVideoStubLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }


}
