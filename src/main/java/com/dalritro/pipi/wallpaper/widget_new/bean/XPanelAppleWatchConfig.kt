/*
 * Extends XPanelConfig with an editable avatar and changes the base defaults to white text, the
 * platform's transparent color resource as background, and alpha 100.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringDecryptor

/**
 * Only avatar is a property declared here; the other three parameters go straight to the parent
 * constructor and live as its textColor, backgroundColor and alpha.
 */
@Keep
class XPanelAppleWatchConfig(
    var avatar: EditConfig.CustomAvatar = EditConfig.CustomAvatar(
        StringDecryptor.decrypt(""),
        CustomAvatarBean(itemType = -1)
    ),
    textColor: ColorBean = ColorBean.fromColor(Color.WHITE),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResource(android.R.color.transparent),
    alpha: Int = 100
) : XPanelConfig(textColor, backgroundColor, alpha)
