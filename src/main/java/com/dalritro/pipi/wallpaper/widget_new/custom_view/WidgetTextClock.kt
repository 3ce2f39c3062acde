/*
 * Text clock that fills in its text once at construction, so the time shows before the first
 * regular tick updates it.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.widget.TextClock
import java.util.Calendar
import java.util.TimeZone

open class WidgetTextClock @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : TextClock(context, attrs, defStyle) {
    init {
        updateFormattedTime()
    }
    /**
     * Uses the 24-hour pattern in 24-hour mode and the 12-hour one otherwise, falling back to
     * whichever is non-null. For example, 12-hour mode with only format24Hour set still uses the
     * 24-hour pattern. If both are null, the text is left unchanged.
     */
    private fun updateFormattedTime() {
        val hour24 = is24HourModeEnabled()
        var format = format24Hour
        val format12 = format12Hour
        if (format == null && format12 == null) return
        if (hour24) {
            if (format == null) format = format12
        } else {
            if (format12 != null) format = format12
        }
        // Uses the view's own timeZone id when one is set and the device default otherwise.
        val calendar: Calendar = if (timeZone != null) {
            Calendar.getInstance(TimeZone.getTimeZone(timeZone))
        } else {
            Calendar.getInstance()
        }
        calendar.timeInMillis = System.currentTimeMillis()
        text = DateFormat.format(format, calendar)
    }
}
