/*
 * Tracks battery level, a Settings.System integer scaled to a percent, Wi‑Fi and Bluetooth on/off,
 * and mobile data connection changes, plus four broadcast actions that only raise change keys.
 * Each nested receiver, observer or listener seeds the shared StorageConfig with the current
 * reading when registered, then updates it on every callback. After each write, it hands a
 * companion key to postStatusUpdate. Keys gather in a set until 500 ms pass with no new key. Then
 * the main thread posts a single DeviceStatusEvent carrying all of them. Callers should run
 * registerReceivers once, and read values through snapshotState.
 */
package com.dalritro.pipi.wallpaper.widget_new.monitor

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import com.dalritro.pipi.wallpaper.MainApplication
import org.greenrobot.eventbus.EventBus
import unnamed.DeviceStatusEvent
import unnamed.StorageConfig
import unnamed.StringDecryptor

/**
 * 设备状态统一监控器。
 *
 * 设计：
 * - 每种监听器管理自己的 Receiver / Observer / Listener
 * - 变化的 key 收集 500ms 后 EventBus 广播
 */
class DeviceStatusMonitor {
    
    /**
     * These keys are the strings placed in pendingActions and delivered in DeviceStatusEvent, so
     * subscribers compare against these same fields to tell which source changed.
     */
    companion object {
        @JvmField
        val phoneStateAction: String = StringDecryptor.decrypt("")

        @JvmField
        val dataStateKey: String = StringDecryptor.decrypt("")
        @JvmField
        val settingsNameKey: String = StringDecryptor.decrypt("")
        @JvmField
        val bluetoothKey: String = StringDecryptor.decrypt("")
        @JvmField
        val wifiKey: String = StringDecryptor.decrypt("")
        @JvmField
        val statusKey: String = StringDecryptor.decrypt("")
        @JvmField
        val batteryKey: String = StringDecryptor.decrypt("")
        @JvmField
        val timeKey: String = StringDecryptor.decrypt("")
        @JvmField
        val notifyKey: String = StringDecryptor.decrypt("")
    }

    /**
     * Written by every listener below and read only through snapshotState.
     */
    private var state = StorageConfig()
    // 收集期间积累的 key 集合
    private val pendingActions = HashSet<String>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    // 每次广播结束后重置
    private val notifyRunnable by lazy {
        // Runs on the main looper. The ArrayList constructor copies the set before apply clears
        // it, so the event keeps the keys even though pendingActions is emptied for the next
        // batch.
        Runnable {
            EventBus.getDefault().post(DeviceStatusEvent(ArrayList(pendingActions)).apply {
                pendingActions.clear()
            })
        }
    }

    // ==================== 时间变化监听器 ====================
    private val timeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            // The first three actions share timeKey. The fourth posts its own key inline rather
            // than a companion constant.
            when (intent.action) {
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") -> postStatusUpdate(timeKey)
                StringDecryptor.decrypt("") -> postStatusUpdate(StringDecryptor.decrypt(""))
            }
        }

        // Registers without seeding state, unlike the other sources, so nothing is recorded here
        // until one of the four actions arrives.
        fun register(context: Context) {
            val filter = IntentFilter().apply {
                addAction(StringDecryptor.decrypt(""))
                addAction(StringDecryptor.decrypt(""))
                addAction(StringDecryptor.decrypt(""))
                addAction(StringDecryptor.decrypt(""))
            }
            context.registerReceiver(this, filter)
        }
    }

    // ==================== 电池变化监听器 ====================
    private val batteryChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            if (intent.action == StringDecryptor.decrypt("")) {
                val level = intent.getIntExtra(StringDecryptor.decrypt(""), 0)
                val scale = intent.getIntExtra(StringDecryptor.decrypt(""), 0)
                // Integer percent, truncated: level 45 with scale 100 gives 45, and level 3 with
                // scale 5 gives 60.
                val percent = (level * 100) / scale
                state.refreshStorage(percent)
                postStatusUpdate(batteryKey)
            }
            else {
                Log.d(StringDecryptor.decrypt(""), "${intent.action}")
            }
        }

        fun register(context: Context) {
            // Seeds state with the current capacity before the receiver starts, so a snapshot
            // taken right after registration already holds a battery value.
            val batteryManager = context.getSystemService(StringDecryptor.decrypt("")) as BatteryManager
            val capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            state.refreshStorage(capacity)
            context.registerReceiver(this, IntentFilter(StringDecryptor.decrypt("")))
        }
    }

    // ==================== 亮度变化监听器 ====================
    private val brightnessObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {

        val maxBrightness: Int

        // Runs when DeviceStatusMonitor itself is constructed, because this object is a property
        // initializer, so MainApplication.getCurrentInstance() must already be usable at that
        // point.
        init {
            val context = MainApplication.getCurrentInstance().applicationContext
            val maxBrightnessId = context.resources.getIdentifier(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
            )
            maxBrightness = context.resources.getInteger(maxBrightnessId)
        }
        // Scales the stored integer to a percent of maxBrightness, truncating. A value of 128 with
        // a maximum of 255 gives 50. Any exception while reading yields 0.
        private fun readBrightnessPercent(): Int {
            return try {
                val value = Settings.System.getInt(
                    MainApplication.getCurrentInstance().contentResolver,
                    StringDecryptor.decrypt("")
                )
                if (maxBrightness > 0) {
                    (value.toFloat() / maxBrightness * 100).toInt()
                } else {
                    value // fallback: if max brightness config isn't defined use "raw" value
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }
        // The observer was built with a main-looper Handler, so this runs on the main thread, the
        // same thread that later drains pendingActions.
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val percent = readBrightnessPercent()
            state.setPageSizeLogged(percent)
            postStatusUpdate(settingsNameKey)
        }

        fun register(context: Context) {
            val percent = readBrightnessPercent()
            state.setPageSizeLogged(percent)
            // notifyForDescendants is true, so changes under child URIs of this setting also
            // trigger onChange.
            context.contentResolver.registerContentObserver(
                Settings.System.getUriFor(StringDecryptor.decrypt("")),
                true,
                this
            )
        }
    }

    // ==================== WiFi变化监听器 ====================
    private val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            if (intent.action == StringDecryptor.decrypt("")) {
                val wifiState = intent.getIntExtra(StringDecryptor.decrypt(""),
                    WifiManager.WIFI_STATE_DISABLED
                )
                // Only the settled DISABLED and ENABLED states write state and post wifiKey.
                // Transitional states return false and raise no event. A missing extra is read as
                // DISABLED.
                val changed = when (wifiState) {
                    WifiManager.WIFI_STATE_DISABLED -> {
                        state.setAutoPlayLogged(false)
                        true
                    }
                    WifiManager.WIFI_STATE_ENABLED -> {
                        state.setAutoPlayLogged(true)
                        true
                    }
                    else -> false
                }
                if (changed) postStatusUpdate(wifiKey)
            }
        }

        // Seeds state from isWifiEnabled, so the stored flag is correct before the first broadcast
        // arrives.
        fun register(context: Context) {
            val wifiManager = context.applicationContext.getSystemService(StringDecryptor.decrypt("")) as WifiManager
            state.setAutoPlayLogged(wifiManager.isWifiEnabled)
            val filter = IntentFilter().apply {
                addAction(StringDecryptor.decrypt(""))
            }
            context.registerReceiver(this, filter)
        }
    }

    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            if (intent.action == StringDecryptor.decrypt("")) {
                // ERROR is the fallback when the extra is absent. Like the turning-on and
                // turning-off states, it falls to the else branch and produces no event.
                val btState = intent.getIntExtra(StringDecryptor.decrypt(""), BluetoothAdapter.ERROR)
                val changed = when (btState) {
                    BluetoothAdapter.STATE_ON -> {
                        state.setLockedLogged(true)
                        true
                    }
                    BluetoothAdapter.STATE_OFF -> {
                        state.setLockedLogged(false)
                        true
                    }
                    else -> false
                }
                if (changed) postStatusUpdate(bluetoothKey)
            }
        }

        // A device with no Bluetooth adapter makes getDefaultAdapter return null, which seeds
        // state with false.
        fun register(context: Context) {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            val enabled = bluetoothAdapter?.isEnabled ?: false

            state.setLockedLogged(enabled)

            val filter = IntentFilter().apply {
                addAction(StringDecryptor.decrypt(""))
            }
            context.registerReceiver(this, filter)
        }
    }

    // ==================== 数据连接监听器 ====================
    private fun registerPhoneStateListener(context: Context) {
        val tm = context.getSystemService(StringDecryptor.decrypt("")) as TelephonyManager
        val initialVisible = try {
            // Reads the flag through reflection on a declared TelephonyManager method. Any
            // failure, or a non-Boolean result, counts as false.
            val method = TelephonyManager::class.java.getDeclaredMethod(StringDecryptor.decrypt(""))
            (method.invoke(tm) as? Boolean) ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        state.setVisibleLogged(initialVisible)
        tm.listen(object : PhoneStateListener() {
            override fun onDataConnectionStateChanged(tmState: Int) {
                super.onDataConnectionStateChanged(tmState)
                // Only the connected and disconnected states re-read the flag. Other data states
                // leave state untouched.
                if (tmState == TelephonyManager.DATA_DISCONNECTED
                    || tmState == TelephonyManager.DATA_CONNECTED
                ) {
                    val visible = try {
                        val method = TelephonyManager::class.java.getDeclaredMethod(StringDecryptor.decrypt(""))
                        (method.invoke(tm) as? Boolean) ?: false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                    state.setVisibleLogged(visible)
                    // State is always updated, but dataStateKey is posted only when the re-read
                    // flag is true.
                    if (visible) postStatusUpdate(dataStateKey)
                }
            }
        }, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE)
    }

    // ==================== 公共方法 ====================

    /** 强制刷新事件 */
    fun refresh() {
        // Goes through the same 500 ms batching as any other change, so a refresh near other
        // updates arrives in the same event.
        postStatusUpdate(notifyKey)
    }

    /** 统一注册所有广播接收器和监听器 */
    fun registerReceivers(context: Context) {
        // Each register call, except the time receiver's, writes an initial value into state
        // before listening. A snapshot taken after this method returns therefore reflects current
        // conditions.
        timeChangeReceiver.register(context)
        batteryChangeReceiver.register(context)
        brightnessObserver.register(context)
        wifiReceiver.register(context)
        bluetoothReceiver.register(context)
        registerPhoneStateListener(context)
    }

    /**
     * Debounces the updates. Each call cancels the pending runnable and reschedules it 500 ms out.
     * Keys at 0 ms and 300 ms produce one event at 800 ms holding both, and a repeated key appears
     * once because pendingActions is a set.
     */
    fun postStatusUpdate(action: String) {
        pendingActions.add(action)
        mainHandler.removeCallbacks(notifyRunnable)
        mainHandler.postDelayed(notifyRunnable, 500)
    }

    /**
     * Listeners keep writing into state on their own callbacks. Readers get the value returned by
     * copy() rather than the field itself.
     */
    fun snapshotState(): StorageConfig = state.copy()
}
