/*
 * Static helpers that read resources and derive colors. Most methods go through getResources(),
 * which uses the application context from EvveZaApplication.getContext(), so results follow the
 * app-wide configuration rather than an activity's. The few that take a Context use that context
 * instead. darkenColor and lightenColor are plain arithmetic on ARGB ints.
 */
package com.evveza.adreader.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleableRes;
import androidx.core.content.ContextCompat;

import com.evveza.adreader.activity.EvveZaApplication;

/**
 * @description 资源工具类
 */
public class ResourceUtils {

    private ResourceUtils() {
        // Throwing here also stops creation through reflection, not only through a normal
        // constructor call.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 某个颜色，按比例加深（各颜色通道乘以factor）
     */
    public static int darkenColor(int color, float factor) {
        int a = Color.alpha(color);
        // Each channel is scaled and truncated, and alpha is kept. For 0xFF80C0FF with factor 0.5
        // the result is 0xFF40607F; Math.max keeps a negative factor from giving negative
        // channels.
        int r = Math.max((int) (Color.red(color) * factor), 0);
        int g = Math.max((int) (Color.green(color) * factor), 0);
        int b = Math.max((int) (Color.blue(color) * factor), 0);
        return Color.argb(a, r, g, b);
    }

    /**
     * 加载动画
     */
    public static Animation loadAnimation(@AnimRes int id) {
        return AnimationUtils.loadAnimation(EvveZaApplication.getContext(), id);
    }


    /**
     * 获取颜色
     */
    public static int getColor(@ColorRes int colorId) {
        // Resources.getColor(int) is called without a theme, so theme attributes inside color
        // resources are not resolved.
        return getResources().getColor(colorId);
    }

    /**
     * 获取颜色
     */
    public static ColorStateList getColorStateList(@ColorRes int colorId) {
        return getResources().getColorStateList(colorId);
    }

    /**
     * 获取尺寸
     */
    public static float getDimension(@DimenRes int id) {
        return getResources().getDimension(id);
    }


    /**
     * 获取尺寸像素偏移
     */
    public static int getDimensionPixelOffset(@DimenRes int id) {
        return getResources().getDimensionPixelOffset(id);
    }

    /**
     * 获取尺寸像素大小
     */
    public static int getDimensionPixelSize(@DimenRes int id) {
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * 从应用上下文获取Drawable
     */
    public static Drawable getAppDrawable(@DrawableRes int id) {
        return EvveZaApplication.getContext().getDrawable(id);
    }

    /**
     * 通过传入的上下文获取Drawable
     */
    public static Drawable getDrawableWithContext(Context context, @DrawableRes int id) {
        return context.getDrawable(id);
    }

    /**
     * 获取typedarray drawable数组
     */
    public static Drawable[] getDrawableArray(Context context, @ArrayRes int drawablesArrayId) {
        // The array is read from application resources, but each drawable is built with the given
        // context.
        TypedArray drawables = getResources().obtainTypedArray(drawablesArrayId);
        Drawable[] drawableArray = new Drawable[drawables.length()];
        for (int i = 0; i < drawables.length(); i++) {
            int resourceId = drawables.getResourceId(i, 0);
            // Entries that are not resource references give id 0 and stay null in the result, so
            // callers must allow null elements.
            if (resourceId != 0) {
                drawableArray[i] = ContextCompat.getDrawable(context, resourceId);
            }
        }
        // 回收TypedArray
        drawables.recycle();
        return drawableArray;
    }

    public static Drawable getDrawableFromArray(Context context, TypedArray drawables, @StyleableRes int index) {
        // Reads from the caller's TypedArray and leaves recycling it to the caller.
        return drawables.getDrawable(index);
    }

    /**
     * 判断布局方向是否为从右到左
     *
     * @return true: 从右到左
     */
    public static boolean isRtl() {
        // Uses the application's configuration, so it reflects the app-wide layout direction.
        return getResources().getConfiguration().getLayoutDirection() ==
                View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 获取整形资源数组
     */
    public static int[] getIntArray(@ArrayRes int arrayResId) {
        return getResources().getIntArray(arrayResId);
    }


    /**
     * 获取应用级别的Resources
     */
    public static Resources getResources() {
        // Every helper without a Context parameter depends on this lookup, so each needs
        // EvveZaApplication.getContext() to return a context.
        return EvveZaApplication.getContext().getResources();
    }


    /**
     * 获取字符串
     */
    public static String getString(@StringRes int id) {
        return getResources().getString(id);
    }

    /**
     * 获取字符串数组
     */
    public static String[] getStringArray(@ArrayRes int id) {
        return getResources().getStringArray(id);
    }

    /**
     * 通过传入的上下文获取Drawable
     */
    public static Drawable getContextDrawable(Context context, @DrawableRes int id) {
        return context.getDrawable(id);
    }

    /**
     * 某个颜色，按比例减淡（向白色混合factor）
     */
    public static int lightenColor(int color, float factor) {
        int a = Color.alpha(color);
        // Each channel is mixed toward 255 as c*(1-factor) + 255*factor, and alpha is kept. For
        // red 100 and factor 0.5 this gives (100*0.5/255 + 0.5)*255 = 177.5, truncated to 177;
        // factor 1 gives 255.
        int r = (int) ((Color.red(color) * (1 - factor) / 255 + factor) * 255);
        int g = (int) ((Color.green(color) * (1 - factor) / 255 + factor) * 255);
        int b = (int) ((Color.blue(color) * (1 - factor) / 255 + factor) * 255);
        return Color.argb(a, r, g, b);
    }

}
