/*
 * Lottie animation view used as a checkable item: checking it plays its animation, and unchecking
 * stops it and rewinds it to the start.
 */
package com.evveza.adreader.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.airbnb.lottie.LottieAnimationView;

public class AnimationTabView extends LottieAnimationView implements Checkable {

    private boolean checked;

    public AnimationTabView(Context context) {
        super(context);
    }

    public AnimationTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The flag is stored before the animation calls, so isChecked reflects the request even if
        // one of them throws.
        this.checked = checked;

        try {
            if (isAnimating()) {
                cancelAnimation();
            }

            if (checked) {
                playAnimation();
            } else {
                cancelAnimation();
                // Progress 0 shows the first frame, so an unchecked view rests on its initial
                // state.
                setProgress(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
