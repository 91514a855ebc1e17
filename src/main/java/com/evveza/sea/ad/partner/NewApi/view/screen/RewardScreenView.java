/*
 * Shows a local reward card from layout yyad_local_screen_reward: a background image, a darkening
 * mask and a text line. onBind gives the root a full-width, 251dp-high frame and registers the
 * mask, text and root as click views. onInit fills the text from the description and uses the
 * render data's ad-style value as the background drawable resource. bindAdResponse hands the root
 * and the collected view lists to the render data, and applyTheme tints the mask according to the
 * theme number.
 */
package com.evveza.sea.ad.partner.NewApi.view.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.common.YYUtils;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.view.single.AdSingleView;
import com.evveza.sea.ad.base.view.single.SingleCallback;

import ad.render2.AdRenderData;

public class RewardScreenView<T extends AdRenderData> extends AdSingleView<T> {

    View maskView;
    AppCompatTextView rewardText;
    AppCompatImageView bgImageView;

    public RewardScreenView(Context context, T adRenderData, SingleCallback callback) {
        super(context, adRenderData, callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yyad_local_screen_reward;
    }

    @Override
    public void onBind() {
        bgImageView = (AppCompatImageView) findView(R.id.yyad_screen_reward_bg);
        maskView = findView(R.id.yyad_screen_reward_mask);
        rewardText = (AppCompatTextView) findView(R.id.yyad_screen_reward_text);
        // The 251dp height is converted to pixels for the current density, so the card keeps the
        // same physical size across screens.
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, YYUtils.dip2px(getViewContext(), 251.0F)));
        clickViews.add(maskView);
        clickViews.add(rewardText);
        clickViews.add(rootView);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onInit() {
        rewardText.setText(render.getDescription());
        // getAdStyle() is used here as a drawable resource id, so it must hold a valid resource.
        bgImageView.setImageResource(render.getAdStyle());
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getAdStyle() {
        return 0;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public int getVideoLayoutId() {
        return 0;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // Null is passed for the two arguments between the root and the click views.
        render.bindViews(rootView, null, null, clickViews, exposeViews, downloadViews, listener);
    }

    @Override
    public void applyTheme(int theme) {
        if (maskView != null) {
            // Theme 6 gives a 50% black mask, theme 5 a 20% one, and any other value a fully clear
            // mask; before onBind sets maskView, nothing happens.
            if (theme == 6) {
                maskView.setBackgroundColor(maskView.getResources().getColor(R.color.common_50_percent_black));
            } else if (theme == 5) {
                maskView.setBackgroundColor(maskView.getResources().getColor(R.color.common_20_percent_black));
            } else {
                maskView.setBackgroundColor(maskView.getResources().getColor(R.color.common_0_percent_black));
            }
        }
    }
}
