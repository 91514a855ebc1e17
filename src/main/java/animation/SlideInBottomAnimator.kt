/*
 * Slides a view up into place by animating translationY from the view's own measured height down
 * to zero over 400 ms.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * 从底部滑入
 */
class SlideInBottomAnimator : AnimatorFactory {

    override fun createAnimators(view: View): Array<Animator> {
        // Reads measuredHeight, so the view must already be measured; a height of 0 gives no
        // visible movement.
        val animatorSlideInBottomY = ObjectAnimator.ofFloat(
            view,
            "translationY",
            view.measuredHeight.toFloat(),
            0f
        )
        animatorSlideInBottomY.duration = 400
        animatorSlideInBottomY.interpolator = DecelerateInterpolator(1.3f)

        return arrayOf(animatorSlideInBottomY)
    }

}
