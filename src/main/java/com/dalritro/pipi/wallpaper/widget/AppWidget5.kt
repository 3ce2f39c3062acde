/*
 * Home screen widget showing the time, a date line with weekday and lunar text, battery level and
 * storage figures. It also binds a click intent on its root view. All drawing happens in the
 * companion's updateViews, which builds one RemoteViews and pushes it to every instance of this
 * provider at once. onUpdate only calls it. onEnabled and onDisabled register and unregister
 * widget number 5 with MyAppWidgetHelper.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.blankj.utilcode.util.TimeUtils
import com.nimble.ldbz.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.StringDecoder

/**
 * AppWidget5 - 时钟 + 电量 + 存储指示
 */
class AppWidget5 : AppWidgetProvider() {

    companion object {
        @JvmField
        val updateAction: String = StringDecoder.decode("")

        // 绑定根布局的点击事件
        private fun bindClickIntent(context: Context, views: RemoteViews) {
            // Passes widget number 5, the same number onEnabled and onDisabled use with
            // MyAppWidgetHelper.
            MyAppWidgetHelper.setClickIntent(
                context,
                5,
                StringDecoder.decode(""),
                10005,
                views,
                R.id.rootView //点击事件响应的视图ID
            )
        }

        /**
         * Each call rebuilds the whole layout, because updateAppWidget replaces the views the host
         * shows, so every field has to be set here.
         */
        fun updateViews(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget5)

            // Time + date
            val now = Date()
            // Both formatters use Locale.CHINA regardless of the device locale, and they format
            // the same now value, so time and date describe one instant.
            val timeFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
            val dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
            val timeText = timeFormat.format(now)
            val dateText = dateFormat.format(now)
            val weekDay = TimeUtils.getChineseWeek(now)

            views.setTextViewText(R.id.tvTime, timeText)
            views.setTextViewText(
                R.id.tvDate,
                "$dateText $weekDay ${MyAppWidgetHelper.getLunarDateText()}"
            )

            // 电量
            val level = MyAppWidgetHelper.getBatteryLevel()
            views.setTextViewText(R.id.tvChargeNum, "$level%")
            // A max of 100 means level is drawn as a percentage, matching the % label above.
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, level, false)

            // 存储占用
            val storageUsed = MyAppWidgetHelper.getAvailableStorage()
            // The number comes from getAvailableStorage, while the bar uses getStorageUsedPercent
            // out of 100, through separate helper calls.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum, "$storageUsed")
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, MyAppWidgetHelper.getStorageUsedPercent(), false)

            // 绑定点击事件
            bindClickIntent(context, views)
            // The ComponentName targets every placed AppWidget5, so all copies get identical
            // views.
            AppWidgetManager.getInstance(context).updateAppWidget(
                ComponentName(context, AppWidget5::class.java),
                views
            )
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // updateViews already refreshes all instances, so each pass through this loop repeats the
        // same update.
        for (appWidgetId in appWidgetIds) {
            updateViews(context)
        }
    }

    /**
     * The framework calls this when the first instance is placed and onDisabled when the last one
     * is removed.
     */
    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(5)
    }

    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(5)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
        }
    }
}
