/*
 * Fades a view in or out, making it visible before fading in and gone after fading out.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.view.View

/**
 * 视图显隐的渐变动画
 */
object AnimationUtils {

    enum class AnimationState {
        STATE_SHOWN, STATE_HIDDEN
    }

    fun animateView(view: View, state: AnimationState, duration: Long) {
        // Cancelling drops a pending hide's end action, so showing mid-fade does not end in GONE.
        view.animate().cancel()
        if (state == AnimationState.STATE_SHOWN) {
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(duration).start()
        } else {
            view.animate().alpha(0f).setDuration(duration)
                .withEndAction { view.visibility = View.GONE }.start()
        }
    }
}
