/*
 * A vertical index bar of A to Z plus #, drawn in equal slots down the view height. A touch maps
 * the finger's y to a slot and reports that letter only when the slot changes, so sliding within
 * one letter fires once. Any action other than down or move resets lastIndex, so the next press
 * reports again.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** 列表右侧的 A-Z 快速索引条：按下或滑到某个字母时把该字母交给监听 */
class FastIndexView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
    }
    private var listener: ((String) -> Unit)? = null
    private var lastIndex = -1

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a height of 540px over 27 letters gives 20px slots, 14px text and a first
        // baseline at 16px.
        val cellHeight = height.toFloat() / letters.size
        paint.textSize = cellHeight * 0.7f
        letters.forEachIndexed { i, letter ->
            canvas.drawText(letter, width / 2f, cellHeight * (i + 0.8f), paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // y is scaled to a slot and clamped, so a drag above or below the bar keeps the
                // first or last letter. Example: y = 270 of 540 gives slot 13, which is N.
                val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                if (index != lastIndex) {
                    lastIndex = index
                    listener?.invoke(letters[index])
                }
            }
            else -> lastIndex = -1
        }
        // Always returns true, so the bar keeps the whole gesture.
        return true
    }
}
