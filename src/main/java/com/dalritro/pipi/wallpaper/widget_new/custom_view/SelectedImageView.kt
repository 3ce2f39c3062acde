/*
 * Image view that draws a black rounded-rectangle border over its image while selected. The border
 * path spans the view's bounds with corners of the pipi_dp_8 dimension, and it is rebuilt in
 * onSizeChanged. Unlike QuickStartAppBar, the canvas is not clipped to this path, so the image
 * keeps square corners under the border.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.resDimenPixelSize

class SelectedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val clipPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = context.resDimenPixelSize(R.dimen.pipi_dp_4).toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The border is drawn after super.onDraw so it lies on top of the image. Half of the
        // stroke width falls outside the path, along the view's edges.
        if (isSelected) {
            canvas?.drawPath(clipPath, borderPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        // The radius is looked up from resources on every size change, and the same value is used
        // for both corner axes.
        clipPath.addRoundRect(
            RectF(0f, 0f, w * 1f, h * 1f),
            context.resDimenPixelSize(R.dimen.pipi_dp_8).toFloat(),
            context.resDimenPixelSize(R.dimen.pipi_dp_8).toFloat(),
            Path.Direction.CW
        )
    }

}
