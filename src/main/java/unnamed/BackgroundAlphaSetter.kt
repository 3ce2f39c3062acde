/*
 * Maps a 0..100 percentage to the view's 0..1 alpha, so 50 becomes 0.5 and 100 becomes 1.0.
 */
package unnamed

import android.view.View

/**
 * 设置部件背景的透明度，[alpha] 为百分比 0..100
 */
object BackgroundAlphaSetter {

    fun setAlpha(view: View, alpha: Int) {
        view.alpha = alpha / 100f
    }
}
