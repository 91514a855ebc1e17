/*
 * Draws a loading indicator in which copies of a bitmap flip around the view's vertical centre
 * line, like pages turning over a fixed base image. An ObjectAnimator drives the percent property
 * back and forth, and setPercent redraws. For each frame onDraw gives every page an angle offset
 * by angleStep and sorts the pages so the one nearest 90 degrees is drawn last. Each page is
 * clipped to the left or right half depending on its angle.
 */
package com.evveza.adreader.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RefreshHeard extends View {

    private Bitmap bitmap;
    /**
     * Written through setPercent by the ObjectAnimator, which finds that setter from the property
     * name "percent".
     */
    float percent;
    private ObjectAnimator animator;
    /**
     * Degrees between consecutive pages; it stays 30 unless the layout attribute sets it.
     */
    private float angleStep = 30f;
    private int pages = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Camera camera = new Camera();
    private final RectF bounds = new RectF();
    /**
     * Reused on every frame and cleared before it is refilled, so onDraw does not build a new list
     * each time.
     */
    private List<Float> angles = new ArrayList<>(pages);

    public RefreshHeard(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public RefreshHeard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Indexes 0, 1 and 2 refer to the styleable's bitmap, page-count and angle attributes in
        // declaration order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshHeard);
        // 获取预设图片
        if (typedArray.hasValue(0)) {
            int flipBitmap = typedArray.getResourceId(0, R.drawable.loading_with_theme_color);
            bitmap = BitmapFactory.decodeResource(getResources(), flipBitmap);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_with_theme_color);
        }
        // 获取页面
        if (typedArray.hasValue(1)) {
            pages = typedArray.getInt(1, 1);
        }
        // 获取角度
        if (typedArray.hasValue(2)) {
            angleStep = typedArray.getFloat(2, 45f);
        }
        typedArray.recycle();
    }

    public void startAnimation() {
        if (animator != null) {
            // Cancels a running animator so that two of them never write percent at the same time.
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(this, "percent", 0f, 1f);
        animator.setDuration(800);
        // Each leg takes 800 ms and the mode reverses, so percent goes 0 to 1 to 0 repeatedly for
        // up to 100000 repeats.
        animator.setRepeatCount(100000);
        animator.setRepeatMode(ValueAnimator.REVERSE);

        animator.start();

    }

    public void stopAnimation(){
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Cancelling on detach stops the repeating animator from invalidating a view that is
            // no longer shown.
            animator.cancel();
        }
        animator = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth() / 2;
        int y = getHeight() / 2;

        bounds.set(0, 0, getWidth(), getHeight());
        // The unrotated base image fills the view beneath the flipping pages.
        canvas.drawBitmap(bitmap, null, bounds, paint);

        // 计算每一页的角度
        float base = 180 + (pages - 1) * angleStep;
        float angle = base * percent;
        angles.clear();
        for (int i = 0; i < pages; i++) {
            angles.add(angle - i * angleStep);
        }
        Collections.sort(angles, new Comparator<Float>() {
            @Override
            public int compare(Float o1, Float o2) {
                // Orders pages farthest from 90 degrees first, so the most upright page is drawn
                // on top. The int cast makes differences under one degree count as equal. Example:
                // 120, 90 and 60 give distances of 30, 0 and 30, so 90 comes last.
                return (int) (Math.abs(o2 - 90) - Math.abs(o1 - 90));
            }
        });

        canvas.save();
        // 绘制每一页，范围是在0-180角度之间
        for (int i = 0; i < pages; i++) {
            // Pages at 0 or below have not started turning and pages at 180 or above have
            // finished, so neither is drawn.
            if (angles.get(i) > 0 && angles.get(i) < 180) {
                int saveCount = canvas.save();
                // 由于是左右对折，裁剪出左右区域.
                if (angles.get(i) < 90) {
                    canvas.clipRect(0, 0, getWidth() / 2, getHeight());
                } else {
                    canvas.clipRect(getWidth() / 2, 0, getWidth(), getHeight());
                }

                camera.save();
                camera.rotateY(angles.get(i));
                // Moving the origin to the centre before applying the camera makes the Y rotation
                // pivot about the vertical centre line; the second translate moves it back.
                canvas.translate(x, y);
                camera.applyToCanvas(canvas);
                canvas.translate(-x, -y);
                camera.restore();

                canvas.drawBitmap(bitmap, null, bounds, paint);
                // Undoes this page's clip and camera transform before the next page.
                canvas.restoreToCount(saveCount);

            }
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int hegithMode = MeasureSpec.getMode(heightMeasureSpec);

        // With both width and height exact, the width is kept and the height follows the bitmap's
        // aspect ratio. Example: a 100x50 bitmap and a 200-px width give a height of 100.
        // Otherwise the bitmap's own size is used.
        if (widthMode == MeasureSpec.EXACTLY && hegithMode == MeasureSpec.EXACTLY) {
            int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
            int measureHeight = height * measureWidth / width;
            setMeasuredDimension(measureWidth, measureHeight);

        } else {
            setMeasuredDimension(width, height);
        }
    }


    public void setBitmap(@DrawableRes int resId) {
        // The new bitmap takes effect at the next measure and draw; this method triggers neither.
        this.bitmap = BitmapFactory.decodeResource(getResources(), resId);
    }


    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPercent(float percent) {
        // Redraws at once, so every animator frame produces a new frame on screen.
        this.percent = percent;
        invalidate();
    }


}
