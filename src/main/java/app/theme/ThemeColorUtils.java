package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public class ThemeColorUtils {
    /**
     * These are fractions in 0..1 for overlayWithAlpha and blendAttrColorsWithAlpha, not the
     * 0..255 scale that withAlpha takes.
     */
    public static final float ALPHA_FULL = 1.0f;
    public static final float ALPHA_HIGH = 0.54f;
    public static final float ALPHA_MEDIUM = 0.38f;
    public static final float ALPHA_DISABLED = 0.32f;
    public static final float ALPHA_LOW = 0.12f;

    private ThemeColorUtils() {
    }

    /**
     * Applies an alpha to a color int. Supports both opaque colors and colors with
     * alpha components.
     *
     * @param color Base color to have an alpha value applied.
     *              Both opaque and with alpha component colors are supported.
     * @param alpha Alpha value to be applied on the base color. The value has to be
     *              within [0..255] range.
     * @return Returns resulting color with applied alpha.
     */
    @ColorInt
    public static int withAlpha(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        int originalAlpha = Color.alpha(color);
        // Scales the existing alpha rather than replacing it. A color with alpha 128 and an alpha
        // of 128 gives 128*128/255 = 64, truncated. An opaque color gets exactly the given alpha.
        // The product is at most 65025, so it cannot overflow.
        return ColorUtils.setAlphaComponent(color, originalAlpha * alpha / 255);
    }


    /**
     * Return color for the given attribute.
     *
     * @param context      the Context to access the theme attributes.
     * @param attr         the attribute to look for.
     * @param defaultValue a default value if the attribute is not found.
     * @return the color or the defaultValue.
     */
    @ColorInt
    public static int getThemeColor(@NonNull Context context, @AttrRes int attr, @ColorInt int defaultValue) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        // A null result means the attribute did not resolve, so defaultValue is returned.
        if (typedValue != null) {
            return typedValue.data;
        }
        return defaultValue;
    }

    /**
     * Returns the color for the given theme attribute via
     * {@link MaterialAttributes#resolveOrThrow(Context, int, String)}.
     *
     * @param context      the {@link Context} whose theme is used to resolve the attribute value.
     * @param attribute    the theme color attribute that will be resolved.
     * @param errorMessage the message passed on for an attribute that can't be resolved.
     * @return the color associated with the given {@code attribute} in the given {@code context}'s theme.
     */
    @ColorInt
    public static int getThemeColorOrThrow(Context context, @AttrRes int attribute, String errorMessage) {
        // Throws instead of returning a default when the attribute is missing. errorMessage goes
        // into that exception.
        return MaterialAttributes.resolveOrThrow(context, attribute, errorMessage);
    }

    /**
     * Return color for the given attribute.
     *
     * @param view      the View to access the theme attributes.
     * @param attr      the attribute to look for.
     * @return the color found.
     */
    @ColorInt
    public static int getViewThemeColor(@NonNull View view, @AttrRes int attr) {
        // Resolves against the view's theme and throws when the attribute is unresolved. There is
        // no fallback.
        return MaterialAttributes.resolveOrThrow(view, attr);
    }


    /**
     * Return color for the given attribute.
     *
     * @param view         the View to access the theme attributes.
     * @param attr         the attribute to look for.
     * @param defaultValue a default value if the attribute is not found.
     * @return the color or the defaultValue.
     */
    @ColorInt
    public static int getViewThemeColorOr(@NonNull View view, @AttrRes int attr, @ColorInt int defaultValue) {
        // Goes through the view's context, so a missing attribute yields defaultValue instead of
        // throwing.
        return getThemeColor(view.getContext(), attr, defaultValue);
    }

    /**
     * A convenience function to composite two possibly translucent foreground and background colors.
     *
     * @param background Background color int onto which foreground will be composited
     * @param foreground Foreground color int which will be composited onto background
     * @return Color int of composited foreground and background colors
     */
    @ColorInt
    public static int compositeColors(@ColorInt int background, @ColorInt int foreground) {
        // ColorUtils takes the foreground first, so the arguments are swapped to keep this
        // method's background-first order.
        return ColorUtils.compositeColors(foreground, background);

    }

    @ColorInt
    public static int overlayWithAlpha(
            @ColorInt int background, @ColorInt int overlay, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        // Scales the overlay's own alpha and rounds it before compositing. For an opaque overlay
        // with an alpha of 0.12, round(255*0.12) = round(30.6) = 31.
        return compositeColors(background, ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * alpha)));
    }

    @ColorInt
    public static int blendAttrColors(
            @NonNull View view,
            @AttrRes int backgroundColorAttr,
            @AttrRes int overlayColorAttr
    ) {
        // ALPHA_FULL leaves the overlay's own alpha unchanged, because round(a*1.0) = a.
        return blendAttrColorsWithAlpha(view, backgroundColorAttr, overlayColorAttr, ALPHA_FULL);
    }

    @ColorInt
    public static int blendAttrColorsWithAlpha(
            @NonNull View view,
            @AttrRes int backgroundColorAttr,
            @AttrRes int overlayColorAttr,
            @FloatRange(from = 0.0, to = 1.0) float alpha
    ) {
        // Both attributes use the throwing lookup, so a missing attribute throws instead of
        // returning a blend.
        return overlayWithAlpha(getViewThemeColor(view, backgroundColorAttr), getViewThemeColor(view, overlayColorAttr), alpha);
    }
}
