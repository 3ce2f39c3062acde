/*
 * Animation listener that calls clearAnimation on the view it was built with once the animation
 * ends, and ignores start and repeat events.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.view.View
import android.view.animation.Animation

/**
 * 动画播放结束后 清理动画效果
 */
class ClearOnEndListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        view.clearAnimation()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
