/*
 * Holds the creativity settings for the air-conditioner widget, adding an effect flag to the
 * background and alpha passed to CreativityConfig. create returns an instance with all defaults,
 * whatever code it receives.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose

@Keep
class AirConditionerConfig(var effect: Boolean = false,
                           backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_crativity_shake_avatar_1),
                           alpha: Int = 100)
    : CreativityConfig(backgroundColor, alpha) {

    companion object{
        fun create(code:String):AirConditionerConfig{
            return AirConditionerConfig()
        }
    }
}
