/*
 * Groups the settings of the desktop audio widget: the chosen voice and avatar, the background,
 * the text color and the alpha. Defaults are an empty voice, an avatar of itemType 1, white text
 * and alpha 100; parse only picks the background image from the widget type code.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

@Keep
class DesktopAudioConfig(
    val desktopAudio: EditConfig.DesktopAudioSetting = EditConfig.DesktopAudioSetting(
        DesktopAudioBean(),
        DesktopAudioAvatarBean(itemType = 1),
        "",
        ""
    ),

    // 背景
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_desktop_audio_22_1),
    var textColor: ColorBean = ColorBean.fromColor(0xFFFFFFFF.toInt()),
    var alpha: Int = 100,

    ) {

    companion object {

        fun parse(code: String): DesktopAudioConfig {
            // Only the 42 type code gets the 42 background; every other code, unknown ones
            // included, gets the 22 background, which is also the constructor default.
            return if (code == WidgetType.Creativity_DesktopAudio_42.code) {
                DesktopAudioConfig(
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_desktop_audio_42_1)
                )
            } else {
                DesktopAudioConfig(
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_desktop_audio_22_1)
                )
            }
        }
    }
}
