/*
 * Slides a view in from the right by starting translationX one root-view width to the right and
 * decelerating to zero over 400 ms.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * 从右侧滑入
 */
class SlideInRightAnimator : AnimatorFactory {

    override fun createAnimators(view: View): Array<Animator> {
        // For example, a 1080-pixel-wide root starts the view at +1080; before layout the width is
        // 0 and nothing moves.
        val animatorSlideInRightX = ObjectAnimator.ofFloat(
            view,
            "translationX",
            view.rootView.width.toFloat(),
            0f
        )
        animatorSlideInRightX.duration = 400
        animatorSlideInRightX.interpolator = DecelerateInterpolator(1.8f)

        return arrayOf(animatorSlideInRightX)
    }

}
