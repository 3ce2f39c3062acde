/*
 * A 12/24-hour selector built on a RadioGroup. checkedId holds the last applied button; the
 * group's callback calls the listener only when a different, non-empty choice is checked.
 * setTimeFormat updates checkedId before checking the button, so setting the format in code does
 * not notify the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.annotation.IdRes

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 设置时间展示格式,时钟专属控件
 */
class ClockTimeFormatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface TimeFormatListener {
        fun onFormatChanged(is24Hour: Boolean)
    }

    /**
     * Resolved on first use, which comes after the first init block has inflated the layout.
     */
    private val radioGroupLazy = lazy { findViewById<RadioGroup>(R.id.radioGroup) }

    private fun getRadioGroup(): RadioGroup = radioGroupLazy.value

    /**
     * Must run before the second init block, because that block reaches the RadioGroup through the
     * lazy lookup.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_time_format_select, this)
    }

    private var listener: TimeFormatListener? = null

    fun getListener() = listener

    fun setListener(listener: TimeFormatListener?) {
        this.listener = listener
    }

    private var checkedId = R.id.rb24

    init {
        getRadioGroup().setOnCheckedChangeListener { group, i ->

            val checkedId = group.checkedRadioButtonId
            // Reads the group's current checked id instead of the callback argument; -1 means no
            // button is checked.
            if (checkedId != -1 && checkedId != this@ClockTimeFormatView.checkedId) {
                this@ClockTimeFormatView.checkedId = checkedId
                listener?.onFormatChanged(checkedId == R.id.rb24)
            }
        }
    }

    fun setTimeFormat(timeFormat: EditConfig.TimeFormat) {
        // clearCheck fires the callback with -1, which the check above ignores. For example, going
        // from rb24 to 12-hour sets checkedId to rb12 first, so check(rb12) matches it and no
        // event is sent.
        getRadioGroup().clearCheck()
        checkedId = if (timeFormat.is24HourFormat) R.id.rb24 else R.id.rb12
        getRadioGroup().check(checkedId)
    }

    private val viewCache = mutableMapOf<Int, View>()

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
