/*
 * Draws one lock cell as a circle on a canvas, either as an outlined ring or as a solid disc,
 * chosen by the style code passed to draw. One Paint is shared by both kinds of drawing and
 * reconfigured before each one. Each drawing branch sets its own style and color first.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockStyle
import unnamed.CellPoint
import unnamed.CellRenderer
import unnamed.LockCell
import unnamed.StringDecryptor

open class DefaultLockerNormalCellView(val model: LockCell) : CellRenderer {

    /**
     * Built once per cell view on first access. Dither and anti-alias smooth the circle edges,
     * while the round join and cap only matter for stroked drawing.
     */
    private val paintLazy by lazy {
        Paint().apply {
            isDither = true
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = Color.parseColor(StringDecryptor.decrypt("ElcDfnJydXF1"))
        }
    }

    private val paint get() = paintLazy

    /**
     * Reading paint here forces the lazy Paint to be created during construction rather than on
     * the first draw.
     */
    init {
        paint.style = Paint.Style.FILL
    }

    private fun drawFilledCell(canvas: Canvas, us: CellPoint, mode: LockViewMode) {
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor(
            StringDecryptor.decrypt("")
        )
        canvas.drawCircle(us.centerX, us.centerY, us.radius, paint)
    }

    private fun drawStrokeCell(canvas: Canvas, us: CellPoint, mode: LockViewMode) {
        paint.style = Paint.Style.STROKE
        // Ring thickness is 4 dp converted to pixels for the screen density, so it looks the same
        // on different screens.
        paint.strokeWidth = ConvertUtils.dp2px(4f).toFloat()
        paint.color = Color.parseColor(
            StringDecryptor.decrypt("")
        )
        canvas.drawCircle(us.centerX, us.centerY, us.radius, paint)
    }

    /**
     * Codes other than NORMAL and RESET draw nothing. The save and restoreToCount pair puts the
     * canvas back to its prior state whichever branch runs.
     */
    override fun draw(canvas: Canvas, us: CellPoint, mode: LockViewMode, i: Int) {
        val save = canvas.save()
        when (i) {
            TextLockStyle.NORMAL.code -> {
                drawStrokeCell(canvas,us, mode)
            }
            TextLockStyle.RESET.code -> {
                drawFilledCell(canvas, us,mode)
            }
        }
        canvas.restoreToCount(save)
    }

}
