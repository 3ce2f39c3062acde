/*
 * Shows a centered confirmation popup that both the close icon and the confirm button simply
 * dismiss. The confirm button's background follows login state. Every time the popup appears, it
 * records an exposure event built from the EventHelper's object id and bean.
 */
package com.dalritro.pipi.wallpaper.avatar.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * Avatar下载成功对话框
 */
class AvatarDownloadSuccessDialog(
    context: Context,
    private val eventHelper: EventHelper
) : BaseCenterPopupView(context) {


    override fun getImplLayoutId(): Int = R.layout.dialog_avatar_download_success

    override fun onCreate() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener { dismiss() }

        // Logged-in users get the nature-styled button, and logged-out users get the default c35
        // background.
        findViewById<TextView>(R.id.tvConfirm).setBackgroundResource(
            if (AppStateManager.isLoggedIn())
            R.drawable.bg_common_button_c35_nature
            else R.drawable.bg_common_button_c35
        )
    }

    override fun onShow() {
        super.onShow()
        // The execId falls back to an empty string when the bean is null, and the last property
        // depends on whether the bean has execVipFeatures == 1.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                eventHelper.objectId,
                eventHelper.bean?.execId ?: "",
                StringDecryptor.decrypt(if (eventHelper.bean?.execVipFeatures == 1) "" else "")
            )
        )
    }
}
