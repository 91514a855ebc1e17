package com.evveza.common.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the picture to the view (center crop), then to a circle or to rounded corners of the
 * given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.evveza.common.glide.GlideRoundTransform";

    private final int radiusPx;
    private final boolean isCircle;

    public GlideRoundTransform(int radiusDp, boolean isCircle) {
        this.radiusPx = (int) (Resources.getSystem().getDisplayMetrics().density * radiusDp + 0.5f);
        this.isCircle = isCircle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        if (isCircle) {
            return TransformationUtils.circleCrop(pool, cropped, outWidth, outHeight);
        }
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransform)) {
            return false;
        }
        GlideRoundTransform other = (GlideRoundTransform) o;
        return other.radiusPx == radiusPx && other.isCircle == isCircle;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radiusPx * 31 + (isCircle ? 1 : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radiusPx + isCircle).getBytes(StandardCharsets.UTF_8));
    }
}
