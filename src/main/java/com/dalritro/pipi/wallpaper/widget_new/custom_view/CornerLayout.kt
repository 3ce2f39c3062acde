/*
 * A RelativeLayout whose children are clipped to a rounded rectangle. When the view is selected, a
 * black outline is drawn along the same rounded rectangle. The corner radius comes from a styled
 * attribute or setRadius. The shared path is rebuilt from the measured size whenever the size or
 * radius changes.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.IdRes

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.resDimenPixelSize

/**
 * 背景开启关闭或者某个按钮时候的高亮选中状态，需要圆角处理的选中背景
 */
class CornerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Corner radius in pixels; 0 gives square corners.
     */
    private var radius = 0
    private val clipPath = Path()
    private val borderPaint = Paint(
        Paint.ANTI_ALIAS_FLAG
    ).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        // The stroke is centred on the path, and the canvas is already clipped to that path, so
        // only its inner half is visible.
        strokeWidth = context.resDimenPixelSize(R.dimen.pipi_dp_4).toFloat()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_quick_start_app_bar, this)
        attrs?.let {
            val styledAttributes = context.obtainStyledAttributes(it, R.styleable.CornerLayout)
            // Reads the first CornerLayout attribute, defaulting to 0 when it is absent.
            radius = styledAttributes.getDimensionPixelOffset(0, 0)
            styledAttributes.recycle()
        }
    }

    /**
     * Clipping comes before drawing the children so they get rounded corners; the outline is drawn
     * afterwards so it sits on top of them.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.clipPath(clipPath)
        super.dispatchDraw(canvas)
        if (isSelected) {
            canvas?.drawPath(clipPath, borderPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        clipPath.addRoundRect(
            RectF(0F, 0F, measuredWidth * 1f, measuredHeight * 1f), radius.toFloat(),
            radius.toFloat(), Path.Direction.CW
        )
    }

    /**
     * If called before measurement, the rectangle has zero size; onSizeChanged later rebuilds it
     * with the stored radius.
     */
    fun setRadius(radius: Int) {
        this.radius = radius
        clipPath.reset()
        clipPath.addRoundRect(
            RectF(0F, 0F, measuredWidth * 1f, measuredHeight * 1f), this.radius.toFloat(),
            this.radius.toFloat(), Path.Direction.CW
        )
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Same per-id cache as the other custom views: a missing id returns null and is not stored.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(@IdRes id: Int): T? {

        return viewCache.getOrPut(id) {
            findViewById<T>(id) ?: return null
        } as T
    }

    fun clearCache() {
        viewCache.clear()
    }

}
