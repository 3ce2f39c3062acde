/*
 * Home-screen widget provider that shows the current time and the date followed by its Chinese
 * weekday, with a tap handler set up through MyAppWidgetHelper. All updates go through refresh,
 * which fills one RemoteViews from app_widget6, lets bindClick attach the tap, and then pushes
 * those views to every instance of this provider at once. onEnabled and onDisabled pass the number
 * 6 to MyAppWidgetHelper when the first instance is placed and when the last one is removed.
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
import unnamed.StringDecryptor

class AppWidget6 : AppWidgetProvider() {

    /**
     * 多个Widget实例，每次第一次放置时调用，如果多次放置，不会重复调用（例如：添加了两个同样的Widget，只会在第一次放置时调用一次，之后不会再调用）
     */
    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(6)
    }

    /**
     * 删除最后一个实例时调用
     */
    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(6)
    }

    /**
     * 更新时会调用，最好在这里给id绑定跳转的PendingIntent
     */
    override fun onUpdate(
        context: Context,
        widgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // refresh takes no id and redraws every instance through the provider's ComponentName, so
        // each pass repeats the same update. An empty array redraws nothing.
        for (i in appWidgetIds) {
            refresh(context)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (i in appWidgetIds) {
        }
    }

    /**
     * 接收广播的回调函数  如果没特殊要求就不必重写
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    companion object {

        @JvmField
        val TAG: String = StringDecryptor.decrypt("")

        fun refresh(context: Context) {
            val remoteViews = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget6)

            // 时间
            val currentTime = Date()
            // Both formatters and the weekday read the single currentTime, so the time, date and
            // weekday always describe the same moment, even across midnight.
            val timeFormat: SimpleDateFormat =
                SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA)
            val formattedTime: String = timeFormat.format(currentTime)

            // 日期
            val simpleDateFormat =
                SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA)
            val formattedDate = simpleDateFormat.format(currentTime)

            //星期几
            val chineseWeek = TimeUtils.getChineseWeek(currentTime)

            remoteViews.setTextViewText(R.id.tvTime, formattedTime)
            remoteViews.setTextViewText(R.id.tvDate, "$formattedDate $chineseWeek")

            // The click binding has to go onto these same RemoteViews before the push, because
            // updateAppWidget replaces the whole view set.
            bindClick(context, remoteViews)
            // 刷新ui
            AppWidgetManager.getInstance(context).updateAppWidget(
                ComponentName(context, AppWidget6::class.java), remoteViews
            )
        }


        /**
         * The numbers 6 and 10006 tie this class to MyAppWidgetHelper, and each provider uses its
         * own pair. A copied provider needs both numbers changed.
         */
        private fun bindClick(context: Context, remoteViews: RemoteViews) {
            val clickAction = StringDecryptor.decrypt("")
            val clickGoAppId = 10006
            MyAppWidgetHelper.setClickIntent(
                context,
                6,
                clickAction,
                clickGoAppId,
                remoteViews,
                R.id.rootView
            )
        }

    }
}
