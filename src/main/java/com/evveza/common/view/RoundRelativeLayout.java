package com.evveza.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose drawing (background and children) is clipped to a rounded rectangle of
 * radius mRadius px when isClipBackground is set.
 */
public class RoundRelativeLayout extends RelativeLayout {

    protected float mRadius;
    protected boolean isClipBackground;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(float radius) {
        this.mRadius = radius;
        this.isClipBackground = radius > 0;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isClipBackground || mRadius <= 0) {
            super.draw(canvas);
            return;
        }
        int save = canvas.save();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
