/*
 * Binds a looping Lottie effect loaded from the bean's effectCode URL onto a cover view, hiding
 * the view when there is no code or loading fails.
 */
package com.dalritro.pipi.wallpaper.base

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/**
 * 列表条目的展示特效：素材带特效（effectCode，动画地址）时在封面上循环播放，否则隐藏
 */
object ListShowEffectHelper {

    fun showEffect(view: LottieAnimationView?, bean: BaseBean) {
        view ?: return
        // Cancel first so a recycled view stops the previous item's animation.
        view.cancelAnimation()
        val effect = bean.effectCode
        if (effect.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.setFailureListener { view.visibility = View.GONE }
        view.setAnimationFromUrl(effect)
        view.repeatCount = LottieDrawable.INFINITE
        view.playAnimation()
    }
}
