/*
 * Slides a view in from the left by starting translationX one root-view width to the left and
 * decelerating to zero over 400 ms.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * 从左侧滑入
 */
class SlideInLeftAnimator : AnimatorFactory {

    override fun createAnimators(view: View): Array<Animator> {
        // For example, a 1080-pixel-wide root starts the view at -1080; before layout the width is
        // 0 and nothing moves.
        val animatorSlideInLeftX = ObjectAnimator.ofFloat(
            view,
            "translationX",
            -view.rootView.width.toFloat(),
            0f
        )
        animatorSlideInLeftX.duration = 400
        animatorSlideInLeftX.interpolator = DecelerateInterpolator(1.8f)

        return arrayOf(animatorSlideInLeftX)
    }

}
