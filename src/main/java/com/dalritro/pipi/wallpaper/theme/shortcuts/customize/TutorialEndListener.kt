/*
 * When its animation finishes, looks up the guide end animation view in the given activity and
 * sets it GONE, so the view no longer takes space.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R

/** 教程结束动画播完后隐藏动画 */
class TutorialEndListener(private val activity: UserCustomizeQuickIconActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.findViewById<LottieAnimationView>(R.id.guideEndAnimation).visibility = View.GONE
    }
}
