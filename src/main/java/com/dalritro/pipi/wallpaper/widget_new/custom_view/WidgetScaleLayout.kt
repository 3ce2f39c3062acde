/*
 * Lays out children at a fixed design size, then scales their drawing and touch coordinates to fit
 * whatever size this layout is actually given. The design size comes from an explicit array or
 * from SizeRatios for the current category, and each setter clears the other source. Measuring and
 * layout size children to the design size. dispatchDraw derives the scale factors from the real
 * size and scales the canvas. dispatchTouchEvent divides touch coordinates by the same factors so
 * hits land on the unscaled children.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import unnamed.SizeRatios
import unnamed.StringDecryptor

/**
 * 按小组件尺寸缩放子视图的布局
 */
class WidgetScaleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {
    private var category: String = StringDecryptor.decrypt("")
    /**
     * When non-null it overrides the category lookup; index 0 is the design width and index 1 the
     * design height.
     */
    private var forcedWidgetSize: IntArray? = null
    /**
     * When true, children never see touches: dispatchTouchEvent returns false before dispatching,
     * and onInterceptTouchEvent returns true.
     */
    private var forceInterceptTouchEvent = false

    fun setForceInterceptTouchEvent(force: Boolean) {
        forceInterceptTouchEvent = force
    }

    fun setCategory(category: String) {
        this.category = category
        this.forcedWidgetSize = null
    }

    fun setForceWidgetSize(size: IntArray) {
        this.category = StringDecryptor.decrypt("")
        this.forcedWidgetSize = size
    }

    private fun getWidgetSize(): IntArray {
         return if (forcedWidgetSize == null) {
            SizeRatios.getSafePaddings(context, category)
        } else {
            forcedWidgetSize!!
        }
    }

    /**
     * Scale factors are recomputed on every draw, and touch mapping reuses the values from the
     * latest draw, so before the first draw touches are passed through at scale 1.
     */
    private var scaleX = 1F

    private var scaleY = 1F

    override fun dispatchDraw(canvas: Canvas?) {
        val size = getWidgetSize()
        if (canvas == null) return
        // For example, a layout 600 px wide with a design width of 300 gives scaleX 2, so children
        // drawn at 300 fill the 600.
        scaleX = 1F * this.width / size[0]
        scaleY = 1F * this.height / size[1]
        canvas.save()
        canvas.scale(scaleX, scaleY)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return false
        if (forceInterceptTouchEvent) return false

        // Undoes the draw scaling: with scaleX 2, a touch at x 400 reaches children as x 200, the
        // point where they were laid out.
        val x: Float = ev.x / scaleX
        val y: Float = ev.y / scaleY
        // The copy is moved instead of the caller's event, so the original keeps its coordinates;
        // the copy is recycled once dispatch returns.
        val event = MotionEvent.obtain(ev)
        event.setLocation(x, y)
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        event.recycle()

        return dispatchTouchEvent
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (forceInterceptTouchEvent) return true
        return super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val size = getWidgetSize()
        // Children are placed in a rectangle of the design size anchored at this view's top-left,
        // not in its real bounds; the canvas scale then stretches that rectangle over the view.
        super.onLayout(changed, left, top, left + size[0], top + size[1])
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = getWidgetSize()
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // Children are measured exactly at the design size, while this view reports the sizes
        // offered by its parent as its own.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(width, height)
    }

    interface OnWindowVisibilityChangedListener {
        fun onWindowVisibilityChanged(visibility: Int)
    }

    var onWindowVisibilityChangedListener: OnWindowVisibilityChangedListener? = null

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        onWindowVisibilityChangedListener?.onWindowVisibilityChanged(visibility)
    }
}
