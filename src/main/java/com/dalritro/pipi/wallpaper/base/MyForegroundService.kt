/*
 * Turns any calling Service into a foreground service with a minimal-priority notification titled
 * with the app label, creating the notification channel first on Android 8 and above.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dalritro.pipi.wallpaper.R

/** 前台通知：让调用的服务（锁屏、充电、灵动岛、小组件）以前台服务运行，避免被系统回收 */
object MyForegroundService {
    private const val CHANNEL_ID = "foreground_service"
    private const val NOTIFICATION_ID = 1001

    fun start(service: Service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel with an existing ID does not duplicate it, so this may run on
            // every start.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, service.applicationInfo.loadLabel(service.packageManager), NotificationManager.IMPORTANCE_MIN)
            )
        }
        val notification = NotificationCompat.Builder(service, CHANNEL_ID)
            .setSmallIcon(R.mipmap.icon)
            .setContentTitle(service.applicationInfo.loadLabel(service.packageManager))
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .build()
        // Every service using this shares notification ID 1001.
        service.startForeground(NOTIFICATION_ID, notification)
    }
}
