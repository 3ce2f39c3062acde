/*
 * Holds a student calendar widget's gender and text colour. createDefault sets gender 0 with black
 * text, and isBoy reads gender each time, so changing gender changes isBoy.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

@Keep
data class StudentCalendarConfig(
    var gender: Int,
    var textColor: ColorBean
) {
    companion object {
        fun createDefault(): StudentCalendarConfig {
            return StudentCalendarConfig(
                gender = 0,
                textColor = ColorBean(Color.BLACK, true)
            )
        }
    }

    // gender 0 means boy
    val isBoy: Boolean
        get() = gender == 0
}
