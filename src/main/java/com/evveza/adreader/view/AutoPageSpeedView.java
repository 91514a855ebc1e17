/*
 * Provides a horizontal speed picker for auto page turning that snaps a slider bitmap onto one of
 * a fixed set of dots. Each dot stands for a value in points; onLayout derives the track, touch
 * area, dot spacing and slider box from pointOffsetY and sliderSize, and onDraw paints them from
 * those rectangles. Touches go through setInnerProgress, which picks the nearest dot and calls
 * setProgress to move the slider. When a drag ends on a new value, the listener is told and the
 * value is written to the read configuration.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.R;
import com.evveza.common.util.Util;
import com.evveza.data.conf.ReadConf;

import java.util.ArrayList;

public class AutoPageSpeedView extends View {
    private Bitmap sliderBitmap;
    private Paint paint;
    private TextPaint textPaint;
    /**
     * Vertical centre of the track and dots, the horizontal centre of the first dot, and half the
     * side of the square slider box; onLayout sets it to 12dp if it is still zero.
     */
    private float pointOffsetY;
    /**
     * Height of the track and diameter of its rounded ends; the first and last dots sit half of it
     * inside the track's ends.
     */
    private float sliderSize;

    private int trackColor = 0xFFEFCAC5;
    private int textColor = 0xFFAD7973;
    private int activeColor = 0XFF222222;
    private int textSize = Util.Size.dp2px(12.f);

    /**
     * Horizontal distance between neighbouring dot centres, recomputed in onLayout and setPoint.
     */
    float pointSpacing;
    float dotRadius;
    /**
     * Progress at ACTION_DOWN, compared on UP or CANCEL so a tap that lands on the current value
     * reports nothing.
     */
    private int startProgress;
    /**
     * Holds a value from points rather than an index; the default of 30 is index 3, the dot that
     * gets the middle label in onDraw.
     */
    private int progress = 30;
    /**
     * Values in seconds per page (AutoPageView multiplies them by 1000), ordered from largest to
     * smallest, so a higher index means faster paging.
     */
    private ArrayList<Integer> points = new ArrayList<Integer>() {{
        add(65);
        add(50);
        add(40);
        add(30);
        add(25);
        add(20);
        add(16);
        add(12);
        add(8);
        add(5);
    }};

    RectF trackRect = new RectF();
    RectF touchRect = new RectF();
    RectF sliderRect = new RectF();
    Rect sliderBounds = new Rect();

    public AutoPageSpeedView(Context context) {
        super(context);
        initPaints(context);
    }

    public AutoPageSpeedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public AutoPageSpeedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Maps a touch x to the nearest dot and applies that dot's value. Example with dots at 12, 42,
     * 72 and spacing 30: x = 60 finds dot 42 (index 1), and since 60 - 42 = 18 is more than 15, it
     * rounds up to index 2.
     */
    private void setInnerProgress(float x) {

        if (x < pointOffsetY) {
            x = pointOffsetY + 1;
        }
        // Keeps x no further right than the last dot's centre, so the search below always starts
        // at or left of it.
        if (x > trackRect.right - sliderSize / 2) {
            x = trackRect.right - sliderSize / 2;
        }

        if (points == null || points.size() <2) return;

        // Starts at the last dot's centre and steps left one spacing per index.
        float vX = trackRect.right - sliderSize / 2;

        int index = 0;
        // Walks from the last index down and stops at the rightmost dot whose centre is at or left
        // of x.
        for (int i = points.size() -1; i >= 0; i--) {
            if (vX <= x) {
                index = i;
                break;
            }
            vX -= pointSpacing;
        }

        // Past the halfway point to the next dot, snap to that next dot instead; the bound check
        // keeps the last index from being exceeded.
        if ( x - vX > pointSpacing / 2) {
            if (index + 1 < points.size()) {
                index++;
            }
        }

        // Only a changed value goes through setProgress, so moves within one dot's range do not
        // reposition the slider again.
        if (progress != points.get(index)) {
            setProgress(points.get(index));
        }

    }

    void initPaints(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        textPaint.setColor(textColor);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(trackColor);
        paint.setStyle(Paint.Style.FILL);
        // Corner radius of half the track height gives fully round ends.
        canvas.drawRoundRect(trackRect, sliderSize / 2, sliderSize / 2, paint);

        if (points == null || points.size() <2) return;

        paint.setColor(activeColor);
        // trackRect.left + sliderSize / 2 works out to pointOffsetY, the same inset used for the
        // last dot on the right.
        float x = trackRect.left + sliderSize / 2;

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        for (int i = 0; i < points.size(); i++) {
            canvas.drawCircle(x , pointOffsetY, dotRadius , paint);
                  // Labels go under the first dot, under index 3 and under the last dot, each
                  // shifted left so the text sits roughly centred below its dot.
                  if (i == 0) {
                canvas.drawText("慢", textSize / 2f, pointOffsetY * 2 + textSize + Math.abs(fontMetrics.top), textPaint);
            }

            if (i == 3) {
                canvas.drawText("标准", x - textSize, pointOffsetY * 2 + textSize + Math.abs(fontMetrics.top), textPaint);
            }

            if (i == points.size() - 1) {
                canvas.drawText("快", x - textSize / 2f, pointOffsetY * 2 + textSize + Math.abs(fontMetrics.top), textPaint);
            }

            x += pointSpacing;
        }

        if (sliderBitmap != null) {
            // The whole bitmap (sliderBounds) is scaled into sliderRect, so the bitmap's own size
            // does not affect the slider's on-screen size.
            canvas.drawBitmap(sliderBitmap, sliderBounds, sliderRect, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Defaults are applied only while these are still zero, so values already set are kept
        // across layouts.
        if (sliderSize == 0) {
            sliderSize = Util.Size.dp2px(14);
        }
        if (pointOffsetY == 0) {
            pointOffsetY = Util.Size.dp2px(12);
        }
        if (sliderBitmap == null) {
            setSliderDrawable(R.drawable.icon_slider_parchment);
        }
        dotRadius = Util.Size.dp2px(2f);

        // The track is inset by pointOffsetY - sliderSize / 2 on left and right, e.g. 12 - 7 =
        // 5dp, and is vertically centred on pointOffsetY.
        trackRect.left = pointOffsetY - sliderSize / 2;
        trackRect.top = pointOffsetY - sliderSize / 2;
        trackRect.bottom = trackRect.top + sliderSize;
        trackRect.right = getWidth() - trackRect.left;

        // Accepts touches across the full width and from the top down to pointOffsetY below the
        // track's top edge.
        touchRect.left = 0;
        touchRect.right = getWidth();
        touchRect.top = 0;
        touchRect.bottom = trackRect.top + pointOffsetY * 2;

        if (points.size() > 1) {
            // Spreads the dots evenly between the first and last dot centres. Example: width 300,
            // pointOffsetY 12, sliderSize 14 gives track 5..295 and (290 - 14) / 9 ≈ 30.7 for ten
            // points.
            pointSpacing = (trackRect.right - trackRect.left - sliderSize) / (points.size() - 1);
        }

        sliderRect.top = 0;
        sliderRect.bottom = pointOffsetY * 2;

        // The slider box is 2 * pointOffsetY wide starting at pointSpacing * i, so its centre
        // lands on dot i's centre (pointOffsetY + pointSpacing * i). Recomputed here because
        // setProgress before layout runs with a spacing of zero.
        float sLeft = 0;
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i) == progress) {
                sLeft = pointSpacing * i;
            }
        }
        sliderRect.left = sLeft;
        sliderRect.right = sLeft + pointOffsetY * 2;

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts by recording the current value; a DOWN outside touchRect
                // returns false so the rest of that gesture is not delivered here.
                startProgress = progress;
                if (touchRect.contains(event.getX(), event.getY())) {
                    setInnerProgress(event.getX());
                    invalidate();
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // MOVE, CANCEL and UP all snap to the finger's x; only UP and CANCEL may report a
                // change.
                setInnerProgress(event.getX());
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // The listener is notified and the value saved only when the gesture ended on
                    // a different value and a listener is set.
                    if (startProgress != progress) {
                        if (processChangeListener != null) {
                            processChangeListener.onProcessChanged(progress);
                            ConfigProvider.INSTANCE.getConfig(ReadConf.class).setAutoPageTime(progress);
                        }
                    }
                }
                return true;
        }

        return true;
    }

    OnProcessChangeListener processChangeListener;

    public void setOnProcessChangeListener(OnProcessChangeListener processChangeListener) {
        this.processChangeListener = processChangeListener;
    }

    /**
     * Lists that are null or have fewer than two entries are ignored. The slider keeps its current
     * box until the next setProgress or layout.
     */
    public void setPoint(ArrayList<Integer> point) {
        if (point == null || point.size() < 2) return;
        points = point;
        pointSpacing = (trackRect.right - trackRect.left - sliderSize) / (points.size() - 1);
        invalidate();
    }

    /**
     * Snaps to the dot whose value equals progress. A value not in points falls back to the first
     * point and puts the slider at the left end.
     */
    public void setProgress(int progress) {
        if (points == null || points.size() < 1) return;
        this.progress = points.get(0);
        float sLeft = 0;
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i) == progress) {
                sLeft = pointSpacing * i;
                this.progress = points.get(i);
            }
        }
        sliderRect.left = sLeft;
        sliderRect.right = sLeft + pointOffsetY * 2;

        invalidate();
    }

    /**
     * Decodes the resource and uses the full bitmap as the source rectangle for onDraw.
     */
    public void setSliderDrawable(int resId) {
        sliderBitmap = BitmapFactory.decodeResource(getResources(), resId);
        sliderBounds.top = 0;
        sliderBounds.bottom = sliderBitmap.getHeight();
        sliderBounds.left = 0;
        sliderBounds.right = sliderBitmap.getWidth();

        invalidate();
    }

    /**
     * Maps theme codes to track, text and active-dot colours plus a slider bitmap; codes 2 and 7
     * share a palette, as do 4 and 8, and any other code keeps the current colours and bitmap.
     */
    public void setTheme(int theme){


        switch (theme){
            case 1:
                trackColor = 0xFFC3D2B3;
                textColor = 0XFF636A5B;
                activeColor = 0XFFE0EDD3;
                setSliderDrawable(R.drawable.icon_slider_green);
                break;

            case 2:
            case 7:
                trackColor = 0XFFE8D9BA;
                textColor = 0XFF716145;
                activeColor = 0XFFFCF1D8;
                setSliderDrawable(R.drawable.icon_slider_parchment);
                break;

            case 3:
                trackColor = 0XFFE0E0E0;
                textColor = 0XFF666666;
                activeColor = 0XFFFFFFFF;
                setSliderDrawable(R.drawable.icon_slider_gray);
                break;
            case 4:
            case 8:
                trackColor = 0XFFEFCAC5;
                textColor = 0XFFAD7973;
                activeColor = 0XFFFFEFED;
                setSliderDrawable(R.drawable.icon_slider_pink);
                break;
            case 5:
                trackColor = 0XFF4B4440;
                textColor = 0XFF817873;
                activeColor = 0XFF222222;
                setSliderDrawable(R.drawable.icon_slider_brown);
                break;

            case 6:
                trackColor = 0XFF323232;
                textColor = 0XFF6E6E6E;
                activeColor = 0XFF2B2623;
                setSliderDrawable(R.drawable.icon_slider_night);
                break;
        }

        // textPaint keeps its own colour, so it must be updated here for the labels to change.
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * Receives the chosen value in seconds after a drag that changed it.
     */
    public interface OnProcessChangeListener {
        void onProcessChanged(int process);
    }
}
