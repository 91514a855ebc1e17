/*
 * Static helpers for a bottom popup on the reading screen. createPopup builds it from a layout
 * with a night mask that follows the read settings. showPopup anchors it to the bottom of a parent
 * while animating the host activity window's alpha down to 0.9, and dismissal animates it back to
 * 1. Every context passed in must be an Activity, because the alpha animation casts it.
 */
package com.evveza.adreader.ui.read;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;

public class PopupWindowHelper {
    /**
     * Acts only on a popup that is showing. The popup's own dismiss listener animates alpha back
     * as well, so two restore animations run here.
     */
    public static void dismissPopup(PopupWindow popupWindow, Context context){
        if(popupWindow != null && popupWindow.isShowing()){
            animateWindowAlpha(false,context);
            popupWindow.dismiss();
        }
    }

    /**
     * 创建PopupWindow
     *
     * @param context   上下文
     *
     * @return PopupWindow对象
     */
    public static PopupWindow createPopup(final Context context, AdRemoveCoverView.RemoveCoverCallback removeCallback) {
        // Because a non-null root is given, inflate attaches the layout to the FrameLayout and
        // returns that FrameLayout, so view is the container and the XML layout params are kept.
        ViewGroup contentView = new FrameLayout(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.module_fragment_bottom_sheet_read_award, contentView);
        ReadSettingInfo readSettings = ReadSettingManager.getInstance().getReadSettings();
        // Null settings count as day mode, which hides the mask.
        if (readSettings != null && readSettings.isNight()) {
            view.findViewById(R.id.read_award_mask).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.read_award_mask).setVisibility(View.GONE);
        }
        final PopupWindow mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);

        // 设置弹出窗体的背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Focusable and outside-touchable together, with the background drawable set, let a back
        // press or a touch outside dismiss the popup.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindowAlpha(context);
            }
        });
        return mPopupWindow;
    }

    private static void restoreWindowAlpha(Context context){
        animateWindowAlpha(false,context);
    }


    /**
     * @param isAlphaFlag true-窗口变暗
     */
    private static void animateWindowAlpha(boolean isAlphaFlag, Context context) {
        // A context that is not an Activity throws ClassCastException here.
        Window mWindow = ((Activity)context).getWindow();
        final WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        // The dim flag is set on every call and never cleared by this class.
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final ValueAnimator alphaChangeAnimator ;
        // true animates from 1 to 0.9 and false from 0.9 to 1, each over 200 ms. The start value
        // is fixed, so it ignores the window's current alpha.
        if(isAlphaFlag) {
            alphaChangeAnimator = ValueAnimator.ofFloat(1f, 0.9f);
        }else{
            alphaChangeAnimator = ValueAnimator.ofFloat(0.9f,1f);
        }
        alphaChangeAnimator.setDuration(200);
        alphaChangeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame writes into the same captured params object and reapplies it to the
                // window.
                float value = (float) animation.getAnimatedValue();
                mLayoutParams.alpha = value;
                mWindow.setAttributes(mLayoutParams);
            }
        });
        alphaChangeAnimator.start();
    }

    public static void showPopup(PopupWindow popupWindow,Context context,View parent){
        // A null popup, one already showing or a missing parent returns early, before any dimming
        // starts.
        if(popupWindow==null || popupWindow.isShowing() || parent  == null){
            return;
        }
        animateWindowAlpha(true,context);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
