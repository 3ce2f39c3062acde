package unnamed

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.blankj.utilcode.util.ScreenUtils

class SlideAnimation : BasePopupAnimator() {
    public var slideOffset: Float = ScreenUtils.getScreenHeight().toFloat()

    override fun initAnimator() {
        targetView.animate()
            .translationX(0f)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(600)
            .start()
    }

    override fun onShow() {
        targetView.animate()
            .translationX(slideOffset)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(600)
            .start()
    }

    override fun onDismiss() {
        targetView.scaleX = 0f
        targetView.scaleY = 0f
        targetView.alpha = 0f
        targetView.rotation = 360f
        targetView.translationX = slideOffset
    }

}
