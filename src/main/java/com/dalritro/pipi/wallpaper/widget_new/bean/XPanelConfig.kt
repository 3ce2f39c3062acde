/*
 * Base settings shared by the panel widgets: a text color, a background choice and an alpha, all
 * reassignable after construction. fromCode turns a widget type code into a preset. It groups
 * codes by family, and most families share one preset across their size codes. Dinosaur sizes
 * differ only by background image. Codes without a branch get a black-text fallback.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.StringDecryptor

/**
 * Open so that panel subclasses can add their own fields and pass these three values up through
 * this constructor; alpha defaults to 100 here and in every fromCode branch.
 */
@Keep
open class XPanelConfig(
    var textColor: ColorBean = ColorBean.fromColor(Color.BLACK),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResource(Color.WHITE),
    var alpha: Int = 100
) {

    companion object {
        /**
         * Matches by string equality against each WidgetType code in branch order. Any unmatched
         * code, including an empty one, reaches else, so a config is always returned and never
         * null. Each call builds new objects, so callers do not share mutable presets.
         */
        fun fromCode(widgetType: String): XPanelConfig {
            return when (widgetType) {
                // Three size codes share one preset. The text color is parsed from decoded text,
                // and Color.parseColor throws IllegalArgumentException if that text is not a color
                // it recognises.
                WidgetType.XPanel_Astronaut_22.code, WidgetType.XPanel_Astronaut_42.code,
                WidgetType.XPanel_Astronaut_44.code -> {
                    XPanelConfig(
                        ColorBean.fromColor(Color.parseColor(StringDecryptor.decrypt(""))),
                        BackgroundColorChoose.fromString(StringDecryptor.decrypt("")),
                        100
                    )
                }
                WidgetType.XPanel_Classic_22.code, WidgetType.XPanel_Classic_42.code,
                WidgetType.XPanel_Classic_44.code -> {
                    XPanelConfig(
                        ColorBean.fromColor(Color.BLACK),
                        BackgroundColorChoose.fromString(StringDecryptor.decrypt("")),
                        100
                    )
                }
                // Each dinosaur size has its own branch because the background is a size-specific
                // mipmap. Alpha is omitted and falls back to the default 100.
                WidgetType.XPanel_Dinosaur_22.code -> {
                    XPanelConfig(
                        ColorBean.fromColor(Color.parseColor(StringDecryptor.decrypt(""))),
                        BackgroundColorChoose.fromResource(R.mipmap.bg_widget_xpanel_dinosaur_22_1),
                    )
                }
                WidgetType.XPanel_Dinosaur_42.code -> {
                    XPanelConfig(
                        ColorBean.fromColor(Color.parseColor(StringDecryptor.decrypt(""))),
                        BackgroundColorChoose.fromResource(R.mipmap.bg_widget_xpanel_dinosaur_42_1),
                    )
                }
                WidgetType.XPanel_Dinosaur_44.code -> {
                    XPanelConfig(
                        ColorBean.fromColor(Color.parseColor(StringDecryptor.decrypt(""))),
                        BackgroundColorChoose.fromResource(R.mipmap.bg_widget_xpanel_dinosaur_44_1),
                    )
                }
                // Built like the classic preset but with white text; alpha comes from the
                // constructor default.
                WidgetType.XPanel_Fat_Shark_22.code,
                WidgetType.XPanel_Fat_Shark_42.code, WidgetType.XPanel_Fat_Shark_44.code -> {
                    XPanelConfig(
                        ColorBean.fromColor(Color.WHITE),
                        BackgroundColorChoose.fromString(StringDecryptor.decrypt("")),
                    )
                }
                // Only this one code of its family has a branch; any other code in the family
                // reaches else.
                WidgetType.XPanel_Apple_Color_42.code -> {
                    XPanelConfig(
                        ColorBean.fromColor(Color.WHITE),
                        BackgroundColorChoose.fromResource(R.mipmap.bg_widget_xpanel_color_42_1),
                    )
                }
                else -> {
                    // The fallback is built the same way as the classic preset: black text, a
                    // background parsed from decoded text, and alpha 100.
                    XPanelConfig(
                        ColorBean.fromColor(Color.BLACK),
                        BackgroundColorChoose.fromString(StringDecryptor.decrypt("")),
                        100
                    )
                }
            }
        }
    }

}
