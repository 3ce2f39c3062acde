package unnamed

/**
 * Description: 淡入淡出动画
 *
 */
class FadeViewAnimator : BasePopupAnimator() {
    private var fadeDuration: Long = 300

    override fun onShow() {
        if (isAnimating) return
        applyAnimationListener(targetView.animate().alpha(0f).setDuration(fadeDuration).withLayer()).start()
    }

    override fun onDismiss() {
        targetView.alpha = 0f


    }

    override fun initAnimator() {
        targetView.animate().withLayer().setDuration(fadeDuration).alpha(1f).start()

    }
}
