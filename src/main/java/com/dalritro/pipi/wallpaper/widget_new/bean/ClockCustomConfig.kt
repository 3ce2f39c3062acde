/*
 * Holds the editable look of a clock widget (text color, background, alpha and whether time shows
 * in 24-hour form) and maps a widget code to its starting look. fromCode tests the code against
 * the Kulomi, Simple and Vitality clock types in order. Grouped types share one branch and then
 * pick their background by exact code in an inner when. Every branch leaves is24HourFormat at its
 * default of true and sets alpha to 100. The class is open and every constructor parameter has a
 * default, so a subclass can call it with no arguments.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.StringDecryptor

@Keep
open class ClockCustomConfig(
    var textColor: ColorBean = ColorBean.fromColor(Color.BLACK),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromString(
        StringDecryptor.decrypt("")
    ),
    var alpha: Int = 100,
    var is24HourFormat: Boolean = true
) {

    companion object {
        fun fromCode(widgetCode: String): ClockCustomConfig {
            return when {
                widgetCode == WidgetType.Clock_Kulomi_22.code -> {
                    ClockCustomConfig(
                        textColor = ColorBean.fromColor(Color.WHITE),
                        backgroundColor = BackgroundColorChoose.fromResource(
                            R.mipmap.bg_widget_kulomi_clock_22_1
                        ),
                        alpha = 100
                    )
                }
                widgetCode == WidgetType.Clock_Kulomi_42.code -> {
                    ClockCustomConfig(
                        textColor = ColorBean.fromColor(Color.WHITE),
                        backgroundColor = BackgroundColorChoose.fromResource(
                            R.mipmap.bg_widget_kulomi_clock_42_1
                        ),
                        alpha = 100
                    )
                }
                // The three Simple codes share one parsed text color. A Clock_Simple_22 code, or
                // any code that reaches the inner else, gets the 22 background. For example,
                // Clock_Simple_44 passes this test, skips the 42 arm and matches the 44 arm.
                widgetCode == WidgetType.Clock_Simple_22.code ||
                        widgetCode == WidgetType.Clock_Simple_42.code ||
                        widgetCode == WidgetType.Clock_Simple_44.code -> {
                    ClockCustomConfig(
                        textColor = ColorBean.fromColor(
                            Color.parseColor(StringDecryptor.decrypt(""))
                        ),
                        backgroundColor = BackgroundColorChoose.fromResource(
                            when (widgetCode) {
                                WidgetType.Clock_Simple_42.code -> R.mipmap.bg_widget_simple_clock_42_1
                                WidgetType.Clock_Simple_44.code -> R.mipmap.bg_widget_simple_clock_44_1
                                else -> R.mipmap.bg_widget_simple_clock_22_1
                            }
                        ),
                        alpha = 100
                    )
                }
                // Any Vitality code other than Clock_Vitality_42 falls through the inner else to
                // the 22 background, always with white text.
                widgetCode == WidgetType.Clock_Vitality_22.code ||
                        widgetCode == WidgetType.Clock_Vitality_42.code -> {
                    ClockCustomConfig(
                        textColor = ColorBean.fromColor(Color.WHITE),
                        backgroundColor = BackgroundColorChoose.fromResource(
                            when (widgetCode) {
                                WidgetType.Clock_Vitality_42.code -> R.mipmap.bg_widget_vitality_clock_42_1
                                else -> R.mipmap.bg_widget_vitality_clock_22_1
                            }
                        ),
                        alpha = 100
                    )
                }
                else -> {
                    // For any unmatched code, every field equals the constructor defaults: black
                    // text, a string-built background and alpha 100.
                    ClockCustomConfig(
                        textColor = ColorBean.fromColor(Color.BLACK),
                        backgroundColor = BackgroundColorChoose.fromString(
                            StringDecryptor.decrypt("")
                        ),
                        alpha = 100
                    )
                }
            }
        }
    }

}
