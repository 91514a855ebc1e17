package animation

import android.animation.Animator
import android.view.View

/**
 * 创建View的属性动画
 *
 */
interface AnimatorFactory {

    /**
     * 创建属性动画
     * @param view View切面
     * @return View的属性动画
     */
    fun createAnimators(view: View): Array<Animator>

}
