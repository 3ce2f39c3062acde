/*
 * Horizontal bar that stretches its drawable from the left edge over the share of the width set by
 * the clamped progress percentage.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

/**
 * 水平进度条：按进度（0..100）从左侧画出 [progressBarDrawable]
 */
class SimpleHorizontalProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var progress = 0

    var progressBarDrawable: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawable = progressBarDrawable ?: return
        // Uses integer math: width 250 at progress 33 gives 8250 / 100 = 82 px. With no drawable
        // set, nothing is drawn.
        drawable.setBounds(0, 0, width * progress / 100, height)
        drawable.draw(canvas)
    }
}
