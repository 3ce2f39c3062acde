/*
 * Draws a quick-start tile: a background image with an optional icon, clipped to a rounded
 * rectangle and given a black border while selected. The corner radius and direction come from
 * QuickStartAppBar attributes. onSizeChanged rebuilds the clip path that dispatchDraw uses both to
 * clip and to stroke. bindAppBean picks one image source in priority order: a file URL, then
 * resource ids, then an app bitmap. Changing direction with setHorizontal or setVertical does not
 * redraw, so call bindAppBean again after it.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.palette.graphics.Palette
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.resDimenPixelSize
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.WidgetUtils

class QuickStartAppBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {

    private val clipPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = context.resDimenPixelSize(R.dimen.pipi_dp_4).toFloat()
    }

    /**
     * Read from the first styleable attribute. Zero, also used when no attributes are given, gives
     * square corners.
     */
    private var cornerRadius = 0
    /**
     * 0 picks the vertical resource, 1 the horizontal one, and any other value the plain resId in
     * bindAppBean.
     */
    var direction = 0
        private set

    var quickStartAppBean: QuickStartAppBean? = null
        private set

    private val bgView: ImageView
    private val iconView: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_quick_start_app_bar, this)
        bgView = findViewById(com.nimble.ldbz.R.id.ivBg)
        iconView = findViewById(com.nimble.ldbz.R.id.ivIcon)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.QuickStartAppBar)
            // Attributes are read by index 0 and 1, so the order of the QuickStartAppBar styleable
            // entries decides which is which.
            cornerRadius = a.getDimensionPixelOffset(0, 0)
            direction = a.getInt(1, 0)
            a.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Clipping before the children draw trims the background and icon to the rounded corners.
        canvas?.clipPath(clipPath)
        super.dispatchDraw(canvas)
        if (isSelected) {
            // The border is drawn after the children so it sits on top. The stroke is centred on
            // the clipped edge, so only its inner half shows.
            canvas?.drawPath(clipPath, borderPaint)
        }
    }

    override fun measureChildWithMargins(
        child: View?,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        // Every child except the icon gets normal FrameLayout measuring.
        if (child?.id != iconView.id) {
            super.measureChildWithMargins(
                child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed
            )
        } else {
            // The icon is a square sized to 60% of the shorter side
            val width = View.MeasureSpec.getSize(parentWidthMeasureSpec)
            val height = View.MeasureSpec.getSize(parentHeightMeasureSpec)
            // For example, at 200x100 the shorter side is 100, so the icon is measured at exactly
            // 60x60.
            if (width > height) {
                val newSize = (height * 0.6).toInt()
                super.measureChildWithMargins(
                    child,
                    View.MeasureSpec.makeMeasureSpec(newSize, View.MeasureSpec.EXACTLY),
                    widthUsed,
                    View.MeasureSpec.makeMeasureSpec(newSize, View.MeasureSpec.EXACTLY),
                    heightUsed
                )
            } else {
                // Square or portrait bounds take this branch. At 100x100 the icon is 60x60.
                val newSize = (width * 0.6).toInt()
                super.measureChildWithMargins(
                    child,
                    View.MeasureSpec.makeMeasureSpec(newSize, View.MeasureSpec.EXACTLY),
                    widthUsed,
                    View.MeasureSpec.makeMeasureSpec(newSize, View.MeasureSpec.EXACTLY),
                    heightUsed
                )
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        // The path covers the full new bounds and is the shape used for both the clip and the
        // border.
        clipPath.addRoundRect(
            RectF(0f, 0f, w * 1f, h * 1f), cornerRadius.toFloat(), cornerRadius.toFloat(),
            Path.Direction.CW
        )
    }

    fun bindAppBean(bean: QuickStartAppBean) {
        quickStartAppBean = bean
        // A non-empty fileUrl wins, and the icon is cleared so only the loaded image shows.
        if (bean.fileUrl.isNotEmpty()) {
            WidgetUtils.loadImageInto(bean.fileUrl, bgView)
            iconView.setImageDrawable(null)
            return
        } else if (bean.resId != 0) {
            // A non-zero resId only enables this branch. In direction 0 or 1 the vertical or
            // horizontal id is drawn instead.
            when (direction) {
                0 -> {
                    bgView.setImageResource(bean.verticalResId)
                }

                1 -> {
                    bgView.setImageResource(bean.horizontalResId)
                }

                else -> {
                    bgView.setImageResource(bean.resId)
                }
            }
            iconView.setImageDrawable(null)
            return
        } else if (bean.bitmap != null) {
            // Background takes the dominant color of the app icon
            val palette = Palette.from(bean.bitmap!!).generate()
            val dominantColor = palette.getDominantColor(Color.BLACK)
            bgView.setImageDrawable(ColorDrawable(dominantColor))
            iconView.setImageBitmap(bean.bitmap)
        } else {
            // With no source at all, both images are cleared so no earlier bean's image stays
            // visible.
            bgView.setImageDrawable(null)
            iconView.setImageDrawable(null)
        }
    }

    /**
     * Only the field changes. Nothing is redrawn until bindAppBean is called again.
     */
    fun setHorizontal() {
        direction = 1
    }

    fun setVertical() {
        direction = 0
    }

}
