/*
 * XPopup animator that slides the popup horizontally. initAnimator places it slideOffset pixels to
 * the side, shrunk to zero scale, transparent and rotated 360 degrees. animateShow moves
 * translationX to 0 and animateDismiss moves it back out, each over 600 ms with fast-out-slow-in
 * easing.
 */
package unnamed

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.animator.PopupAnimator

class SlideAnimation : PopupAnimator() {
    public var slideOffset: Float = ScreenUtils.getScreenHeight().toFloat()

    override fun animateShow() {
        targetView.animate()
            .translationX(0f)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(600)
            .start()
    }

    override fun animateDismiss() {
        targetView.animate()
            .translationX(slideOffset)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(600)
            .start()
    }

    override fun initAnimator() {
        targetView.scaleX = 0f
        targetView.scaleY = 0f
        targetView.alpha = 0f
        targetView.rotation = 360f
        targetView.translationX = slideOffset
    }

}
