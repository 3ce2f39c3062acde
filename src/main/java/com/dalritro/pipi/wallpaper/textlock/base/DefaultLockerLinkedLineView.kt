/*
 * Draws the line that joins the linked cells in the order they were linked, and extends it to the
 * finger's position while a pattern is being drawn. Each call builds a new Path from cell centers
 * and strokes it at 4dp with round joins and caps. Its color depends only on the error flag.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.ColorInt
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import unnamed.CellPoint
import unnamed.LinkedLineRenderer
import unnamed.LockCell
import unnamed.StringDecryptor

open class DefaultLockerLinkedLineView(val cell: LockCell) : LinkedLineRenderer {

    private val paint: Paint by lazy {
        Paint().also { paint ->
            paint.isDither = true
            paint.isAntiAlias = true
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
            paint.strokeWidth = ConvertUtils.dp2px(4.0f).toFloat()
        }
    }

    /**
     * Reading paint here builds the lazy Paint at construction, and the stroke style makes the
     * path an outline rather than a filled shape.
     */
    init {
        paint.style = Paint.Style.STROKE
    }

    /**
     * 绘制连线
     */
    override fun draw(
        canvas: Canvas,
        linked: List<Int>,
        cells: List<CellPoint>,
        toX: Float,
        toY: Float,
        isError: Boolean,
        lockViewMode: LockViewMode,
        styleCode: Int
    ) {
        // With no links or no cells it returns before saving the canvas, so no restore is needed.
        if (linked.isEmpty() || cells.isEmpty()) {
            return
        }
        val saveCount = canvas.save()
        val linkPath = Path()
        var first = true

        for (index in linked) {
            // Indexes outside the cells list are skipped. The first valid index starts the path
            // with moveTo, and each later one adds a segment.
            if (index < 0 || index >= cells.size) {
                continue
            }
            val current = cells[index]
            if (first) {
                linkPath.moveTo(current.centerX, current.centerY)
                first = false
                continue
            }
            linkPath.lineTo(current.centerX, current.centerY)
        }

        // 最后需要把未记录最后一个和当前手指button连一起
        if ((toX != 0f || toY != 0f) && linked.size < 9) {
            // The trailing segment to the finger is added only when the point is not (0,0) and
            // fewer than nine cells are linked. For example, with 9 linked the line ends at the
            // last cell.
            linkPath.lineTo(toX, toY)
        }
        paint.color = getLineColor(isError)
        canvas.drawPath(linkPath, paint)
        canvas.restoreToCount(saveCount)
    }

    /**
     * 获取连线的颜色
     */
    @ColorInt
    private fun getLineColor(isError: Boolean): Int {
        // An error draws the line in one color, and every other case uses the other.
        return Color.parseColor(StringDecryptor.decrypt(if (isError) "" else ""))
    }

    companion object {
        private val TAG = StringDecryptor.decrypt("")
    }
}
