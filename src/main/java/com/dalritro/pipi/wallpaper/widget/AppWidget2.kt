/*
 * Renders a status home-screen widget showing the clock, the date with weekday, battery level,
 * free storage, Wi-Fi, mobile data and Bluetooth states, and the device maker and model. The
 * framework callbacks lead into the companion's update. It reads every value from
 * MyAppWidgetHelper, fills one RemoteViews, binds the root click and pushes the result to every
 * instance of this provider. onEnabled and onDisabled register and unregister widget number 2 with
 * the helper.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.TimeUtils
import com.nimble.ldbz.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.StringDecryptor

/**
 * 状态小部件2 - 时间/日期/电量/存储 + 3个开关状态 + 机型
 */
class AppWidget2 : AppWidgetProvider() {
    /**
     * The framework calls this when the first instance of this widget is placed, and calls
     * onDisabled when the last one is removed, so number 2 stays registered only while some
     * instance exists.
     */
    override fun onEnabled(context: Context) { MyAppWidgetHelper.addWidgetId(2) }
    override fun onDisabled(context: Context) { MyAppWidgetHelper.removeWidgetId(2) }
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // update targets the provider's ComponentName, not the id, so each call refreshes every
        // instance; the loop variable is not passed on.
        for (id in appWidgetIds) update(context)
    }
    override fun onDeleted(context: Context, appWidgetIds: IntArray) { for (id in appWidgetIds) {} }
    override fun onReceive(context: Context?, intent: Intent?) { super.onReceive(context, intent) }

    companion object {
        @JvmField val logTag: String = StringDecryptor.decrypt("")

        fun update(context: Context) {
            val rv = RemoteViews(context.getPackageName(), com.dalritro.pipi.wallpaper.R.layout.app_widget2)
            // A single Date is taken so the time, date and weekday all describe the same instant,
            // even if the minute turns during the update.
            val now = Date()
            
            // A new SimpleDateFormat is built on each call, so no formatter instance is shared
            // between calls; Locale.CHINA fixes the locale whatever the device language.
            val time = SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA).format(now)
            val date = SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA).format(now)
            val week = TimeUtils.getChineseWeek(now)
            // tvTime, tvDate, tvChargeNum and rootView come from the imported R, while the layout
            // and the other ids come from the wallpaper package's R.
            rv.setTextViewText(R.id.tvTime, time)
            rv.setTextViewText(R.id.tvDate, "$date $week")

            val helper = MyAppWidgetHelper
            val batteryLevel = helper.getBatteryLevel()
            rv.setTextViewText(R.id.tvChargeNum, StringDecryptor.decrypt("") + batteryLevel + "%")
            // The bar's maximum is fixed at 100, so the level is read as a percentage: a level of
            // 73 fills 73 of 100, and the label shows the prefix followed by 73%.
            rv.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, batteryLevel, false)

            val availableStorage = helper.getAvailableStorage()
            rv.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum, StringDecryptor.decrypt("") + availableStorage)
            // The bar shows used space out of 100, while the label beside it shows the available
            // amount, so the two move in opposite directions.
            rv.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, helper.getStorageUsedPercent(), false)

            // Each switch label picks one of two decoded strings from the helper's boolean, read
            // only when update runs, so the text changes only on the next update.
            rv.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvWifiSwitch, if (helper.isWifiEnabled()) StringDecryptor.decrypt("") else StringDecryptor.decrypt(""))
            rv.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvDataSwitch, if (helper.isMobileDataOn()) StringDecryptor.decrypt("") else StringDecryptor.decrypt(""))
            rv.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tv41, if (helper.isBluetoothEnabled()) StringDecryptor.decrypt("") else StringDecryptor.decrypt(""))
            // The manufacturer from DeviceUtils and the model from the helper are joined by one
            // space.
            rv.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvModel, "${DeviceUtils.getManufacturer()} ${helper.getDeviceModel()}")

            // The click is bound before updateAppWidget, because the RemoteViews is sent as it
            // stands at that call.
            bindRootClick(context, rv)
            val mgr = AppWidgetManager.getInstance(context)
            mgr.updateAppWidget(ComponentName(context, AppWidget2::class.java), rv)
        }

        private fun bindRootClick(context: Context, rv: RemoteViews) {
            // Passes widget number 2 and code 10002; AppWidget3 and AppWidget4 pass their own
            // number with 10003 or 10004, so the values differ per widget class.
            MyAppWidgetHelper.setClickIntent(context, 2, StringDecryptor.decrypt(""), 10002, rv, R.id.rootView)
        }
    }
}
