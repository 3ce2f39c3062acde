/*
 * Bound service whose lifetime drives a WidgetManager: init runs in onCreate and release in
 * onDestroy. Each onBind creates and stores a new LocalBinder, which exposes no methods.
 * onStartCommand returns the default Service result.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringDecryptor
import unnamed.WidgetManager

class WidgetDataService : Service() {

    private val widgetManager = WidgetManager()
    var binder: LocalBinder? = null

    override fun onBind(intent: Intent?): IBinder? {
        binder = LocalBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Tag.logTag(StringDecryptor.decrypt(""))
        widgetManager.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        widgetManager.release()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    inner class LocalBinder : Binder() {

    }
}
