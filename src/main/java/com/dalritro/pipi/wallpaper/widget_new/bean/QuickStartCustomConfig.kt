/*
 * Supplies the default text colour, background and alpha for the custom quick-start widgets,
 * chosen by widget type code. The Quick_Start_Alipay codes and the Quick_Start_WeChat codes fall
 * into shared branches with white text, and any other code gets black text. Every branch uses
 * alpha 100 and a background from BackgroundColorChoose.fromString applied to a decrypted string.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.StringDecryptor

/**
 * Appearance of the custom quick-start widgets.
 */
@Keep
data class QuickStartCustomConfig(
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int
) {
    companion object {
        /** Builds the default config for the given widget type code. */
        fun createForWidgetType(widgetType: String): QuickStartCustomConfig = when (widgetType) {
            // The comma-separated conditions let the 22, 42 and 44 sizes share one default. Unlike
            // the bar config, the text colour is a fixed Color constant here, so no colour parsing
            // takes place.
            WidgetType.Quick_Start_Alipay_22.code,
            WidgetType.Quick_Start_Alipay_42.code,
            WidgetType.Quick_Start_Alipay_44.code -> QuickStartCustomConfig(
                textColor = ColorBean.fromColor(
                    Color.WHITE
                ),
                backgroundColor = BackgroundColorChoose.fromString( StringDecryptor.decrypt("")),
                alpha = 100
            )
            // To give a new size the same defaults, add its code to this list. Codes left out fall
            // to the black-text else branch.
            WidgetType.Quick_Start_WeChat_22.code,
            WidgetType.Quick_Start_WeChat_42.code,
            WidgetType.Quick_Start_WeChat_44.code -> QuickStartCustomConfig(
                textColor = ColorBean.fromColor(
                    Color.WHITE
                ),
                backgroundColor = BackgroundColorChoose.fromString( StringDecryptor.decrypt("")),
                alpha = 100
            )
            else -> QuickStartCustomConfig(
                textColor = ColorBean.fromColor(
                    Color.BLACK
                ),
                backgroundColor = BackgroundColorChoose.fromString( StringDecryptor.decrypt("")),
                alpha = 100
            )
        }
    }
}
