/*
 * Receives notification-action broadcasts and picks a handler by an integer extra, which reads as
 * -1 when absent and then matches no branch. Each handler logs a tag and then calls
 * DownloadController or VideoWallpaperService, and every handler except the time-switch one also
 * records an analytics event through showNotification. Unmatched ids do nothing.
 */
package com.dalritro.pipi.wallpaper.notification.operate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.DownloadController
import unnamed.EventTracker3
import unnamed.StringDecryptor

class OperateNotificationBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val type = intent.getIntExtra(StringDecryptor.decrypt(""), -1)
        when (type) {
            PendingIntentEnum.Sound.id -> handleSound(context, intent)
            PendingIntentEnum.SwitchPreview.id -> handleSwitchPreview()
            PendingIntentEnum.TimeSwitchPreview.id -> handleTimeSwitchPreview()
            PendingIntentEnum.LayoutBackground.id -> handleLayoutBackground()
        }
    }

    private fun handleSound(context: Context, intent: Intent) {
        Tag.logTag(StringDecryptor.decrypt(""))
        showNotification(StringDecryptor.decrypt(""))

        // A missing boolean extra reads as false, so the unmute branch runs. The two branches are
        // exact mirrors, flipping setFirstUse, setActive and the sound call together.
        if (intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
            WallPaperModuleHelper.setFirstUse(true)
            DownloadController.setActive(false)
            VideoWallpaperService.muteSound(context)
        } else {
            WallPaperModuleHelper.setFirstUse(false)
            DownloadController.setActive(true)
            VideoWallpaperService.unmuteSound(context)
        }
    }

    private fun handleSwitchPreview() {
        Tag.logTag(StringDecryptor.decrypt(""))
        showNotification(StringDecryptor.decrypt(""))
        DownloadController.refreshThrottled()
    }

    /**
     * Unlike the other handlers, this records no analytics event; it only logs the tag and calls
     * start.
     */
    private fun handleTimeSwitchPreview() {
        Tag.logTag(StringDecryptor.decrypt(""))
        DownloadController.start()
    }

    private fun handleLayoutBackground() {
        Tag.logTag(StringDecryptor.decrypt(""))
        showNotification(StringDecryptor.decrypt(""))
        DownloadController.restartApp()
    }

    /**
     * Sends an event through EventTracker3 rather than posting a UI notification. The remark
     * becomes the last property passed to buildProperties, so each caller can mark which action
     * fired.
     */
    private fun showNotification(remark: String) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                remark
            )
        )
    }

}
