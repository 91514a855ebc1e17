/*
 * Image view that fades each newly set image in over the one before it. onDraw paints only its own
 * two drawables and does not call the parent's drawing. These are a placeholder, at first the
 * default cover, and the current image, whose alpha follows a 300 ms animator from 0 to 1. Each
 * new drawable turns the previous image into the placeholder and restarts the fade, and onMeasure
 * keeps both drawables sized to the view.
 */
package com.evveza.adreader.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.evveza.adreader.R;
import com.evveza.common.YYLog;

public class AlphaAnimImageView extends AppCompatImageView {
    public AlphaAnimImageView(Context context) {
        super(context);
        initAnimator();
    }

    private Drawable placeholderDrawable;
    private Drawable imageDrawable;
    private ValueAnimator fadeAnimator;

    private float fadeProgress = 0;
    /**
     * Tracks whether the animator is running, set by its start, end and cancel callbacks.
     */
    private boolean animating;

    private void initAnimator() {
        // This guard makes repeated calls harmless; setImageDrawable calls again only if the
        // animator is missing.
        if (fadeAnimator != null) {
            return;
        }
        placeholderDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.default_cover, null);
        fadeAnimator = ValueAnimator.ofFloat(0, 1);
        fadeAnimator.setDuration(300);
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fadeProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Once fadeProgress reaches 1, only the image is drawn.
            if (placeholderDrawable != null
                    && fadeProgress < 1) {
                placeholderDrawable.setAlpha(255);
                placeholderDrawable.draw(canvas);
            }

            if (imageDrawable != null) {
                // Alpha scales with progress, so halfway through, 0.5 gives (int) 127.5 = 127.
                imageDrawable.setAlpha((int) (255 * (fadeProgress)));
                imageDrawable.draw(canvas);
            }
        } catch (Throwable throwable) {
            YYLog.logE("AlphaAnimImageView", throwable.getMessage());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Bounds follow the measured size, so both drawables fill the view after each measure
        // pass.
        if (placeholderDrawable != null) {
            placeholderDrawable.setBounds(0, 0,
                    getMeasuredWidth(), getMeasuredHeight());
        }

        if (imageDrawable != null) {
            imageDrawable.setBounds(0, 0,
                    getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // A null drawable keeps the current image and only redraws.
        if (drawable == null) {
            invalidate();
            return;
        }

        if (imageDrawable == null || imageDrawable != drawable) {

            // Two BitmapDrawable wrappers around the same bitmap count as the same image, so no
            // fade is replayed.
            if (imageDrawable instanceof BitmapDrawable
                    && drawable instanceof BitmapDrawable) {
                if (((BitmapDrawable) imageDrawable).getBitmap()
                        == ((BitmapDrawable) drawable).getBitmap()) {

                    invalidate();
                    return;
                }
            }

            // The outgoing image becomes the placeholder, so the new one fades in over it rather
            // than over the default cover.
            if (imageDrawable != null) {
                placeholderDrawable = imageDrawable;
            }

            imageDrawable = drawable;
            // Uses the current size, which is zero before the first layout; onMeasure sets the
            // bounds again later.
            imageDrawable.setBounds(0, 0, getWidth(), getHeight());
            if (fadeAnimator == null) {
                initAnimator();
            }
            // Cancelling a fade still in progress lets the new one start again from progress 0.
            if (animating) {
                fadeAnimator.cancel();
            }
            fadeProgress = 0;
            fadeAnimator.start();
        }
        invalidate();
    }

    public AlphaAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public AlphaAnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }
}
