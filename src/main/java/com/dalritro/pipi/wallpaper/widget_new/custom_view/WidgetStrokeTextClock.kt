/*
 * Draws the clock text twice, first as an outline in the stroke colour and width, then filled in
 * the view's text colour on top, which gives outlined clock digits. Stroke colour and width come
 * from XML attributes and default to black and pipi_dp_2.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.resDimenPixelSize

class WidgetStrokeTextClock @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : WidgetTextClock(context, attrs, defStyle) {
    private var strokeColor: Int = Color.BLACK
    private var strokeWidth: Int = context.resDimenPixelSize(R.dimen.pipi_dp_2)

    init {
        if (attrs != null) {
            val ta =
                context.obtainStyledAttributes(attrs, R.styleable.WidgetStrokeTextClock)
            // Indices 0 and 1 follow the attribute order declared in the WidgetStrokeTextClock
            // styleable.
            strokeColor = ta.getColor(0, Color.BLACK)
            strokeWidth = ta.getDimensionPixelOffset(
                1,
                context.resDimenPixelSize(R.dimen.pipi_dp_2),
            )
            ta.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        val paint: TextPaint = getPaint()
        // Saved before setTextColor below overwrites it, so the fill pass can restore the real
        // text colour.
        val currentTextColor: Int = getCurrentTextColor()

        //设置描边效果
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        setTextColor(strokeColor)
        super.onDraw(canvas)

        //填充效果
        paint.style = Paint.Style.FILL
        setTextColor(currentTextColor)
        super.onDraw(canvas)
    }
}
