/*
 * Fades a view in from fully transparent.
 */
package unnamed

import android.view.View

/** 视图出现动画 */
object AnimationHelper {
    /** 显示视图并在 [duration] 毫秒内淡入 */
    fun animateIn(view: View, duration: Long) {
        // Alpha is zeroed before the view is shown, so it never flashes at full opacity.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration).start()
    }
}
