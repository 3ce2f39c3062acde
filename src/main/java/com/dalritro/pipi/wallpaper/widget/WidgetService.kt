/*
 * Keeps widgets ticking while the service lives. onCreate starts a foreground notification through
 * MyForegroundService, then schedules a Timer that calls WidgetRefresher.onTick every second with
 * a rising counter. onDestroy removes the notification and cancels the timer.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.util.Timer
import java.util.TimerTask
import unnamed.StringDecryptor
import unnamed.WidgetRefresher

class WidgetService : Service() {
    /**
     * The timer is created lazily when scheduleTicks first runs; once cancelled, a java.util.Timer
     * cannot take new tasks.
     */
    private val timer: Timer by lazy { Timer() }
    var binder: LocalBinder? = null

    /**
     * Incremented on the timer thread after each onTick, so onTick receives 0, 1, 2 and so on.
     */
    var tickCount = 0

    override fun onBind(intent: Intent?): IBinder? {
        // Each bind creates a new binder, replacing the stored one.
        binder = LocalBinder()
        return binder
    }

    override fun onCreate() {
        Tag.logTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        super.onCreate()

        // The notification is started before ticking begins.
        startForegroundNotification()

        scheduleTicks()
    }

    private fun scheduleTicks() {
        val period = 1000L
        // A delay of 0 means the first tick runs at once.
        val delay = 0L
        timer.schedule(object : TimerTask() {
            override fun run() {
                Tag.logTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                WidgetRefresher.onTick(tickCount)
                tickCount++
            }
        }, delay, period)
    }

    private fun startForegroundNotification() {
        MyForegroundService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the notification.
        stopForeground(true)

        // Cancelling stops any further onTick calls.
        timer.cancel()
        Tag.logTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Tag.logTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * The binder exposes no methods.
     */
    class LocalBinder : Binder()
}
