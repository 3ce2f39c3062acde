/*
 * Paints a cell's round background as two filled circles: one with the cell's radius, then a
 * smaller one on top. The selected flag picks the color of each circle. The Paint comes from
 * LockerCellHolder and is set to fill style when this view is built.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import unnamed.CellHitRenderer
import unnamed.CellPoint
import unnamed.LockCell
import unnamed.LockerCellHolder
import unnamed.StringDecryptor

open class DefaultLockerHitCellView(val cell: LockCell) : CellHitRenderer {

    private val paint: Paint by lazy {
        LockerCellHolder.getPaint()
    }

    init {
        paint.style = Paint.Style.FILL
    }


    /**
     * 画出圆形底色
     */
    override fun draw(
        canvas: Canvas,
        cellPoint: CellPoint,
        selected: Boolean,
        mode: LockViewMode,
        styleCode: Int
    ) {

        val saveCount = canvas.save()

        // The outer circle is drawn first so that the inner circle covers its center.
        paint.color = Color.parseColor(if (selected) StringDecryptor.decrypt("") else StringDecryptor.decrypt(""))
        canvas.drawCircle(
            cellPoint.centerX,
            cellPoint.centerY,
            cellPoint.radius,
            paint
        )
        paint.color = Color.parseColor(if (selected) StringDecryptor.decrypt("") else StringDecryptor.decrypt(""))
        // The inner radius is fixed at 32 canvas units and does not follow the cell radius.
        canvas.drawCircle(
            cellPoint.centerX,
            cellPoint.centerY,
            32f,
            paint
        )
        canvas.restoreToCount(saveCount)
    }
}
