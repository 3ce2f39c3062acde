/*
 * Supplies the default app list and appearance for quick-start bar widgets, chosen by a widget
 * type code string. The data class holds mutable fields for the apps in the bar, a text colour, a
 * background choice and an alpha value, so callers may change a config after building it. The
 * companion factory compares the code against three WidgetType entries and falls back to a
 * four-app config for any other code. Every branch sets alpha to 100 and builds both colours from
 * StringDecryptor.decrypt output, so each call decrypts those strings again.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import unnamed.StringDecryptor

/**
 * Appearance and app list of a quick-start bar widget.
 */
@Keep
data class QuickStartBarConfig(
    var barItems: List<QuickStartApp4DbBean>,
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int
) {
    /**
     * The factory returns a new instance on each call, so every caller owns its result and may
     * change the var fields without affecting other widgets.
     */
    companion object {
        /** Builds the default config for the given widget type code. */
        fun createForWidgetType(widgetType: String): QuickStartBarConfig = when (widgetType) {
            // Quick_Start_Bar_12 gets one entry, AppEnum.WEI_XIN. Color.parseColor throws
            // IllegalArgumentException if the decrypted text is not a colour format it recognises,
            // and that exception passes straight out of this factory.
            WidgetType.Quick_Start_Bar_12.code -> QuickStartBarConfig(
                barItems = listOf(
                    QuickStartApp4DbBean(
                        AppEnum.WEI_XIN.appPackage,
                        AppEnum.WEI_XIN.appName)
                ),
                textColor = ColorBean.fromColor(
                    Color.parseColor(StringDecryptor.decrypt(""))
                ),
                backgroundColor = BackgroundColorChoose.fromString( StringDecryptor.decrypt("")),
                alpha = 100
            )
            // Quick_Start_Bar_21 also has a single entry, AppEnum.KUAI_SHOU, and builds its
            // colours and alpha in the same way as the branch above.
            WidgetType.Quick_Start_Bar_21.code -> QuickStartBarConfig(
                barItems = listOf(
                    QuickStartApp4DbBean(
                        AppEnum.KUAI_SHOU.appPackage,
                        AppEnum.KUAI_SHOU.appName)
                ),
                textColor = ColorBean.fromColor(
                    Color.parseColor(StringDecryptor.decrypt(""))
                ),
                backgroundColor = BackgroundColorChoose.fromString( StringDecryptor.decrypt("")),
                alpha = 100
            )
            // Quick_Start_Bar_22 lists three apps in the order WEI_XIN, WANG_YI_YUN_YIN_YUE,
            // WEI_BO. The else branch repeats them and appends KUAI_SHOU, so an unmatched or
            // misspelt code gives four apps rather than an error.
            WidgetType.Quick_Start_Bar_22.code -> QuickStartBarConfig(
                barItems = listOf(
                    QuickStartApp4DbBean(
                        AppEnum.WEI_XIN.appPackage,
                        AppEnum.WEI_XIN.appName),
                    QuickStartApp4DbBean(
                        AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
                        AppEnum.WANG_YI_YUN_YIN_YUE.appName),
                    QuickStartApp4DbBean(
                        AppEnum.WEI_BO.appPackage,
                        AppEnum.WEI_BO.appName)
                ),
                textColor = ColorBean.fromColor(
                    Color.parseColor(StringDecryptor.decrypt(""))
                ),
                backgroundColor = BackgroundColorChoose.fromString( StringDecryptor.decrypt("")),
                alpha = 100
            )
            else -> QuickStartBarConfig(
                barItems = listOf(
                    QuickStartApp4DbBean(
                        AppEnum.WEI_XIN.appPackage,
                        AppEnum.WEI_XIN.appName),
                    QuickStartApp4DbBean(
                        AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
                        AppEnum.WANG_YI_YUN_YIN_YUE.appName),
                    QuickStartApp4DbBean(
                        AppEnum.WEI_BO.appPackage,
                        AppEnum.WEI_BO.appName),
                    QuickStartApp4DbBean(
                        AppEnum.KUAI_SHOU.appPackage,
                        AppEnum.KUAI_SHOU.appName)
                ),
                textColor = ColorBean.fromColor(
                    Color.parseColor(StringDecryptor.decrypt(""))
                ),
                backgroundColor = BackgroundColorChoose.fromString( StringDecryptor.decrypt("")),
                alpha = 100
            )
        }
    }
}
