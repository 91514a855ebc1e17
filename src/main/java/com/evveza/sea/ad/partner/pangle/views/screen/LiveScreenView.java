/*
 * Pangle live screen ad view over slot data, with an optional shake prompt. onBind finds the shake
 * view and tip in the live layout. onInit shows them and adds them to the click views only when
 * the slot's shake switch is nonzero, so onBind has to run first. It returns 0 for the video stub,
 * unlike the other Pangle screen views.
 */
package com.evveza.sea.ad.partner.pangle.views.screen;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.MixScreenLiveView;
import com.evveza.sea.ad.reader.view.ShakeViewWithoutSensor;

import app.ad.render.AdSlotData;

public class LiveScreenView extends MixScreenLiveView<AdSlotData> {

    /**
     * Found by id in onBind and null before it runs.
     */
    ShakeViewWithoutSensor shakeView;
    TextView shakeTip;
    public LiveScreenView(Context context, AdSlotData ad, SingleCallback callback) {
        super(context, ad, callback);
    }

    @Override
    public int getLayoutType() {
        return R.layout.ad_mix_screen_live;
    }

    @Override
    public void onBind() {
        super.onBind();
        shakeView = (ShakeViewWithoutSensor) findView(R.id.ad_mix_screen_live_shake_view);
        shakeTip = (TextView) findView(R.id.ad_mix_screen_live_shake_tip);
    }

    @Override
    public void onInit() {
        super.onInit();
        // With shakeSwitch 0 the method returns right after the base setup; with 1 both views
        // appear and become click targets.
        if (render.getAdInfo().getAdConfig().slot.content.shakeSwitch == 0) {
            return;
        }
        shakeView.setVisibility(View.VISIBLE);
        shakeTip.setVisibility(View.VISIBLE);
        // Added only after being made visible.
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
        // 0 is not a valid Android resource id, so no video stub layout is named for this view.
        return 0;
    }
}
