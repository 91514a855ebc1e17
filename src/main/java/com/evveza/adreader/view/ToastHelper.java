/*
 * Static helpers that inflate a custom layout into a Toast centered on the screen, for coin or
 * cash rewards, VIP notices, plain text, an icon plus text, and two lines. Most of them return
 * silently when given a BaseActivity that is not running. They otherwise build the toast with the
 * application context, and several pick night-mode or skin colors from ReadSettingManager's
 * current settings. On API 25 (N_MR1), every toast passes through hookToastHandler before show()
 * so that a BadTokenException during display is caught. Each builder runs inside a try/catch, so
 * any failure only prints a stack trace and no toast appears.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.common.YYLog;
import com.evveza.common.util.LanguageUtil;

import java.lang.reflect.Field;

public class ToastHelper {

    /**
     * type 1 picks coin icons and type 2 formats num as cash; any other value formats like a coin
     * but uses the cash icons. showTime goes straight to Toast.setDuration.
     */
    public static void showCoinToast(Context context, int num, String tips, int type, int showTime) {
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            // A BaseActivity that is no longer running gets no toast at all.
            if (!((BaseActivity) context).isRunning) {
                return;
            }
            // show的时候撤销和带回toast的activity解绑关系
            context = context.getApplicationContext();
        }
        try {
            View layout = LayoutInflater.from(context).inflate(R.layout.toast_read_get_coin, null);
            ImageView toast_image = (ImageView) layout.findViewById(R.id.iv_coin_icon);
            TextView gold_num = (TextView) layout.findViewById(R.id.tv_coin_num);

            TextView tv_toast_tips = (TextView) layout.findViewById(R.id.tv_tips);
            tv_toast_tips.getLayoutParams().width = DensityUtil.dpToPx(146);
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            // With no settings available, the layout's default icon and text colors are kept.
            if (null != readSettingInfo) {
                if (readSettingInfo.isNight()) {
                    ViewGroup linearLayout = layout.findViewById(R.id.toast_coin_root);
                    linearLayout.setBackgroundResource(R.drawable.dlg_bg_shadow_night_10);
                    if (type == 1) {
                        toast_image.setImageResource(R.drawable.icon_toast_coin_night);
                    } else {
                        toast_image.setImageResource(R.mipmap.icon_toast_cash_night);
                    }
                    gold_num.setTextColor(context.getResources().getColor(R.color.color_8a5b00));
                    tv_toast_tips.setTextColor(context.getResources().getColor(R.color.color_8e8e8e));
                } else {
                    // A day-mode skin value of 5 selects the brown and gray icon set and the
                    // color_d5900d amount color; any other skin uses the normal set.
                    if (readSettingInfo.getSkin() == 5) {
                        if (type == 1) {
                            toast_image.setImageResource(R.drawable.icon_toast_coin_brown);
                        } else {
                            toast_image.setImageResource(R.mipmap.icon_toast_cash_gray);
                        }
                        gold_num.setTextColor(context.getResources().getColor(R.color.color_d5900d));
                    } else {
                        if (type == 1) {
                            toast_image.setImageResource(R.drawable.icon_toast_coin_normal);
                        } else {
                            toast_image.setImageResource(R.mipmap.icon_toast_cash);
                        }
                        gold_num.setTextColor(context.getResources().getColor(R.color.color_ffbd3e));
                    }
                }
            }
            if (type == 2) {
                // num is treated as hundredths: 1234 becomes 12.34 and 5 becomes 0.05.
                // String.format uses the default locale, so the decimal separator follows it.
                float realNum = ((float) num) / 100;
                String cash_amount = String.format("%.2f", realNum);
                gold_num.setText(context.getString(R.string.toast_cash_num, cash_amount));
                YYLog.logE("readTimeTask","  toast 现金 == "+num+"    amount == "+realNum+"    cash_amount == "+cash_amount);
            } else {
                gold_num.setText(context.getString(R.string.toast_coin_num, num + ""));
            }
            tv_toast_tips.setText(tips);

            Toast toast = new Toast(context);
            // The internal handler is wrapped only on API level 25 and before show(), so the
            // wrapped handler is in place when the toast is displayed.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                hookToastHandler(toast);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(showTime);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same running check and context switch as the coin toast; the headline is a fixed string and
     * only the tips text comes from the caller.
     */
    public static void showVipReceivedToast(Context context, int showTime, String tips) {
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).isRunning) {
                return;
            }
            // show的时候撤销和带回toast的activity解绑关系
            context = context.getApplicationContext();
        }
        try {
            View layout = LayoutInflater.from(context).inflate(R.layout.toast_read_get_vip, null);

            TextView gold_num = (TextView) layout.findViewById(R.id.tv_vip_num);
            gold_num.getLayoutParams().width = DensityUtil.dpToPx(146);
            gold_num.setText("领取成功");
            TextView tv_toast_tips = (TextView) layout.findViewById(R.id.tv_tips);
            tv_toast_tips.setText(tips);

            Toast toast = new Toast(context);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                hookToastHandler(toast);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(showTime);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the string with the given context and then delegates, so the running check and the
     * switch to the application context happen in showToast.
     */
    public static void showToastFromRes(Context context, @StringRes int toastResId, int showTime) {
        if (context == null) {
            return;
        }
        String showText = context.getResources().getString(toastResId);
        showToast(context, showText, showTime);
    }


    public static void showToast(Context context, String showText, int showTime) {
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).isRunning) {
                return;
            }
        }
        // After the running check, the application context is used for every caller, whatever
        // Context type was passed in.
        context = EvveZaApplication.getContext();
        try {
            View layout = LayoutInflater.from(context).inflate(R.layout.module_view_toast, null);
            TextView toast_message = (TextView) layout.findViewById(R.id.module_view_toast_message);
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            // Night mode gets the night background with text color 0xff666666; otherwise the text
            // color is 0xffffffff on the layout's default background.
            if (null != readSettingInfo && readSettingInfo.isNight()) {
                ViewGroup linearLayout = layout.findViewById(R.id.module_view_toast_root);
                linearLayout.setBackgroundResource(R.drawable.dlg_bg_shadow_night_10);
                toast_message.setTextColor(0xff666666);
            } else {
                toast_message.setTextColor(0xffffffff);
            }
            // The text passes through LanguageUtil.getRealStr before display, which showAppToast
            // does not do.
            toast_message.setText(LanguageUtil.getRealStr(showText));
            Toast toast = new Toast(context);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                hookToastHandler(toast);
            }

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(showTime);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A toast with an icon (loaded from the icon URL a web page gives) and one line of text, on the
     * icon toast layout.
     */
    public static void showIconToast(Context context, String msg, String icon, int showTime) {
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).isRunning) {
                return;
            }
            // Unlike showToast, only BaseActivity contexts are switched; other Context types are
            // used as passed.
            context = context.getApplicationContext();
        }
        try {
            // Reuses the coin layout with the tips line hidden, so the coin amount view carries
            // the message.
            View layout = LayoutInflater.from(context).inflate(R.layout.toast_read_get_coin, null);
            ImageView toast_image = (ImageView) layout.findViewById(R.id.iv_coin_icon);
            TextView toast_message = (TextView) layout.findViewById(R.id.tv_coin_num);
            layout.findViewById(R.id.tv_tips).setVisibility(View.GONE);
            // Glide loads the icon asynchronously into the toast's ImageView; a null or empty icon
            // leaves the layout's default image.
            if (!TextUtils.isEmpty(icon)) {
                com.bumptech.glide.Glide.with(context).load(icon).into(toast_image);
            }
            toast_message.setText(msg);
            Toast toast = new Toast(context);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                hookToastHandler(toast);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(showTime);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 两行显示的提示
     */
    public static void showTwoLineToast(Context context, String showText, String showTextSecond, int showTime) {
        // Unlike most helpers here, there is no running check and no switch to the application
        // context; the given context inflates and owns the toast.
        if (context == null) {
            return;
        }

        try {
            View layout = LayoutInflater.from(context).inflate(R.layout.module_view_toast_two_line, null);
            TextView toast_message1 = (TextView) layout.findViewById(R.id.module_view_toast_message1);
            TextView toast_message2 = (TextView) layout.findViewById(R.id.module_view_toast_message2);
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            if (null != readSettingInfo && readSettingInfo.isNight()) {
                ViewGroup linearLayout = layout.findViewById(R.id.module_view_toast_root);
                linearLayout.setBackgroundResource(R.drawable.dlg_bg_shadow_night_10);
                toast_message1.setTextColor(0xff666666);
                toast_message2.setTextColor(0xff666666);
            } else {
                toast_message1.setTextColor(0xffffffff);
                toast_message2.setTextColor(0xffffffff);
            }

            toast_message1.setText(showText);

            // A null or empty second line is hidden, so the toast shrinks to one line.
            if (!TextUtils.isEmpty(showTextSecond)) {
                toast_message2.setText(showTextSecond);
                toast_message2.setVisibility(View.VISIBLE);
            } else {
                toast_message2.setVisibility(View.GONE);
            }

            Toast toast = new Toast(context);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                hookToastHandler(toast);
            }

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(showTime);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes no context and always uses the application context, so it can be called without an
     * activity and never checks whether one is running.
     */
    public static void showAppToast(String showText, int showTime) {
        try {
            View layout = LayoutInflater.from(EvveZaApplication.getContext()).inflate(R.layout.module_view_toast, null);
            TextView toast_message = (TextView) layout.findViewById(R.id.module_view_toast_message);
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            if (null != readSettingInfo && readSettingInfo.isNight()) {
                ViewGroup linearLayout = layout.findViewById(R.id.module_view_toast_root);
                linearLayout.setBackgroundResource(R.drawable.dlg_bg_shadow_night_10);
                toast_message.setTextColor(0xff666666);
            } else {
                toast_message.setTextColor(0xffffffff);
            }
            toast_message.setText(showText);

            Toast toast = new Toast(EvveZaApplication.getContext());
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                hookToastHandler(toast);
            }

            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(showTime);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the VIP layout with only the headline set; the tips view is not touched and keeps
     * whatever the layout defines.
     */
    public static void showVipNumToast(Context context, int showTime, String showText) {
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).isRunning) {
                return;
            }
            // show的时候撤销和带回toast的activity解绑关系
            context = context.getApplicationContext();
        }
        try {
            View layout = LayoutInflater.from(context).inflate(R.layout.toast_read_get_vip, null);

            TextView gold_num = (TextView) layout.findViewById(R.id.tv_vip_num);
            gold_num.getLayoutParams().width = DensityUtil.dpToPx(146);
            gold_num.setText(showText);

            Toast toast = new Toast(context);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                hookToastHandler(toast);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(showTime);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Delegates every message to the toast's own handler and catches BadTokenException, so a toast
     * whose window token is no longer valid prints a stack trace instead of crashing.
     */
    private static class SafeToastHandler extends Handler {
        private final Handler wrapped;

        public SafeToastHandler(Handler wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                wrapped.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads Toast's internal mTN object through reflection and swaps its mHandler for a
     * SafeToastHandler. A handler that is already wrapped is left alone, so repeated calls do not
     * nest wrappers. If either field is missing or inaccessible, the exception is printed and the
     * toast keeps its original handler.
     */
    private static void hookToastHandler(Toast toast) {
        try {
            Field mTNField = Toast.class.getDeclaredField("mTN");
            mTNField.setAccessible(true);
            Object mTN = mTNField.get(toast);

            Field mHandlerField = mTNField.getType().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            Handler handler = (Handler) mHandlerField.get(mTN);
            if (handler instanceof SafeToastHandler) {
                return;
            }

            SafeToastHandler safeHandler = new SafeToastHandler(handler);
            mHandlerField.set(mTN, safeHandler);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

}
