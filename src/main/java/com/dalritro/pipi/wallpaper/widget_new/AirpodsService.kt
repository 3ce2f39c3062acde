/*
 * Runs as an unbound service that listens for Bluetooth broadcasts while it is alive and passes
 * each connected device to AirpodsManager.getInstance(). onCreate starts MyForegroundService,
 * registers the inner receiver for two actions on the application instance and logs a tag.
 * onDestroy unregisters that same receiver and logs again.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import unnamed.EmptyHelper
import unnamed.StringDecryptor

class AirpodsService : Service() {
    override fun onCreate() {
        super.onCreate()
        MyForegroundService.start(this)
        // The receiver is registered through the application instance, not the service. onDestroy
        // must unregister through that same instance, or the receiver would stay attached after
        // the service is gone.
        MainApplication.getCurrentInstance().registerReceiver(
            receiver, IntentFilter().apply {
                addAction(StringDecryptor.decrypt(""))
                addAction(StringDecryptor.decrypt(""))
            }
        )
        Tag.logTag(StringDecryptor.decrypt(""))
    }
    override fun onDestroy() {
        super.onDestroy()
        MainApplication.getCurrentInstance().unregisterReceiver(receiver)
        Tag.logTag(StringDecryptor.decrypt(""))
    }
    /**
     * Returning null means the service can be started but not bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
    private val receiver = BluetoothConnectReceiver()
    inner class BluetoothConnectReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            // A null intent or a null action ends handling before any branch is checked.
            intent.action?.also { action ->
                when (action) {
                    StringDecryptor.decrypt("") -> {
                        // The extra is read as a BluetoothDevice. If it is absent,
                        // onDeviceConnected is not called.
                        val device = intent.getParcelableExtra<BluetoothDevice>(StringDecryptor.decrypt(""))
                        device?.let { AirpodsManager.getInstance().onDeviceConnected(it) }
                    }
                    StringDecryptor.decrypt("") -> EmptyHelper.doNothing()
                }
            }
        }
    }

}
