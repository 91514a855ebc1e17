/*
 * Sizes the root view of a mixed splash according to the ad's layout code before it is shown. It
 * opens the ad's intent by starting the target and closing the current activity.
 */
package com.evveza.sea.ad.partner.base.views.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.response.splash.SplashAdapter;
import com.evveza.sea.ad.base.view.splash.BaseSplashView;
import com.evveza.sea.ad.base.view.splash.SplashViewListener;

public class SplashMixView<T extends SplashAdapter> extends BaseSplashView<T> {
    public SplashMixView(Context context, T splashView, SplashViewListener splashViewListener) {
        super(context, splashView, splashViewListener);
    }

    @Override
    public int getLayoutType() {
        return R.layout.yyad_splash_mix;
    }

    @Override
    public void onBind() {
        // Layout 101 keeps the layout file's own size.
        if (adData.getLayout() == 101) {
            return;
        }
        int height = YYScreenUtil.getHeight(getViewContext());
        int width = YYScreenUtil.getWidth(getViewContext());
        int rDp = YYUtils.dp2px(60);
        // Layout 408 gets a centred box of 90% of the width and 85% of the height, e.g. 1080 x
        // 2400 becomes 972 x 2040.
        if (adData.getLayout() == 408) {
            int rateWidth = (int) (width * 0.9f);
            int rateHeight = (int) (height * 0.85f);
            FrameLayout.LayoutParams rateParam = new FrameLayout.LayoutParams(rateWidth, rateHeight);
            rateParam.gravity = Gravity.CENTER;
            rootView.setLayoutParams(rateParam);
        } else {
            // The status bar is counted only while it is visible; the cast needs an Activity
            // context.
            int statusBarHeight = Util.App.isStatusBarVisible((Activity) getViewContext()) ? Util.App.getStatusBarHeight() : 0;
            int screenHeight = height + statusBarHeight;
            int showHeight = (int) (screenHeight * 0.78f);
            // 78% of the full height is applied only if it is at least 75% of the usable height
            // and at least 400dp. For example, a height of 2340 plus a 60-pixel bar gives 1872,
            // which is above 1755 and above 1200 at 3x, so the root becomes full width by 1872
            // pixels. Otherwise the layout keeps its own size.
            if (showHeight < height * 0.75f || showHeight < YYUtils.dp2px(getViewContext(), 400)) {
            } else {
                layoutHeight = showHeight;
                FrameLayout.LayoutParams paramsHorizontal = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
                rootView.setLayoutParams(paramsHorizontal);
            }
    
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void handleSplashIntent(Intent intent, Activity context) {
        context.startActivity(intent);
        context.finish();
    }
}
