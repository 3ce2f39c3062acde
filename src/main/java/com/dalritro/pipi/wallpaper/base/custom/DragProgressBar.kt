/*
 * Draws a horizontal slider: a track, a filled segment up to progress, and a two-circle thumb,
 * which the user drags to change progress. onSizeChanged lays the track path out between
 * half-thumb insets and loads it into a PathMeasure. onDraw then reads that measure's length to
 * place both the segment and the thumb, so the size pass must run before drawing. Touch moves
 * update progress, whose setter redraws, and each draw reports floor(progress*100) to the
 * registered listener.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import kotlin.math.floor
import unnamed.StringDecryptor

class DragProgressBar @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Pixel sizes are converted from dp once; thumbSize also gives the wrap-content height and the
     * inset at each end of the track.
     */
    private val strokeWidth = ConvertUtils.dp2px(4F).toFloat()
    private val thumbSize = ConvertUtils.dp2px(16F).toFloat()
    private val trackColor = Color.parseColor(StringDecryptor.decrypt(""))
    private val progressColor = Color.parseColor(StringDecryptor.decrypt(""))
    private val thumbBackgroundColor = Color.parseColor(StringDecryptor.decrypt(""))
    private val thumbColor = Color.WHITE
    private val textSize = 30F
    private val textColor = Color.WHITE
    private val minDragDistance = 10F
    private val maxDragDistance = 20F
    private val dragSensitivity = 10F
    /**
     * Last x seen during a drag; each move applies only the delta since the previous event, then
     * stores the new x here.
     */
    private var dragStartX = 0F
    private var dragging = false
    private var thumbBackgroundPaint: Paint? = null
    private var thumbPaint: Paint? = null
    private var textPaint: Paint? = null
    private var progressPaint: Paint? = null
    private var fontMetrics: Paint.FontMetricsInt? = null
    private var trackMeasure: PathMeasure? = null
    private var progressPath: Path? = null
    private var trackPath: Path? = null
    /**
     * Null until the first draw, so a touch before then never starts a drag.
     */
    private var thumbRect: RectF? = null
    /**
     * Fraction of the track length; dragging keeps it in 0..1, while values set from code are
     * stored as given and trigger a redraw.
     */
    var progress: Float = 0.5F
        set(value) {
            field = value
            invalidate()
        }

    private val placeholderText = StringDecryptor.decrypt("")

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private var progressCallback: ProgressListener? = null

    init {
        initPaints()
    }

    private fun initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeWidth = this@DragProgressBar.strokeWidth
        }
        thumbBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = thumbBackgroundColor
        }
        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = thumbColor
        }
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 1F
            style = Paint.Style.FILL
            color = textColor
            textSize = this@DragProgressBar.textSize
            textAlign = Paint.Align.CENTER
            this@DragProgressBar.fontMetrics = getFontMetricsInt()
        }
        trackPath = Path()
        progressPath = Path()
        trackMeasure = PathMeasure()
    }

    private fun notifyProgress(canvas: Canvas) {
        // Example: progress 0.456 gives floor(45.6) = 45, so the listener gets whole percents and
        // can get the same value on consecutive draws.
        val index = floor((100 * progress).toDouble()).toInt()
        progressCallback?.onProgressChanged(index)
    }

    private fun measureWidth(spec: Int): Int {
        val mode = MeasureSpec.getMode(spec)
        val size = MeasureSpec.getSize(spec)
        return when (mode) {
            MeasureSpec.EXACTLY -> size
            else -> {
                // Without an exact width the view takes 200px or the offered size, whichever is
                // smaller; for example, AT_MOST 150 gives 150.
                200.coerceAtMost(size)
            }
        }
    }

    private fun drawProgressTrack(canvas: Canvas) {
        // The progress path is rebuilt every frame: it is reset, filled by getSegment from 0 to
        // length*progress, then drawn over the full track.
        progressPath!!.reset()
        progressPaint!!.color = trackColor
        canvas.drawPath(trackPath!!, progressPaint!!)
        val length = trackMeasure!!.length
        val endDistance = length * progress
        trackMeasure!!.getSegment(0F, endDistance, progressPath!!, true)
        progressPaint!!.color = progressColor
        canvas.drawPath(progressPath!!, progressPaint!!)
    }

    private fun measureHeight(spec: Int): Int {
        val mode = MeasureSpec.getMode(spec)
        val size = MeasureSpec.getSize(spec)
        return when (mode) {
            MeasureSpec.EXACTLY -> size
            else -> thumbSize.toInt()
        }
    }

    private fun drawThumb(canvas: Canvas) {
        val position = trackMeasure!!.length * progress
        val radius = thumbSize / 2F
        // The centre is shifted by radius because the track starts at x = radius; for example,
        // length 152, progress 0.5 and radius 24 give a centre x of 100.
        val thumbX = position + radius
        val thumbY = height / 2F
        // Kept for hit-testing in onTouchEvent.
        thumbRect = RectF(thumbX - radius, thumbY - radius, thumbX + radius, thumbY + radius)
        thumbRect!!.apply {
            val radius = thumbSize / 2F
            canvas.drawCircle(centerX(), centerY(), radius, thumbBackgroundPaint!!)
            // The inner circle's radius is 4dp smaller, leaving a ring in the background colour.
            canvas.drawCircle(centerX(), centerY(), radius - ConvertUtils.dp2px(4F), thumbPaint!!)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs for every event dispatched here, asking parents not to intercept, so an enclosing
        // scroller does not take over horizontal drags.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgressTrack(canvas)
        drawThumb(canvas)
        // Called on every draw, so the listener fires on each redraw, not only when the value
        // changes.
        notifyProgress(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = measureWidth(widthMeasureSpec)
        val measuredHeight = measureHeight(heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, w 200 with thumbSize 48 puts the track at x 24..176, giving a length of
        // 152.
        val centerY = h / 2F
        trackPath!!.reset()
        trackPath!!.moveTo(thumbSize / 2F, centerY)
        trackPath!!.lineTo(w - thumbSize / 2F, centerY)
        trackMeasure!!.setPath(trackPath, false)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A drag starts only when the touch lands inside the thumb's last drawn bounds.
                if (thumbRect?.contains(event.x, event.y) == true) {
                    dragStartX = event.x
                    dragging = true
                }
            }

            MotionEvent.ACTION_MOVE -> if (dragging) {
                val dx = event.x - dragStartX
                // Progress is turned back into a distance, the finger delta is added, and the
                // result is clamped to 0..length and divided back. For example, length 152,
                // progress 0.5 and dx 19 give 95/152 = 0.625.
                var newPosition = trackMeasure!!.length * progress
                newPosition += dx
                if (newPosition < 0) {
                    newPosition = 0F
                } else if (newPosition > trackMeasure!!.length) {
                    newPosition = trackMeasure!!.length
                }
                progress = newPosition / trackMeasure!!.length
                invalidate()
                dragStartX = event.x
            }

            MotionEvent.ACTION_UP -> dragging = false
        }
        // This returns true only while dragging. A DOWN outside the thumb returns false, so the
        // rest of that gesture is not delivered here.
        return dragging
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setProgressCallBack(listener: ProgressListener) {
        progressCallback = listener
    }

    fun interface ProgressListener {
        fun onProgressChanged(progress: Int)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Same caching as elsewhere: a miss falls through to findViewById, and only non-null views are
     * stored.
     */
    fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also {
        viewCache[id] = it
    }
}
