/*
 * Listens for posted system notifications and, for each one whose source package has a sound
 * enabled in NotificationSoundMgr, plays that sound using the application context. Connecting and
 * disconnecting only log, and removals go straight to the base class.
 */
package com.dalritro.pipi.wallpaper.sound

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log

import unnamed.StringDecoder

class AppNotificationListenerService :NotificationListenerService() {
    companion object {
        private val logTag = StringDecoder.decode("")
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        Log.d(logTag, StringDecoder.decode(""))
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        Log.d(logTag, StringDecoder.decode(""))
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        // A null notification is dropped before its package is read.
        if (sbn == null) return
        
        val packageName = sbn.packageName
        Log.d(logTag, StringDecoder.decode("") + packageName)
        
        // The package name is the key both for checking whether a sound is enabled and for
        // choosing which sound to play.
        if (NotificationSoundMgr.isSoundTypeEnabled(packageName)) {
            NotificationSoundMgr.playSoundByType(applicationContext, packageName)
            Log.d(logTag, StringDecoder.decode("") + packageName)
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
    }
}
