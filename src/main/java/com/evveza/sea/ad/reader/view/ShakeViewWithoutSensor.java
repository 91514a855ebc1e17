/*
 * Rocks an image back and forth as a shake hint, driven by a timed rotation animator rather than
 * any sensor. The animator is built and started each time the view attaches, and cancelled and
 * dropped on detach. When the context is a LifecycleOwner, the view also observes it, so the
 * host's pause and resume pause and resume the rotation.
 */
package com.evveza.sea.ad.reader.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.evveza.sea.ad.R;

public class ShakeViewWithoutSensor extends FrameLayout implements LifecycleObserver {

    private AppCompatImageView shakeImage;

    private ObjectAnimator animator;

    public ShakeViewWithoutSensor(@NonNull Context context) {
        super(context);
    }

    public ShakeViewWithoutSensor(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.yyad_shake_view, this);
        shakeImage = findViewById(R.id.img_shake);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        // animator is null before attach and after detach, so lifecycle events at those times do
        // nothing.
        if (animator != null) {
            animator.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        if (animator != null) {
            animator.resume();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof LifecycleOwner) {
            // 注册生命周期观察者
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        }
        // 初始化动画
        animator = ObjectAnimator.ofFloat(shakeImage, "rotation", new float[]{0, -45, 30, -15, 15, 0, 0, 0, 0});
        // Nine keyframes over 1000 ms give eight 125 ms steps. The swing through -45, 30, -15, 15
        // and back to 0 takes the first 500 ms, then four zero frames hold still, so each cycle is
        // a half-second shake followed by a half-second pause.
        animator.setDuration(1000);
        // 1000 repeats means 1001 cycles, about 17 minutes, after which the image stops at
        // rotation 0.
        animator.setRepeatCount(1000);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 释放animator
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
