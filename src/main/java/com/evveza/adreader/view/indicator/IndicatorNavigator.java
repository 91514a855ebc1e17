/*
 * Drives one or more MagicIndicators from ViewPager events and tells user drags apart from other
 * page changes. While the user drags, scroll offsets pass straight through, and scrollLocked stays
 * set until the pager goes idle. A page change not caused by a drag instead runs a ValueAnimator
 * from the current index to the target, turning its values into synthetic onPageScrolled calls.
 * currentIndex tracks the target or resting page and is shared by both paths.
 */
package com.evveza.adreader.view.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndicatorNavigator {
    private List<MagicIndicator> indicators = new ArrayList<>();
    /**
     * The last state reported by the pager; onPageScrolled uses it to decide whether offsets are
     * forwarded.
     */
    private int scrollState;
    /**
     * Set when a scroll event arrives during a drag and cleared only on SCROLL_STATE_IDLE; while
     * set, selectTabAnimated does nothing.
     */
    private boolean scrollLocked;
    private int currentIndex;

    private void dispatchScrollState(int state) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    private void dispatchScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    private void dispatchPageSelected(int position) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(position);
        }
    }

    public void addIndicator(MagicIndicator indicator, int index) {
        indicators.add(indicator);
    }

    public void selectTab(int index) {
        selectTabAnimated(index, true);
    }

    public void selectTabAnimated(final int index, boolean animate) {
        if (scrollLocked) {
            return;
        }

        // 当前索引与目标索引相同
        if (currentIndex == index) {
            return;
        }

        if (animate) {
            // Sends SETTLING only when no animation is under way, so retargeting mid-animation
            // does not repeat it.
            if (animator == null || !animator.isRunning()) {
                dispatchScrollState(ViewPager.SCROLL_STATE_SETTLING);
            }
            dispatchPageSelected(index);

            // Starting from the running animator's value keeps the motion continuous: when heading
            // 0→3 at 1.5 and index 1 arrives, the new run goes 1.5→1.
            float from = currentIndex;
            if (animator != null) {
                from = ((Float) animator.getAnimatedValue()).floatValue();
                animator.cancel();
                animator = null;
            }

            animator = new ValueAnimator();
            animator.setFloatValues(from, index);
            animator.addUpdateListener(animatorUpdateListener);
            animator.addListener(animatorEndListener);
            animator.setInterpolator(interpolator);
            animator.setDuration(duration);
            animator.start();
        } else {
            dispatchPageSelected(index);
            if (animator != null && animator.isRunning()) {
                // While an animation was in progress, first places the indicators at the previous
                // target with zero offset, then jumps to the new page.
                dispatchScrolled(currentIndex, 0.0f, 0);
            }
            dispatchScrollState(ViewPager.SCROLL_STATE_IDLE);
            dispatchScrolled(index, 0.0f, 0);
        }
        // Set to the target at once, so a repeat call for the same index returns early even while
        // its animation is still running.
        currentIndex = index;
    }

    public void onScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scrollLocked = false;
        }
        dispatchScrollState(state);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 with 0 pixels means the pager rests exactly on position.
        if (positionOffset == 0.0f && positionOffsetPixels == 0) {
            currentIndex = position;
        }
        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) { // 手指拖动中
            scrollLocked = true;
            dispatchScrolled(position, positionOffset, positionOffsetPixels);
        } else if (scrollLocked && scrollState == ViewPager.SCROLL_STATE_SETTLING) { // 拖动后继续滑动到位
            dispatchScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (scrollLocked) {
            dispatchPageSelected(position);
            currentIndex = position;
        } else { // 非拖动引起的切换，以动画方式选中
            // A page change that comes without a drag, such as one set from code, arrives here
            // unlocked and is animated.
            selectTab(position);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        if (interpolator == null) {
            this.interpolator = new AccelerateDecelerateInterpolator();
        } else {
            this.interpolator = interpolator;
        }
    }

    private ValueAnimator animator;
    /**
     * Length of each tab animation in milliseconds.
     */
    private int duration = 260;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private Animator.AnimatorListener animatorEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            dispatchScrollState(ViewPager.SCROLL_STATE_IDLE);
            // Marks that no animation is running, so the next selectTabAnimated starts from
            // currentIndex and sends SETTLING again.
            animator = null;
        }
    };

    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            // Splits the value into page and fraction: 1.4 gives page 1 with offset 0.4. The cast
            // truncates toward zero, so -0.3 first gives 0 and -0.3, which is corrected to page -1
            // with offset 0.7.
            int position = (int) value;
            float positionOffset = value - position;
            if (value < 0) {
                --position;
                positionOffset += 1;
            }
            dispatchScrolled(position, positionOffset, 0);
        }
    };
}
