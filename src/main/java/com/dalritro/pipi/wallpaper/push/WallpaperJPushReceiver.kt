/*
 * Receives JPush callbacks. Custom pass-through messages are logged and handed to
 * PushMessageHandler, and the registration id is forwarded to PushManager. Notification arrival,
 * notification opening, multi-action clicks and command results are only logged. No state is kept
 * between callbacks.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONException
import unnamed.PushManager
import unnamed.PushMessageHandler
import unnamed.StringDecryptor

class WallpaperJPushReceiver : JPushMessageReceiver() {
    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Tag.print(StringDecryptor.decrypt(""))
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        Tag.print(StringDecryptor.decrypt(""))
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        Tag.print(StringDecryptor.decrypt(""))
    }

    @Throws(JSONException::class)
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        // Either argument being null drops the message, so PushMessageHandler only ever gets
        // non-null values.
        if (context == null || customMessage == null) {
            return
        }
        // Logs the whole message through its toString before dispatch.
        Tag.logTag(StringDecryptor.decrypt("") + customMessage)
        PushMessageHandler.handleCustomMessage(context, customMessage)
    }

    override fun onRegister(context: Context?, registrationId: String?) {
        Tag.print(StringDecryptor.decrypt("") + registrationId)
        // The id is posted on every registration callback, not just the first one.
        PushManager.postEvent(registrationId!!)
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        // Logs only the command name, which is null when cmdMessage is null.
        Tag.print(StringDecryptor.decrypt("") + cmdMessage?.cmd)
    }

}
