/*
 * Runs paired 300 ms show and hide transitions for two views: one fades, the other slides by its
 * own height. animateOut plays both animations and uses the slide's end callback to set both views
 * GONE. animateIn first makes both VISIBLE, then plays the reverse. Because both animations share
 * one duration, the single listener on the slide also covers the fade.
 */
package com.evveza.adreader.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;

/**
 * 界面切换动画方法
 */
public final class ViewTransitionAnimator {

    // fadeView淡出，slideView向下移出，结束后两者都隐藏
    public final void animateOut(final View fadeView, final View slideView) {
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        // fillAfter keeps the view transparent after the fade, so it does not flash back before
        // the end callback hides it.
        alphaAnimation.setFillAfter(true);
        fadeView.clearAnimation();
        fadeView.setAnimation(alphaAnimation);
        alphaAnimation.start();


        // Moves from offset 0 to 100% of the view's own height, straight down; x stays at 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        slideView.clearAnimation();
        slideView.setAnimation(translateAnimation);
        translateAnimation.start();

        // Attached after start(), which only marks the animation to begin on the next draw, so the
        // listener is in place before the end fires.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(@Nullable Animation animation) {

            }

            @Override
            public void onAnimationEnd(@Nullable Animation animation) {
                // Views are hidden before their animations are cleared, so they never reappear at
                // full opacity in their original place.
                fadeView.setVisibility(View.GONE);
                slideView.setVisibility(View.GONE);
                slideView.clearAnimation();
                fadeView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(@Nullable Animation animation) {

            }
        });
    }

    // 两者先显示，fadeView淡入，slideView从底部移入
    public final void animateIn(final View fadeView, final View slideView) {
        // Set visible first so both views are drawn while the animations run.
        fadeView.setVisibility(View.VISIBLE);
        slideView.setVisibility(View.VISIBLE);
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        fadeView.clearAnimation();
        fadeView.setAnimation(alphaAnimation);
        alphaAnimation.start();

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        slideView.clearAnimation();
        slideView.setAnimation(translateAnimation);
        translateAnimation.start();
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(@Nullable Animation animation) {

            }

            @Override
            public void onAnimationEnd(@Nullable Animation animation) {
                // The end state, full opacity with no offset, matches the views' normal state, so
                // clearing the animations causes no visible jump.
                slideView.clearAnimation();
                fadeView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(@Nullable Animation animation) {

            }
        });


    }
}
