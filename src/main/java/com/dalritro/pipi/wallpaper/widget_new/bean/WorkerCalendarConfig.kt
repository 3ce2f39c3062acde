/*
 * Holds one mutable text color; createDefault supplies black, with true passed as ColorBean's
 * second argument.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

@Keep
data class WorkerCalendarConfig(var textColor: ColorBean) {
    companion object {
        fun createDefault(): WorkerCalendarConfig {
            return WorkerCalendarConfig(ColorBean(Color.BLACK, true))
        }

    }
}
