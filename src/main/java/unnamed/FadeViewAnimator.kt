/*
 * XPopup animator that fades the popup's target view in and out over 300 ms.
 */
package unnamed

import com.lxj.xpopup.animator.PopupAnimator

/**
 * Description: 淡入淡出动画
 *
 */
class FadeViewAnimator : PopupAnimator() {
    private var fadeDuration: Long = 300

    override fun animateDismiss() {
        // A dismiss that arrives while an animation is running is ignored.
        if (animating) return
        observerAnimator(targetView.animate().alpha(0f).setDuration(fadeDuration).withLayer()).start()
    }

    /**
     * Starts fully transparent, so animateShow fades from 0 to 1.
     */
    override fun initAnimator() {
        targetView.alpha = 0f


    }

    override fun animateShow() {
        targetView.animate().withLayer().setDuration(fadeDuration).alpha(1f).start()

    }
}
