package com.evveza.common.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide shortcuts for ad and cover images. A destroyed activity or a missing view loads nothing.
 */
public class YYImageUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Shows placeholderRes while loading and when the load fails.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        if (!canLoad(context, imageView)) {
            return;
        }
        apply(Glide.with(context).load(url), placeholderRes).into(imageView);
    }

    /**
     * Loads a picture that may be an animated GIF (played when it is one).
     */
    public static void loadResGifImage(Context context, String url, ImageView imageView, int placeholderRes) {
        loadImage(context, url, imageView, placeholderRes);
    }

    public static void loadResGifImage(Context context, int resId, ImageView imageView, int placeholderRes) {
        if (!canLoad(context, imageView)) {
            return;
        }
        apply(Glide.with(context).load(resId), placeholderRes).into(imageView);
    }

    private static <T> RequestBuilder<T> apply(RequestBuilder<T> builder, int placeholderRes) {
        if (placeholderRes == 0) {
            return builder;
        }
        return builder.apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes));
    }

    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}
