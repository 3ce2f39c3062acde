/*
 * Holds the background and alpha of a creativity widget and picks the starting background for a
 * widget code. fromCode tests the code against the creativity types in order and varies only the
 * background, so alpha stays at its default of 100. Fan3, Fan2, Record1 and FerrisWheel each get
 * their own mipmap image. FlyingSpaceman and both AirConditioner codes get the platform's
 * transparent color resource.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose

import unnamed.StringDecryptor

@Keep
open class CreativityConfig(
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromString(
        StringDecryptor.decrypt("")
    ),
    var alpha: Int = 100
) {

    companion object {
        /**
         * Returns a new instance on each call, so a caller can change its fields without affecting
         * configs returned elsewhere.
         */
        fun fromCode(widgetCode: String): CreativityConfig {
            return when {
                widgetCode == WidgetType.Creativity_Fan3_22.code -> {
                    CreativityConfig(
                        backgroundColor = BackgroundColorChoose.fromResource(
                            R.mipmap.img_widget_creativity_fan3_22_1
                        )
                    )
                }
                widgetCode == WidgetType.Creativity_Fan2_22.code -> {
                    CreativityConfig(
                        backgroundColor = BackgroundColorChoose.fromResource(
                            R.mipmap.img_widget_creativity_fan2_22_1
                        )
                    )
                }
                widgetCode == WidgetType.Creativity_Record1_22.code -> {
                    CreativityConfig(
                        backgroundColor = BackgroundColorChoose.fromResource(
                            R.mipmap.img_widget_creativity_record1_22_1
                        )
                    )
                }
                // The transparent color resource gives this widget no opaque background of its
                // own.
                widgetCode == WidgetType.Creativity_FlyingSpaceman_22.code -> {
                    CreativityConfig(
                        backgroundColor = BackgroundColorChoose.fromResource(
                            android.R.color.transparent
                        )
                    )
                }
                widgetCode == WidgetType.Creativity_FerrisWheel_22.code -> {
                    CreativityConfig(
                        backgroundColor = BackgroundColorChoose.fromResource(
                            R.mipmap.bg_widget_creativity_ferriswheel_22_2
                        )
                    )
                }
                // Both AirConditioner codes share one transparent branch, whichever of them is
                // passed.
                widgetCode == WidgetType.Creativity_AirConditioner_22.code ||
                        widgetCode == WidgetType.Creativity_AirConditioner_42.code -> {
                    CreativityConfig(
                        backgroundColor = BackgroundColorChoose.fromResource(
                            android.R.color.transparent
                        )
                    )
                }
                else -> {
                    // Any other code, including an empty or unknown one, gets the fan1 image
                    // rather than the string-based default the constructor uses.
                    CreativityConfig(
                        backgroundColor = BackgroundColorChoose.fromResource(
                            R.mipmap.img_widget_creativity_fan1_22_1
                        )
                    )
                }
            }
        }
    }
}
