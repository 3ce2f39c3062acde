/*
 * Holds the look of a calendar widget (text color, background and alpha) and builds the starting
 * look for a given widget code. fromCode compares the code against two calendar types in turn and
 * falls back to a default for every other code. Each result starts at alpha 100, and the fields
 * are var, so callers can change them after creation.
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
data class CalendarCustomConfig(
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int
) {
    companion object {
        /**
         * 根据具体的widget code进行配置生成
         */
        fun fromCode(widgetCode: String): CalendarCustomConfig {
            // Branches are checked top to bottom and the first equal code wins. An unknown or
            // empty code lands in else, so the method always returns a config and never null.
            return when {
                widgetCode == WidgetType.Calendar_Regular_1.code -> {
                    CalendarCustomConfig(
                        textColor = ColorBean.fromColor(
                            Color.parseColor(StringDecryptor.decrypt(""))
                        ),
                        backgroundColor = BackgroundColorChoose.fromResource(
                            R.mipmap.bg_widget_non_mainstream_red_22_1
                        ),
                        alpha = 100
                    )
                }
                widgetCode == WidgetType.Calendar_Regular_2.code -> {
                    CalendarCustomConfig(
                        textColor = ColorBean.fromColor(
                            Color.parseColor(StringDecryptor.decrypt(""))
                        ),
                        backgroundColor = BackgroundColorChoose.fromResource(
                            R.mipmap.bg_widget_cute_clouds_22_1
                        ),
                        alpha = 100
                    )
                }
                else -> {
                    // The fallback pairs black text with a background built from a string rather
                    // than from a drawable resource.
                    CalendarCustomConfig(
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
