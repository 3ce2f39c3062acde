/*
 * Draws a pill-shaped progress bar: a full-length rounded track with a rounded fill over it whose
 * length is progressWidth. The size comes from the measure specs, which replace the dp defaults.
 * setCurProgress maps a 0–100 value onto the span between the two end-cap centres and redraws.
 * startAnimation drives that value from 0 to 95 over 1500 ms and notifies the listener once 95 is
 * reached.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecryptor

class LaunchProgressBar @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  /**
   * These dp defaults only apply until onMeasure overwrites them.
   */
  private var barWidth = ConvertUtils.dp2px(218f)
  private var barHeight = ConvertUtils.dp2px(10f)
  private var progressWidth = 0f
  private var bgPaint = Paint()
  private var progressPaint = Paint()

  interface ProgressCompleteListener {
    fun onComplete()
  }

  init {
    bgPaint.color = ColorUtils.getColor(R.color.launch_progress_bar_bg)
    progressPaint.color = ColorUtils.getColor(R.color.launch_progress_bar_progress)
  }

  /**
   * The track is drawn before the fill, so the fill paints over it. At progress 0 both fill
   * circles sit on the left cap.
   */
  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    //draw background progress bar first.
    //draw circle left
    canvas?.drawCircle(barHeight / 2f, barHeight / 2f, barHeight / 2f, bgPaint)
    //draw rect
    canvas?.drawRect(barHeight / 2f, 0f, (barWidth - barHeight / 2).toFloat(), barHeight.toFloat(), bgPaint)
    //draw circle right
    canvas?.drawCircle(barWidth - barHeight / 2f, barHeight / 2f, barHeight / 2f, bgPaint)

    //draw real progress
    //draw circle left
    canvas?.drawCircle(barHeight / 2f, barHeight / 2f, barHeight / 2f, progressPaint)
    //draw rect
    canvas?.drawRect(barHeight / 2f, 0f, barHeight / 2f + progressWidth, barHeight.toFloat(), progressPaint)
    //draw circle right
    canvas?.drawCircle(barHeight / 2f + progressWidth, barHeight / 2f, barHeight / 2f, progressPaint)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // The spec size is taken whatever the mode, so wrap_content gets the parent's available size
    // rather than the defaults.
    barWidth = MeasureSpec.getSize(widthMeasureSpec)
    barHeight = MeasureSpec.getSize(heightMeasureSpec)
    setMeasuredDimension(barWidth, barHeight)
  }

  fun setCurProgress(progress: Float) {
    // For example, width 218 and height 10 at 50 give 208 × 0.5 = 104, so the fill's right cap is
    // centred at 5 + 104 = 109. At 100 it lands at 213, the track's right cap.
    progressWidth = (barWidth - barHeight) * (progress / 100f)
    invalidate()
  }

  fun startAnimation(listener: ProgressCompleteListener? = null) {
    //start animation.
    ValueAnimator.ofFloat(0f, 95f).apply {
      addUpdateListener {
        // ValueAnimator.ofFloat supplies Float values, so the cast matches the animator type.
        val progress = (it?.animatedValue ?: throw NullPointerException(StringDecryptor.decrypt(""))) as Float
        setCurProgress(progress)
        //when complete.
        if (progress == 95f) listener?.onComplete()
      }
      duration = 1500
      start()
    }
  }

}
