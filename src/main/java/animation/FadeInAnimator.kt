/*
 * Builds one linear 300 ms animator that raises the view's alpha from startAlpha to fully opaque,
 * returned as a one-element array for the AnimatorFactory caller to start.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 渐显
 *
 * @param startAlpha 透明度初始值[0, 1]
 */
class FadeInAnimator @JvmOverloads constructor(private val startAlpha: Float = defaultStartAlpha) :
    AnimatorFactory {

    override fun createAnimators(view: View): Array<Animator> {
        // startAlpha is not clamped, so the caller keeps it in the documented 0 to 1 range.
        val animatorFadeInX = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f)
        animatorFadeInX.duration = 300
        animatorFadeInX.interpolator = LinearInterpolator()

        return arrayOf(animatorFadeInX)
    }

    companion object {
        // 默认初始透明度为0
        private const val defaultStartAlpha = 0f
    }

}
