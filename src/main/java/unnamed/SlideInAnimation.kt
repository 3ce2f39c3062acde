/*
 * Slides the clicked view upward from one measured height below into its resting place over 300
 * ms.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.View

class SlideInAnimation : ViewClickListener {
    override fun onClick(view: View) {
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            view.measuredHeight.toFloat(),
            0f
        ).setDuration(300)
        animator.start()
    }
}
