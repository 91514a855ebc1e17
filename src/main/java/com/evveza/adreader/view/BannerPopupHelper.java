/*
 * Builds and shows the reader's ad-removal popups and dims the host activity while one is up. Both
 * factories inflate the same banner layout, bind its AdRemoveCoverView to a callback, and install
 * a dismiss listener that undims the window. showWithCover then refreshes the cover's buttons from
 * the ad configuration and shows the popup at one of two positions. Dimming works by animating the
 * activity window's alpha, so every context passed in must be an Activity.
 */
package com.evveza.adreader.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evveza.adreader.R;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.bean.read.ReadAdConfig;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;

public class BannerPopupHelper {
    /**
     * Undims first and then dismisses. A null or already hidden popup is ignored, so a second call
     * does nothing.
     */
    public static void dismissWithDim(PopupWindow popupWindow, Context context) {
        if (popupWindow!=null&&popupWindow.isShowing()) {
            dimBackground(false,context);
            popupWindow.dismiss();
        }
    }

    /**
     * The popup is focusable and outside-touchable and has a transparent background, so a tap
     * outside or the back key closes it. Its dismiss listener then restores the window alpha.
     */
    public static PopupWindow createBottomBannerPopup(Context context, AdRemoveCoverView.RemoveCoverCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layoutView = new LinearLayout(context);
        View popupView = inflater.inflate(R.layout.read_bottom_banner_pop, layoutView);
        AdRemoveCoverView coverView = popupView.findViewById(R.id.native_ad_remove);
        coverView.setCallback(callback, 3);
        PopupWindow pop = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.chapter_remove_popwindow_anim_style);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(() -> onBannerDismiss(context));
        return pop;
    }

    /**
     * Built the same way as the bottom banner popup, but it passes 5 to the cover callback and
     * uses the time popup animation. Separately, showWithCover treats a popDirection of 5 as the
     * bottom-right placement.
     */
    public static PopupWindow createTimePopup(Context context,AdRemoveCoverView.RemoveCoverCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layoutView = new LinearLayout(context);
        View popupView = inflater.inflate(R.layout.read_bottom_banner_pop, layoutView);
        AdRemoveCoverView coverView = popupView.findViewById(R.id.native_ad_remove);
        coverView.setCallback(callback, 5);
        PopupWindow pop = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.timepopwindow_anim_style);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(() -> onTimeDismiss(context));
        return pop;
    }

    private static void onBannerDismiss(Context activity) {
        dimBackground(false,activity);

    }

    private static void onTimeDismiss(Context activity) {
        dimBackground(false,activity);
    }

    /**
     * Runs on each animation frame. It writes the current animated value into the shared
     * LayoutParams and reapplies them, because changing lp alone does not update the window.
     */
    private static void applyAnimatedAlpha(WindowManager.LayoutParams lp, Window window, ValueAnimator animation) {
        lp.alpha = (float) animation.getAnimatedValue();
        window.setAttributes(lp);
    }

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException.
     * FLAG_DIM_BEHIND is set on every call, undim included. The visible fade comes from animating
     * the window alpha between 1 and 0.9 over 200 ms, so a dim reads about 0.95 halfway through.
     */
    private static void dimBackground(boolean dim,Context activity) {
        Window window = ((Activity) activity).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ValueAnimator animator;
        if (dim)
            animator = ValueAnimator.ofFloat(1f, 0.9f);
        else
            animator = ValueAnimator.ofFloat(0.9f, 1f);
        animator.setDuration(200);
        // The same lp object is mutated on every frame, so the last frame leaves alpha at the end
        // value.
        animator.addUpdateListener(animation -> applyAnimatedAlpha(lp, window, animation));
        animator.start();
    }

    /**
     * Does nothing if the popup is null or already showing, so it never starts a second dim.
     * Before showing, it refreshes the cover's buttons from adConfig, from the VIP state, and from
     * whether the ad controller reports both hasAd and canShowAd for id 14.
     */
    public static void showWithCover(PopupWindow popupWindow, ReadAdConfig adConfig, boolean isVip, Context context, int popDirection, View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            dimBackground(true,context);
            View popupView =  popupWindow.getContentView();
            AdRemoveCoverView coverView = popupView.findViewById(R.id.native_ad_remove);
            boolean hasAd = AdDisplayController.getInstance().hasAd(14) && AdDisplayController.getInstance().canShowAd(14);
            coverView.updateButtons(adConfig, hasAd, isVip);
            // A popDirection of 5 pins the popup 10dp from the right and 79dp from the bottom of
            // the window. Any other value needs a non-null view and places the popup 20dp from the
            // left, just below that view. For example, a view at screen y 300 with height 48 gives
            // y 348.
            if (popDirection == 5) {
                popupWindow.showAtLocation(popupWindow.getContentView(), Gravity.BOTTOM | Gravity.RIGHT, Util.Size.dp2px(10), Util.Size.dp2px(79));
            } else {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, Util.Size.dp2px(20), location[1] + view.getHeight());
            }
        }
    }
}
