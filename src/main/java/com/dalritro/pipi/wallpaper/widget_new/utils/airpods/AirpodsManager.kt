/*
 * Shows a full-screen overlay popup when a Bluetooth device connects, and keeps the popup's
 * settings in SPUtils as JSON. saveConfig stores the config and starts AirpodsService, clearConfig
 * deletes it and stops the service, and restoreIfConfigured starts the service only when a saved
 * config exists. onDeviceConnected reads the device battery by reflection and hands it to
 * showPopView, which builds an AirpodsPopView from the stored config and adds it through
 * WindowManager. One shared instance holds a weak reference to the current popup so that only one
 * is shown at a time.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.AirpodsService
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirpodsConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsPopView
import unnamed.StringDecryptor
import java.lang.ref.WeakReference

class AirpodsManager private constructor() {

    /**
     * Non-null while a popup is on screen; showPopView checks it to skip duplicates, and the
     * dismiss listener clears it after removing the view.
     */
    private var popViewRef: WeakReference<AirpodsPopView>? = null

    companion object {
        @JvmField
        val configKey : String = StringDecryptor.decrypt("")

        /**
         * Created on the first getInstance call; SYNCHRONIZED mode guarantees a single instance
         * even when first reached from several threads.
         */
        private val INSTANCE : AirpodsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AirpodsManager()
        }

        fun getInstance(): AirpodsManager {
            return INSTANCE
        }
    }

    /**
     * 创建布局参数。
     */
    private val layoutParams: WindowManager.LayoutParams
        get() {
            // A new LayoutParams object is built on every read of this property.
            val layoutParams = WindowManager.LayoutParams()
            // From Android O onward, overlay windows must use TYPE_APPLICATION_OVERLAY; older
            // releases fall back to TYPE_PHONE.
            layoutParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            layoutParams.flags =
                2951080



            layoutParams.format = PixelFormat.RGBA_8888
            // The window spans the whole screen from the top-left corner, which is why x and y
            // stay 0.
            layoutParams.width = ScreenUtils.getScreenWidth()
            layoutParams.height = ScreenUtils.getScreenHeight()
            layoutParams.gravity = Gravity.TOP or Gravity.START
            layoutParams.x = 0
            layoutParams.y = 0
            return layoutParams
        }

    /**
     * 停止后台想起弹窗。
     */
    private fun stopBackgroundService() {
        val context = MainApplication.getCurrentInstance()
        val intent = Intent(context, AirpodsService::class.java)
        context.stopService(intent)
    }

    /**
     * 开启后台想起弹窗。
     */
    private fun startBackgroundService() {
        val context = MainApplication.getCurrentInstance()
        val intent = Intent(context, AirpodsService::class.java)
        context.startService(intent)
    }


    /**
     * 显示弹窗
     *
     * @param battery     电量
     * @param name name
     */
    private fun showPopView(battery: Int, name: String) {
        // If a popup still exists, this connection is ignored instead of stacking a second window;
        // the weak reference does not keep a popup alive on its own.
        if (popViewRef?.get() != null) {
            //如果弹窗存在，不在展示
            return
        }
        val context = MainApplication.getCurrentInstance()
        val windowManager = context.getSystemService(StringDecryptor.decrypt("")) as WindowManager
        val layoutParams = layoutParams
        val applicationContext = context.applicationContext
        val airpodsPopView = AirpodsPopView(applicationContext)
        //获取config
        val config = this.config


        airpodsPopView.setStyle(config.widgetCode)
        airpodsPopView.setName(if (config.customName.isNotEmpty()) config.customName else name)
        // A battery value of -1 is displayed as 100.
        airpodsPopView.setBattery(if (battery == -1) 100 else battery, false)
        // A click dismisses the popup in click mode first, then opens AirpodsMainAct with the
        // configured widget code.
        airpodsPopView.setAirpodsViewClickListener {
            //移除该View 只执行自定义点击事件，那么删除自定义弹窗。并且跳转到自定义界面
            refreshPopView(true)
            AirpodsMainAct.start(context.applicationContext, config.widgetCode)
        }
        
        // Removes the view from the same WindowManager it was added to and clears the reference,
        // so the next connection can show a popup again.
        airpodsPopView.onDismissListener = object : AirpodsPopView.OnDismissListener {
            override fun onDismiss() {
                val mRef = popViewRef?.get()
                if (mRef != null) {
                    windowManager.removeView(mRef)
                    popViewRef = null
                }
            }
        }
        // The view is attached to the window before show is called, and the reference is stored
        // only after both steps.
        windowManager.addView(airpodsPopView, layoutParams)
        airpodsPopView.show()
        popViewRef = WeakReference(airpodsPopView)
    }

    /**
     * 刷新弹窗
     */
    private fun refreshPopView(isClickType: Boolean = false) {
        // Does nothing when no popup is showing or the popup has already been collected.
        popViewRef?.get().let {
            it?.dismiss(isClickType)
        }
    }

    fun clearConfig() {
        SPUtils.getInstance().remove(configKey)
        stopBackgroundService()
    }

    val config: AirpodsConfig
        get() {
            val string = SPUtils.getInstance().getString(configKey)
            // An empty stored string means nothing was saved, so a default AirpodsConfig is
            // returned without parsing.
            return if (string.isNotEmpty()) {
                GsonUtils.fromJson(string, AirpodsConfig::class.java)
            } else {
                AirpodsConfig()
            }
        }

    /**
     * Uses the same check as config, without parsing the JSON.
     */
    val hasConfig: Boolean
        get() {
            return SPUtils.getInstance().getString(configKey).isNotEmpty()
        }


    fun saveConfig(airpodsConfig: AirpodsConfig) {
        SPUtils.getInstance().put(configKey, GsonUtils.toJson(airpodsConfig))
        // Starting the service right after saving keeps it running whenever a config is stored;
        // clearConfig mirrors this by stopping it.
        startBackgroundService()
    }

    /**
     * 蓝牙连接
     *
     * @param bluetoothDevice 当前连接的蓝牙设备
     */
    fun onDeviceConnected(bluetoothDevice: BluetoothDevice) {
        try {
            // The battery getter is looked up by name and invoked by reflection; a missing method,
            // a non-Int result or a permission failure throws, is caught below, and no popup is
            // shown.
            val battery = bluetoothDevice.javaClass.getMethod(StringDecryptor.decrypt("")).invoke(bluetoothDevice) as Int
            Tag.logTag(StringDecryptor.decrypt("") + bluetoothDevice.name + StringDecryptor.decrypt("") + battery)


            showPopView(battery, bluetoothDevice.name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun restoreIfConfigured() {
        // Without a saved config the service is left alone, so clearConfig's stop is not undone
        // here.
        if (hasConfig) {
            startBackgroundService()
        }
    }

    fun initialize() {
    }

}
