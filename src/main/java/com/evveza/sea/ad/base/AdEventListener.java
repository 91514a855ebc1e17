package com.evveza.sea.ad.base;

import android.content.Context;

import com.evveza.sea.ad.base.response.fullscreen.FullScreenLoader;
import com.evveza.sea.ad.base.response.insert.InsertLoader;
import com.evveza.sea.ad.base.response.render.NativeLoader;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import com.evveza.sea.ad.base.response.splash.SplashLoader;
import com.evveza.sea.ad.base.response.template.TemplateLoader;

import app.ad.callback.AdCallback;
import app.ad.info.AdRequest2;

/**
 * 广告事件
 */
public interface AdEventListener {

    /**
     * Callbacks the ad layer raises across an ad's life; each passes the originating AdRequest2
     * and the loader for that ad format.
     */
    void onAdEvent(Context context, AdRequest2 adRequest2, AdCallback callback);

    /**
     * Checked before a template ad is shown; returning false should stop the show.
     */
    boolean canShowTemplate(AdRequest2 adRequest2, TemplateLoader templateLoader);

    /**
     * Checked before a template ad is rendered, separately from the show check.
     */
    boolean canRenderTemplate(AdRequest2 adRequest2, TemplateLoader templateLoader);

    void onRenderSuccess(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader);

    void onRenderFail(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader);

    void onSplashShow(Context context, AdRequest2 adRequest2, SplashLoader splashLoader);

    void onFullscreenShow(Context context, AdRequest2 adRequest2, FullScreenLoader fullscreenLoader);

    /**
     * The loader parameter is named fullscreenLoader but carries an InsertLoader.
     */
    void onInsertShow(Context context, AdRequest2 adRequest2, InsertLoader fullscreenLoader);

    void onRenderShow(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader);

    void onTemplateShow(Context context, AdRequest2 adRequest2, TemplateLoader templateLoader);

    void onRenderClick(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader);

    void onTemplateClick(Context context, AdRequest2 adRequest2, TemplateLoader templateLoader);

    void onRenderDismiss(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader);

    void onTemplateClose(Context context, AdRequest2 adRequest2, TemplateLoader templateLoader);

    void onRenderSkip(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader);

    void onRenderComplete(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader);

    void onRenderError(Context context, AdRequest2 adRequest2, NativeLoader nativeLoader);

    /**
     * Reward callbacks are only defined for RewardLoader; other formats report through the render
     * and template events.
     */
    void onRewardVerify(Context context, AdRequest2 adRequest2, RewardLoader rewardLoader);

    void onRewardClose(Context context, AdRequest2 adRequest2, RewardLoader rewardLoader);
}
