/*
 * Builds one transition that plays a fade out, a fade in, a bounds change, a slide and a transform
 * in turn. Both constructors run the same setup; the Context/AttributeSet one is the form used
 * when a transition is inflated from XML.
 */
package com.evveza.adreader.ui.read;

import android.content.Context;
import android.util.AttributeSet;

import androidx.transition.ChangeBounds;
import androidx.transition.ChangeTransform;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;

public class CustomTransition extends TransitionSet {

    public CustomTransition() {
        initTransitions();
    }

    public CustomTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTransitions();
    }

    private void initTransitions() {

        // Sequential ordering starts each child only after the previous one ends, so the total
        // length is the sum of the five.
        setOrdering(ORDERING_SEQUENTIAL);// 依次展示实现动画
        addTransition(new Fade(Fade.OUT))
                .addTransition(new Fade(Fade.IN))
                .addTransition(new ChangeBounds())
                .addTransition(new Slide())// 往下滑出去
                .addTransition(new ChangeTransform());
    }
}
