/*
 * Draws a cell's text centered on the cell's point with one Paint that the instance keeps. The
 * Paint's size and first color are set when it is built, and each draw may switch its color by
 * style code. Because the color persists, a style code that isn't matched keeps the color left by
 * the previous draw.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockStyle
import unnamed.CellPoint
import unnamed.CellTextRenderer
import unnamed.LockCell
import unnamed.StringDecryptor

open class DefaultLockerCellTextView(val cell: LockCell) : CellTextRenderer {


    private val paint: Paint by lazy {
        Paint().also { paint ->
            paint.textSize = ConvertUtils.sp2px(18f).toFloat()
            paint.color = Color.parseColor(StringDecryptor.decrypt(""))
        }
    }


    /**
     * Reading paint here runs the lazy initializer at construction, so the paint is built before
     * the first draw.
     */
    init {
        paint.style = Paint.Style.FILL
    }


    /**
     * 画出文字内容
     */
    override fun draw(
        canvas: Canvas,
        cellPoint: CellPoint,
        selected: Boolean,
        mode: LockViewMode,
        styleCode: Int
    ) {
        // Saving and later restoring to this count leaves the caller's canvas state as it was.
        val saveCount = canvas.save()
        if (styleCode == TextLockStyle.NORMAL.code) {
            paint.color = Color.parseColor(StringDecryptor.decrypt(""))
        } else if (styleCode == TextLockStyle.RESET.code) {
            paint.color = Color.parseColor(StringDecryptor.decrypt(""))
        }
        val content = cellPoint.text
        // Null or empty text draws nothing.
        if (!TextUtils.isEmpty(content)) {
            // The text starts half its width left of centerX, so text 40 wide at centerX 100
            // starts at x 80.
            val bw = paint.measureText(content)

            Log.i(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + paint.fontMetrics.descent + StringDecryptor.decrypt("") + paint.fontMetrics.ascent
            )
            // Ascent is negative, so descent minus ascent is the full text height, and the
            // baseline is placed from that height and the font's bottom. With descent 5, ascent
            // -17, bottom 6 and centerY 100, the baseline is 100 + 11 - 6 = 105.
            val bh = cellPoint.centerY + (paint.fontMetrics.descent - paint.fontMetrics.ascent) / 2 - paint.fontMetrics.bottom
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + bh)
            canvas.drawText(
                cellPoint.text,
                cellPoint.centerX - (bw / 2),
                bh,
                paint
            )
        }
        canvas.restoreToCount(saveCount)
    }
}
