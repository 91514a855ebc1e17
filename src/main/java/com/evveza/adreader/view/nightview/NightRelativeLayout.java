package com.evveza.adreader.view.nightview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A dialog root that, once applyNightMode() is called, draws a dark veil over its content.
 */
public class NightRelativeLayout extends RelativeLayout {

    private static final int NIGHT_MASK = 0x80000000;
    private boolean nightMode = false;

    public NightRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public NightRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NightRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyNightMode() {
        nightMode = true;
        invalidate();
    }

    public boolean isNightMode() {
        return nightMode;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (nightMode) {
            canvas.drawColor(NIGHT_MASK);
        }
    }
}
