/*
 * Configures a wooden-fish creativity widget: text color, tap label text, special effect, tap
 * method and sound, with the background color and alpha passed up to CreativityConfig. All five of
 * its own settings are vars, so callers can reassign them after construction. defaultFor chooses
 * the starting configuration from a widget type code.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringDecryptor

@Keep
class WoodenFishConfig(
    var textColor: ColorBean = ColorBean(Color.parseColor(StringDecryptor.getCText(""))),
    var clickText: EditConfig.CustomText = EditConfig.CustomText(StringDecryptor.getCText(""), StringDecryptor.getCText(""), 8),//标记文本
    var specialEffects: EditConfig.SpecialEffects = EditConfig.SpecialEffects("", 0),//特效
    var autoClick: EditConfig.WoodenFishTappingMethod = EditConfig.WoodenFishTappingMethod(false),// 点击方式
    var sound: EditConfig.WoodenFishSound = EditConfig.WoodenFishSound(WoodenFishSound.Crisp.soundName),//音效
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromString(StringDecryptor.getCText("")), alpha: Int = 100
) : CreativityConfig(backgroundColor, alpha) {
    companion object{
        /**
         * 通过code获取 WoodenFishConfig
         */
        fun defaultFor(code: String): WoodenFishConfig{
            // The two WoodenFish2 codes share one branch. Any other code, including an
            // unrecognised one, gets the plain constructor with every default.
            return when(code){
                WidgetType.Creativity_WoodenFish2_22.code,WidgetType.Creativity_WoodenFish2_42.code
                ->{
                    // The named argument replaces only the background choice, so the other
                    // settings and alpha 100 keep their defaults.
                    WoodenFishConfig(backgroundColor = BackgroundColorChoose.fromString(StringDecryptor.getCText("")))
                }
                else -> {
                    WoodenFishConfig()
                }
            }
        }
    }

}
