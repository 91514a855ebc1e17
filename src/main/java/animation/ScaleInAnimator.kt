/*
 * Grows a view from startScale to full size by animating scaleX and scaleY separately with the
 * same 300 ms decelerating settings. The caller has to start both returned animators together, or
 * the view stretches along one axis only.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * 放大
 *
 * @param startScale 缩放尺寸初始值[0, 1]
 */
class ScaleInAnimator @JvmOverloads constructor(private val startScale: Float = defaultStartScale) :
    AnimatorFactory {

    override fun createAnimators(view: View): Array<Animator> {
        val animatorScaleInX = ObjectAnimator.ofFloat(view, "scaleX", startScale, 1f)
        animatorScaleInX.duration = 300
        animatorScaleInX.interpolator = DecelerateInterpolator()

        // Mirrors the X animator exactly; changing one without the other distorts the view during
        // the animation.
        val animatorScaleInY = ObjectAnimator.ofFloat(view, "scaleY", startScale, 1f)
        animatorScaleInY.duration = 300
        animatorScaleInY.interpolator = DecelerateInterpolator()

        return arrayOf(animatorScaleInX, animatorScaleInY)
    }

    companion object {
        // 默认缩放尺寸初始值为0.5
        private const val defaultStartScale = 0.5f
    }

}
