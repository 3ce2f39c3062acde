/*
 * Holds an avatar, a custom text built with 15 as its third argument, a text color, a background
 * and an alpha, all reassignable. Unlike its sibling panel configs it does not extend
 * XPanelConfig, so code typed to XPanelConfig cannot take it.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringDecryptor

@Keep
class XPanelSmartConfig(
    var avatar: EditConfig.CustomAvatar = EditConfig.CustomAvatar(
        StringDecryptor.decrypt(""),
        CustomAvatarBean(
            resName = CustomAvatarEnum.Default.resName,
            itemType = 1
        )
    ),
    var text: EditConfig.CustomText = EditConfig.CustomText(
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), 15
    ),
    var textColor: ColorBean = ColorBean.fromColor(Color.parseColor(StringDecryptor.decrypt(""))),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResource(android.R.color.transparent),
    var alpha: Int = 100
) {

    companion object {
        /**
         * Kotlin evaluates default arguments on every call, so each result gets new avatar, text
         * and color objects that no other instance shares.
         */
        fun defaultConfig(): XPanelSmartConfig {
            return XPanelSmartConfig()
        }
    }

}
