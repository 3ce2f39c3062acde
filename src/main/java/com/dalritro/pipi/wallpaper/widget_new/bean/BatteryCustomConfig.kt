/*
 * Holds a battery widget's text colour, background and alpha, and fromCode picks the starting
 * colours for each widget type code.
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
data class BatteryCustomConfig(
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha:Int = 100
){
    companion object{
        /**
         * Both XPanel_Expression codes get white text on a transparent background, the milk tea
         * bear code gets a parsed colour on its own mipmap background, and every other code gets a
         * parsed colour on transparent. Alpha stays at the default of 100 in all branches.
         * Color.parseColor throws IllegalArgumentException if the decrypted string is not a valid
         * colour.
         */
        fun fromCode(code: String):BatteryCustomConfig{
            return when(code){
                WidgetType.XPanel_Expression_12.code,WidgetType.XPanel_Expression_21.code->{
                    BatteryCustomConfig(ColorBean.fromColor(Color.WHITE),
                        BackgroundColorChoose.fromResource(android.R.color.transparent))
                }
                WidgetType.XPanel_Mlik_TEA_BEAR_22.code->{
                    BatteryCustomConfig(
                        ColorBean.fromColor(Color.parseColor(StringDecryptor.decrypt(""))),
                        BackgroundColorChoose.fromResource(R.mipmap.bg_widget_milk_tea_bear_22_1))
                }
                else->{
                    BatteryCustomConfig(ColorBean.fromColor(Color.parseColor(StringDecryptor.decrypt(""))),
                        BackgroundColorChoose.fromResource(android.R.color.transparent))
                }
            }
        }
    }
}
