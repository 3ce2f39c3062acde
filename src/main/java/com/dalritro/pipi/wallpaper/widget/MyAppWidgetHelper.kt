/*
 * A singleton that keeps a weak reference to the application context, set by init, and collects
 * device status for home-screen widgets. It reports network and Bluetooth switches, battery level,
 * storage space and usage, the device model, and lunar-calendar date values. Methods that need a
 * context read it through contextRef, so init must run first; before that, the battery level comes
 * back as 0 and the storage text as an empty string. Widget IDs live in one JSON-serialized
 * WidgetStore kept in SPUtils under storageKey. startUpdateTimer sends updateWidgetById through
 * numbers 1 to 8 on the main thread.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.text.format.Formatter
import android.widget.RemoteViews

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.TimeZone

import unnamed.LunarUtils
import unnamed.StringDecryptor
import unnamed.WidgetStore

/**
 * 桌面小组件辅助工具类
 *
 * 说明：
 * 提供获取各种系统信息的方法，供桌面小组件展示使用
 * 使用单例模式，通过init()方法初始化后使用
 *
 * 功能：
 * - 网络状态检测
 * - 电量信息获取
 * - 存储空间查询
 * - 系统信息获取
 * - 刷新小组件
 *
 * 使用方式：
 * 1. Application启动时调用init()初始化
 * 2. 通过各个get方法获取对应信息
 *
 */
object MyAppWidgetHelper {

    /**
     * 应用存储Key
     *
     * 说明：
     * 用于存储桌面小组件相关的配置信息
     */
    private val storageKey = StringDecryptor.decrypt("")
    
    /**
     * 上下文弱引用
     *
     * 说明：
     * 使用WeakReference避免内存泄漏
     */
    var contextRef: WeakReference<Context>? = null

    /**
     * 从SP加载WidgetStore配置
     *
     * @return WidgetStore对象
     */
    private fun loadStore(): WidgetStore {
        // When nothing has been saved yet, a fresh WidgetStore is returned, so addWidgetId and
        // removeWidgetId always have an object to change; otherwise Gson rebuilds the saved one.
        val json = SPUtils.getInstance().getString(storageKey)
        return if (TextUtils.isEmpty(json)) {
            WidgetStore()
        } else {
            GsonUtils.fromJson(json, WidgetStore::class.java)
        }
    }

    /**
     * 移动数据是否开启
     *
     * 说明：
     * 需要SIM卡就绪且移动数据已开启
     *
     * @return true表示移动数据已开启
     */
    fun isMobileDataOn(): Boolean {
        // Both conditions must hold, so without a ready SIM card this returns false even if the
        // mobile data setting is on.
        return PhoneUtils.isSimCardReady() && NetworkUtils.getMobileDataEnabled()
    }

    /**
     * 获取今年剩余天数（基于农历）
     *
     * 说明：
     * 计算当前日期到农历年底的剩余天数
     *
     * 计算步骤：
     * 1. 获取当前农历日期
     * 2. 计算当月剩余天数
     * 3. 累加后续月份的天数
     *
     * @return 剩余天数
     */
    fun getDaysLeftInYear(): Int {
        val calendar = Calendar.getInstance()
        // The calendar is pinned to a fixed time zone, so the solar date converted below does not
        // follow the device's zone setting.
        calendar.timeZone = TimeZone.getTimeZone(StringDecryptor.decrypt(""))
        // Calendar.MONTH is zero-based, so adding one gives 1 to 12; the result is read as index 0
        // for the year, 1 for the month and 2 for the day.
        val lunar = LunarUtils.solarToLunar(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DAY_OF_MONTH]
        )
        val year = lunar[0]
        val month = lunar[1]
        val day = lunar[2]

        // 计算本月剩余天数
        val monthDays = LunarUtils.getLunarMonthDays(year, month)
        // Example: lunar month 10, day 20, in a 30-day month leaves 10 days; then months 11 and 12
        // are added, e.g. 10 + 29 + 30 = 69. When the month is 12, the range 13..12 is empty and
        // only this remainder counts.
        var daysLeft = monthDays - day

        // 加上后续所有月的天数
        for (m in (month + 1)..12) {
            daysLeft += LunarUtils.getLunarMonthDays(year, m)
        }

        return daysLeft
    }

    /** 当前农历年的总天数（与 getDaysLeftInYear 同一历法） */
    fun getDaysInYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone(StringDecryptor.decrypt(""))
        val year = LunarUtils.solarToLunar(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])[0]
        // Sums months 1 to 12 of the same lunar year, so subtracting getDaysLeftInYear from this
        // total gives the days already passed in that year.
        return (1..12).sumOf { LunarUtils.getLunarMonthDays(year, it) }
    }

    /**
     * 获取可用存储空间
     *
     * 说明：
     * 使用外部存储目录的可用空间
     *
     * @return 格式化的存储空间大小（如：12.3GB），失败时为空字符串
     */
    fun getAvailableStorage(): String? {
        return try {
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            // Free bytes are block size times available blocks, e.g. 4096 × 1,000,000 =
            // 4,096,000,000, and formatFileSize turns them into a readable unit. Any exception,
            // including a missing context, returns an empty string.
            Formatter.formatFileSize(contextRef?.get()!!, blockSize * availableBlocks)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 清除状态
     *
     * 说明：
     * 目前是空实现
     */
    fun clearState() {
        contextRef?.let { weakRef ->
        }
    }

    /**
     * 获取电池电量百分比
     *
     * 说明：
     * 通过注册粘性广播获取电池信息
     *
     * @return 电池电量百分比（0-100）
     */
    fun getBatteryLevel(): Int {
        var batteryLevel = 0
        // Registering with a null receiver only returns the current sticky battery broadcast and
        // subscribes to nothing. If there is no broadcast, the defaults 0 and 100 give a level of
        // 0.
        contextRef?.let { weakRef ->
            val batteryStatus = weakRef.get()?.registerReceiver(
                null,
                IntentFilter(StringDecryptor.decrypt(""))
            )
            val level = batteryStatus?.getIntExtra(
                StringDecryptor.decrypt(""),
                0
            ) ?: 0
            val scale = batteryStatus?.getIntExtra(
                StringDecryptor.decrypt(""),
                100
            ) ?: 100
            // Integer math: level 37 on scale 50 gives 3700 / 50 = 74.
            batteryLevel = (level * 100) / scale
        }
        return batteryLevel
    }

    /**
     * 初始化桌面小组件辅助工具
     *
     * 说明：
     * 保存Application Context，供其他方法使用
     *
     * @param application Application实例
     */
    fun init(application: Application) {
        // The Application is held weakly; every context-dependent method below reads it through
        // this reference.
        contextRef = WeakReference<Context>(application)
        clearState()
    }

    /**
     * 更新指定编号的小组件
     *
     * @param context 上下文
     * @param appWidgetId 小组件编号（1-8）
     */
    fun updateWidgetById(context: Context, appWidgetId: Int) {
        // Only numbers 1 through 8 dispatch to a widget object; any other value does nothing.
        when (appWidgetId) {
            1 -> AppWidget1.updateViews(context)
            2 -> AppWidget2.update(context)
            3 -> AppWidget3.update(context)
            4 -> AppWidget4.update(context)
            5 -> AppWidget5.updateViews(context)
            6 -> AppWidget6.refresh(context)
            7 -> AppWidget7.refresh(context)
            8 -> AppWidget8.refresh(context)
        }
    }

    /**
     * 获取存储空间使用百分比
     *
     * 说明：
     * 计算公式：(总块数 - 可用块数) / 总块数 * 100
     *
     * @return 存储使用百分比（0-100）
     */
    fun getStorageUsedPercent(): Int {
        return try {
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong
            val availableBlocks = stat.availableBlocksLong
            // Used percent is (total − available) / total × 100, cut to an integer, e.g. 1000
            // total and 250 available blocks give 75; any failure returns 0.
            val totalSize = totalBlocks.toDouble()
            ((totalSize - availableBlocks) / totalSize * 100).toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 获取农历日期文本
     *
     * @return 农历日期文本
     */
    fun getLunarDateText(): String {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone(StringDecryptor.decrypt(""))
        val lunar = LunarUtils.solarToLunar(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DAY_OF_MONTH]
        )
        val monthName = LunarUtils.getLunarMonthName(lunar[1],false)
        val dayName = LunarUtils.getLunarDayName(lunar[2])
        // The converted lunar month and day names are joined after a fixed prefix.
        return StringDecryptor.decrypt("") + "$monthName$dayName"
    }

    /**
     * 蓝牙是否开启
     *
     * @return true表示蓝牙已开启
     */
    fun isBluetoothEnabled(): Boolean {
        // A device with no Bluetooth adapter yields null, which does not equal true, so the result
        // is false.
        return BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
    }

    /**
     * 设置小组件点击Intent
     *
     * 说明：
     * 配置点击特定区域时打开指定页面
     *
     * @param context 上下文
     * @param boardType 面板类型
     * @param tab Tab标识
     * @param mode 模式
     * @param views RemoteViews对象
     * @param viewId View的资源ID
     */
    fun setClickIntent(
        context: Context,
        boardType: Int,
        tab: String,
        mode: Int,
        views: RemoteViews,
        viewId: Int
    ) {
        // 点击小组件跳转
        val intent = Intent(context, MyLauncherActivity::class.java)
        intent.putExtra(StringDecryptor.decrypt(""), boardType)
        intent.putExtra(StringDecryptor.decrypt(""), tab)
        // mode is the request code, so different modes give separate PendingIntents, while the
        // same mode with FLAG_UPDATE_CURRENT replaces the extras of the existing one.
        val pendingIntent = PendingIntent.getActivity(context, mode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(viewId, pendingIntent)
    }

    /**
     * 添加Widget ID到存储
     *
     * @param widgetId Widget的ID
     */
    fun addWidgetId(widgetId: Int) {
        // Each call reads the whole store, changes the ID list and writes the full JSON back.
        val store = loadStore()
        store.widgetIds.add(widgetId)
        SPUtils.getInstance().put(storageKey, GsonUtils.toJson(store))
    }

    /**
     * 从存储中移除Widget ID
     *
     * @param widgetId Widget的ID
     */
    fun removeWidgetId(widgetId: Int) {
        // Follows the same read, change and rewrite cycle as addWidgetId, so the stored list stays
        // the single record of IDs.
        val store = loadStore()
        store.widgetIds.remove(widgetId)
        SPUtils.getInstance().put(storageKey, GsonUtils.toJson(store))
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号字符串
     */
    fun getDeviceModel(): String {
        return DeviceUtils.getModel()
    }

    /**
     * 刷新全部小组件
     *
     * 说明：
     * 在主线程依次刷新编号1-8的小组件
     */
    fun startUpdateTimer() {
        // Each call runs one pass on the main thread; if init was never called or the context has
        // been collected, nothing is refreshed.
        runOnMainThread({
            contextRef?.let { weakRef ->
                val context = weakRef.get()
                context?.let { safeContext ->
                    Tag.logTag(StringDecryptor.decrypt(""))
                    for (i in 1..8) {
                        updateWidgetById(safeContext,i)
                    }
                }
            }
        })
    }

    /**
     * WiFi 开关
     *
     * @return true表示WiFi已开启
     */
    fun isWifiEnabled(): Boolean {
        // Reports whether the Wi-Fi switch is on, not whether a network is connected.
        return NetworkUtils.getWifiEnabled()
    }
}
