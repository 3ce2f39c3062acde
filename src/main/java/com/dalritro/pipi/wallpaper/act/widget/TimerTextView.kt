/*
 * Shows a countdown as hours, minutes and seconds inside a RelativeLayout, using one of two
 * layouts chosen by the TimerText style attribute. Inflation runs in a posted task. setTime also
 * posts its render, so a time set right after construction is drawn after the layout exists, in
 * message-queue order. renderTime splits milliseconds into fields and writes them to cached text
 * views.
 */
package com.dalritro.pipi.wallpaper.act.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecryptor

class TimerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {


    init {
        // The style string comes from index 0 of TimerText. When the attribute is absent, a
        // fallback style is used.
        context.obtainStyledAttributes(attrs, R.styleable.TimerText).apply {
            val value = getString(0)
                ?: StringDecryptor.decrypt("")
            post {
                inflateLayout(value)
            }
        }
    }

    // Picks the timer layout by the style given in the XML attribute
    private fun inflateLayout(style: String) {
        // Any other style inflates no layout.
        when (style) {
            StringDecryptor.decrypt("") -> {
                LayoutInflater.from(context).inflate(R.layout.layout_timer_count, this)
            }
            StringDecryptor.decrypt("") -> {
                LayoutInflater.from(context).inflate(R.layout.layout_timer_count_style_1, this)
            }
            else -> {}
        }
    }

    private fun renderTime(trime: Long){
        var time = trime
        // Negative times are clamped to zero so every field shows zero.
        if (time < 0) {
            time = 0
        }
        // Example: 3,723,000 ms gives hr 1, min 2, sec 3. Hours are not capped at 24.
        val hr = time / (60 * 60 * 1000)

        (findCachedView(R.id.tvHour) as TextView).text = (if (hr >= 10) hr.toString() else StringDecryptor.decrypt("") + hr)

        // Values under 10 get a prefix from StringDecryptor, while 10 and above are written as
        // they are.
        val min = time % (60 * 60 * 1000) / (60 * 1000)

        (findCachedView(R.id.tvMinute) as TextView).text = (if (min >= 10) min.toString() else StringDecryptor.decrypt("") + min)

        val sec = time % (60 * 1000) / 1000

        (findCachedView(R.id.tvSecond) as TextView).text = (if (sec >= 10) sec.toString() else StringDecryptor.decrypt("") + sec)
    }

    fun setTime(time: Long){
        post {
            renderTime(time)
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Drops cached views so the next lookups search the hierarchy again.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    private fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
}
