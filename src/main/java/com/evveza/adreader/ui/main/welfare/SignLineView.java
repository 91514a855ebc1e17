/*
 * Draws a horizontal seven-dot progress bar whose filled part grows with the day set through
 * setDay. onLayout derives the geometry from the view size and padding, and onDraw paints a left
 * cap, six segments and a right cap, each active or inactive by day, then the dots on top. setDay
 * clamps to 1..8 and invalidates.
 */
package com.evveza.adreader.ui.main.welfare;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.common.util.Util;

public class SignLineView extends View {
    Paint paint = new Paint();
    RectF leftRect, rightRect;

    public SignLineView(Context context) {
        super(context);

        paint.setAntiAlias(true);


        leftRect = new RectF(0, 0, 0, 0);
        rightRect = new RectF(0, 0, 0, 0);
    }

    public SignLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);

        leftRect = new RectF(0, 0, 0, 0);
        rightRect = new RectF(0, 0, 0, 0);

        readAttributes(attrs);
    }

    public SignLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);

        leftRect = new RectF(0, 0, 0, 0);
        rightRect = new RectF(0, 0, 0, 0);

        readAttributes(attrs);
    }

    /**
     * Field initializers run after super() and before the constructor body, so readAttributes can
     * still override paddingPx.
     */
    int activeColor = 0xFFFF7623;
    int inactiveColor = 0xFFFFCCAC;
    int paddingPx = Util.Size.dp2px(12);

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.A);
        // Reads index 1 of the styleable array as a pixel offset; the one-argument constructor
        // skips this and keeps the 12dp default.
        paddingPx = ta.getDimensionPixelOffset(1, Util.Size.dp2px(12));
        ta.recycle();
    }

    private int day = 1;
    int tickWidth;
    float centerY;

    public void setDay(int day) {
        if (day < 1) {
            day = 1;
        }

        if (day > 8) {
            day = 8;
        }

        this.day = day;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(day > 1 ? activeColor : inactiveColor);
        canvas.drawRoundRect(leftRect, centerY, centerY, paint);

        float cx = leftRect.right, nx = cx + tickWidth;

        paint.setColor(0xFFFF904D);
        canvas.drawCircle(cx, centerY, centerY, paint);

        // Segment i joins dot i and dot i+1 and is active when day > i+1: with day 3 the left cap
        // and first segment are active and the rest inactive, while day 8 fills everything
        // including the right cap.
        for (int i = 1; i < 7; i++) {
            paint.setColor(day > (i + 1) ? activeColor : inactiveColor);
            canvas.drawLine(cx, centerY, nx, centerY, paint);
            cx = nx;
            nx = cx + tickWidth;
        }

        paint.setColor(day > 7 ? activeColor : inactiveColor);
        rightRect.left = cx;
        rightRect.right = getWidth();
        canvas.drawRoundRect(rightRect, centerY, centerY, paint);

        paint.setColor(0xFFFF904D);
        canvas.drawCircle(cx, centerY, centerY, paint);


        // Dots are redrawn over the segments so the lines never cover them; the last dot was
        // already drawn after the right cap.
        cx = leftRect.right;
        nx = cx + tickWidth;

        for (int i = 1; i < 7; i++) {
            paint.setColor(0xFFFF904D);
            canvas.drawCircle(cx, centerY, centerY, paint);
            cx = nx;
            nx = cx + tickWidth;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Stroke width equals the height, so each segment fills the bar vertically.
        paint.setStrokeWidth(getHeight());

        // Integer division pushes the remainder into the right cap: width 400 and padding 36 give
        // tickWidth 54, the last dot at 360 and a 40 px right cap.
        tickWidth = (getWidth() - paddingPx * 2) / 6;

        leftRect.right = paddingPx;
        leftRect.bottom = getHeight();

        rightRect.right = getWidth();
        rightRect.left = getWidth() - paddingPx;
        rightRect.bottom = getHeight();

        // Half the height serves as both the dot radius and the corner radius of the caps.
        centerY = getHeight() / 2f;
    }
}
