/*
 * Presents the fourth commerce screen style on ScreenViewBaseW from layout
 * ad_mix_screen_commerce_style4. onBind, after the base binding, finds the shake animation view
 * and tip. onInit loads the logo when a URL is given and anchors it bottom-end at 11dp high. When
 * the render data enables shake, onInit shows the shake group, view and tip and adds them to the
 * click views. Calling onInit before onBind would leave the shake fields null when shake is
 * enabled.
 */
package com.evveza.sea.ad.partner.NewApi.view.screen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.views.screen.ScreenViewBaseW;
import com.evveza.sea.ad.reader.view.ShakeViewWithoutSensor;

import ad.render2.AdRenderData;

public class CommerceStyle4ScreenView extends ScreenViewBaseW<AdRenderData> {

    ShakeViewWithoutSensor shakeView;
    TextView shakeTip;
    /**
     * Only onInit sets this, to true, and only when shake is enabled.
     */
    boolean shakeActive = false;

    public CommerceStyle4ScreenView(Context context, AdRenderData adRenderData, SingleCallback callback) {
        super(context, adRenderData, callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_mix_screen_commerce_style4;
    }

    @Override
    public void onBind() {
        super.onBind();
        shakeView = (ShakeViewWithoutSensor) findView(R.id.ad_mix_screen_commerce_style4_shake_view);
        shakeTip = (TextView) findView(R.id.ad_mix_screen_commerce_style4_shake_tip);
    }

    @Override
    public void onInit() {
        super.onInit();
        if (!TextUtils.isEmpty(render.getLogoUrl())) {
            YYImageUtil.loadImage(getViewContext(), render.getLogoUrl(), logoView);
        }

        // The logo's height is fixed at 11dp; its width wraps and, with adjusted bounds, scales
        // with the image's aspect ratio.
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11.0F));
        logoParams.gravity = Gravity.BOTTOM | Gravity.END;
        logoParams.setMarginEnd(0);
        logoView.setLayoutParams(logoParams);
        logoView.setAdjustViewBounds(true);

        // Leaving early here means the shake widgets are neither shown nor added to clickViews.
        if (!render.isShakeEnabled()) {
            return;
        }

        shakeActive = true;
        shakeGroup.setVisibility(View.VISIBLE);
        shakeView.setVisibility(View.VISIBLE);
        shakeTip.setVisibility(View.VISIBLE);
        clickViews.add(shakeGroup);
        clickViews.add(shakeView);
        clickViews.add(shakeTip);
    }

    @Override
    public int getAdType() {
        return render.getAdType2();
    }

    @Override
    public int getAdStyle() {
        return render.getAdStyle();
    }

    @Override
    public int getVideoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
