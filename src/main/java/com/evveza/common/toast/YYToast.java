package com.evveza.common.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows a short text toast on the main thread, in a dark style for night mode and a light one
 * otherwise.
 */
public class YYToast {

    public static void showToast(Context context, String msg, int duration, boolean isNight) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> {
            float density = app.getResources().getDisplayMetrics().density;
            TextView text = new TextView(app);
            text.setText(msg);
            text.setTextSize(14);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(isNight ? Color.parseColor("#B3FFFFFF") : Color.WHITE);
            int padH = (int) (16 * density);
            int padV = (int) (10 * density);
            text.setPadding(padH, padV, padH, padV);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(8 * density);
            bg.setColor(isNight ? Color.parseColor("#E6333333") : Color.parseColor("#CC000000"));
            text.setBackground(bg);
            Toast toast = new Toast(app);
            toast.setView(text);
            toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
