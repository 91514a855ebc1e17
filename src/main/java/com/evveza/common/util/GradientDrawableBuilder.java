package com.evveza.common.util;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds a rectangle GradientDrawable step by step.
 */
public class GradientDrawableBuilder {

    private float cornerRadius;
    private Integer solidColor;
    private int strokeWidth;
    private int strokeColor;

    public static GradientDrawableBuilder newBuilder() {
        return new GradientDrawableBuilder();
    }

    public GradientDrawableBuilder cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public GradientDrawableBuilder solidColor(int color) {
        this.solidColor = color;
        return this;
    }

    public GradientDrawableBuilder stroke(int width, int color) {
        this.strokeWidth = width;
        this.strokeColor = color;
        return this;
    }

    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        if (solidColor != null) {
            drawable.setColor(solidColor);
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
