package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button text whose start or end drawable stays next to the text, the pair centred in the view
 * (a plain TextView puts the drawable at the view's edge).
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(@NonNull Context context) {
        super(context);
    }

    public DrawableCenterTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable start = drawables[0];
        Drawable end = drawables[2];
        float textWidth = getPaint().measureText(getText().toString());
        float contentWidth = textWidth;
        if (start != null) {
            contentWidth += start.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        if (end != null) {
            contentWidth += end.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        float free = getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth;
        if ((start != null || end != null) && free > 0) {
            canvas.save();
            // With a start drawable everything moves right, with only an end drawable left.
            canvas.translate(start != null ? free / 2 : -free / 2, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
