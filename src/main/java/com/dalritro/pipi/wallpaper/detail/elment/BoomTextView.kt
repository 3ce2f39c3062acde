/*
 * A text view that can pulse its scale endlessly, with the same id-keyed lookup cache. startBoom
 * replaces any running animator, and onDetachedFromWindow cancels it.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.JvmOverloads

class BoomTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    var anim: ValueAnimator? = null
    private fun applyScale(it: BoomTextView, float: ValueAnimator?) {
        // Over each 1500 ms cycle the value moves 100→105→100, so the scale moves from 1.0 up to
        // 1.05 and back.
        val scale = (float?.animatedValue as Float) / 100
        it.scaleX = scale
        it.scaleY = scale
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        anim?.let {
            it.cancel()
        }
    }

    /**
     * Any earlier animator is cancelled before the new one is assigned, so only one animator ever
     * drives scaleX and scaleY.
     */
    fun startBoom() {
        this.anim?.let {
            it.cancel()
        }
        anim = ValueAnimator.ofFloat(100.0f, 105.0f, 100.0f)
        this.anim?.addUpdateListener { anim ->
            applyScale(this, anim)
        }
        this.anim?.duration = 1500L
        this.anim?.repeatCount = ValueAnimator.INFINITE
        this.anim?.start()
    }

    /**
     * When findViewById finds nothing, null is returned and nothing is stored, so the lookup runs
     * again next time. Found views stay cached until cleared.
     */
    fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
