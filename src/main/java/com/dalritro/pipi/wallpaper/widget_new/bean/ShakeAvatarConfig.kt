/*
 * Holds the settings for the shake-avatar creativity widget: an avatar, plus a background and
 * alpha that go to CreativityConfig's constructor. Every parameter has a default, so
 * ShakeAvatarConfig() gives the Type1 avatar over a mipmap background at alpha 100.
 * createForWidgetCode ignores the code it gets and always returns that default.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import com.dalritro.pipi.wallpaper.widget_new.utils.ShakeAvatarEnum
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringDecryptor

@Keep
class ShakeAvatarConfig(
    var avatar: EditConfig.CustomAvatar = EditConfig.CustomAvatar(
        StringDecryptor.decrypt(""),
        CustomAvatarBean(resName = ShakeAvatarEnum.Type1.resName, itemType = 1)
    ),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_crativity_shake_avatar_1),
    alpha: Int = 100,
) : CreativityConfig(backgroundColor, alpha) {
    companion object {
        fun createForWidgetCode(
            widgetCode: String
        ): ShakeAvatarConfig {
            val tempCode = widgetCode
            return when (tempCode) {
                else -> {
                    ShakeAvatarConfig()
                }
            }
        }

    }


}
