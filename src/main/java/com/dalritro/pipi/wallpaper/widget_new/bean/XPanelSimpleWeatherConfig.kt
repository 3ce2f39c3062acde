/*
 * Extends XPanelConfig with an editable weather area and defaults to white text, a background
 * taken from decoded text, and alpha 100. createForWidgetType chooses between two presets by
 * widget code.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringDecryptor

@Keep
class XPanelSimpleWeatherConfig(
    var customArea: EditConfig.CustomAreaWeather = EditConfig.CustomAreaWeather(
        LocationBean.createDefault()
    ),
    textColor: ColorBean = ColorBean.fromColor(Color.WHITE),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromString(StringDecryptor.decrypt("")),
    alpha: Int = 100
) : XPanelConfig(textColor, backgroundColor, alpha) {


    companion object {
        /**
         * Only the Simple Weather 42 code gets a CustomAreaWeather built with the extra argument
         * 4. Every other code, unknown ones included, gets the all-defaults constructor. Both
         * branches start from a fresh LocationBean.createDefault().
         */
        fun createForWidgetType(widgetType: String): XPanelSimpleWeatherConfig {
            return if (widgetType == WidgetType.XPanel_Simple_Weather_42.code) {
                XPanelSimpleWeatherConfig(
                    EditConfig.CustomAreaWeather(LocationBean.createDefault(), 4)
                )
            } else {
                XPanelSimpleWeatherConfig()
            }
        }
    }
}
