/*
 * Pie-style progress view that draws a full oval background and then a filled wedge sized by the
 * progress percentage. Each setter clamps or recolors and then invalidates to redraw.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 扇形进度条：背景整圆，进度（0..100）从 12 点方向顺时针画扇形
 */
class SimpleSectorProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var progress = 0f
    private val rect = RectF()
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 100f)
        invalidate()
    }

    fun setProgressBarColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setBackgroundProgressBarColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The oval fills the whole view, so a view that is not square draws an ellipse.
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawOval(rect, backgroundPaint)
        // Angle 0 points to 3 o'clock and grows clockwise, so -90 starts at 12 o'clock. Progress
        // 25 sweeps 90 degrees, and useCenter true closes the arc into a wedge.
        canvas.drawArc(rect, -90f, progress * 3.6f, true, progressPaint)
    }
}
