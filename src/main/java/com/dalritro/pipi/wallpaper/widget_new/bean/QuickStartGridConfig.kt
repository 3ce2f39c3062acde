/*
 * Builds the starting settings for a quick-start grid widget from the widget's code string.
 * createForWidgetCode checks the code against three WidgetType entries and sends any other code to
 * a general branch. Every branch gives white text, alpha 100, a default IconCorner, a background
 * parsed from a decrypted string, and a new call to QuickStartWidgetHelper.getDefaultWidgetBeans
 * for the app list. Only the IconColumnNumBean arguments differ between branches. All properties
 * are var, so the returned config can be changed in place later.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringDecryptor

@Keep
data class QuickStartGridConfig(
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int,//背景透明度
    var iconColumnNum: IconColumnNumBean,
    var iconCorner: EditConfig.IconCorner,//圆角
    var appList: MutableList<QuickStartApp4DbBean>,
) {
    companion object {
        /**
         * An unrecognised or empty code does not throw. It reaches the else branch and gets
         * IconColumnNumBean's no-argument defaults.
         */
        fun createForWidgetCode(widgetCode: String): QuickStartGridConfig {
            return when (widgetCode) {
                // A Quick_Start_Grid_22 code gives IconColumnNumBean(2, 2, 4). Every other field
                // is the same as in the other branches.
                WidgetType.Quick_Start_Grid_22.code -> {
                    QuickStartGridConfig(
                        textColor = ColorBean.fromColor(Color.WHITE),
                        backgroundColor = BackgroundColorChoose.fromString(StringDecryptor.decrypt("")),
                        alpha = 100,
                        iconColumnNum = IconColumnNumBean(2,2,4),
                        iconCorner = EditConfig.IconCorner(),
                        appList = QuickStartWidgetHelper.getDefaultWidgetBeans(),
                    )
                }
                // The Quick_Start_Grid_42 code differs only in IconColumnNumBean(5, 4, 6).
                WidgetType.Quick_Start_Grid_42.code -> {
                    QuickStartGridConfig(
                        textColor = ColorBean.fromColor(Color.WHITE),
                        backgroundColor = BackgroundColorChoose.fromString(StringDecryptor.decrypt("")),
                        alpha = 100,
                        iconColumnNum = IconColumnNumBean(5,4,6),
                        iconCorner = EditConfig.IconCorner(),
                        appList = QuickStartWidgetHelper.getDefaultWidgetBeans(),
                    )
                }
                // The Quick_Start_Grid_44 code differs only in IconColumnNumBean(5, 5, 5).
                WidgetType.Quick_Start_Grid_44.code -> {
                    QuickStartGridConfig(
                        textColor = ColorBean.fromColor(Color.WHITE),
                        backgroundColor = BackgroundColorChoose.fromString(StringDecryptor.decrypt("")),
                        alpha = 100,
                        iconColumnNum = IconColumnNumBean(5,5,5),
                        iconCorner = EditConfig.IconCorner(),
                        appList = QuickStartWidgetHelper.getDefaultWidgetBeans(),
                    )
                }
                else -> {
                    QuickStartGridConfig(
                        textColor = ColorBean.fromColor(Color.WHITE),
                        backgroundColor = BackgroundColorChoose.fromString(StringDecryptor.decrypt("")),
                        alpha = 100,
                        iconColumnNum = IconColumnNumBean(),
                        iconCorner = EditConfig.IconCorner(),
                        appList = QuickStartWidgetHelper.getDefaultWidgetBeans(),
                    )
                }
            }
        }
    }
}
