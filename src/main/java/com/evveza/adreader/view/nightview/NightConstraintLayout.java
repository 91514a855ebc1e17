package com.evveza.adreader.view.nightview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A screen root that, once applyNightMode() is called, draws a dark veil over its content (the
 * ConstraintLayout twin of NightRelativeLayout).
 */
public class NightConstraintLayout extends ConstraintLayout {

    private static final int NIGHT_MASK = 0x80000000;
    private boolean nightMode = false;

    public NightConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public NightConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NightConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyNightMode() {
        nightMode = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (nightMode) {
            canvas.drawColor(NIGHT_MASK);
        }
    }
}
