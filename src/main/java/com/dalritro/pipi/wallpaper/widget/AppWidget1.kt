/*
 * An AppWidgetProvider that draws a status card. It shows the current time, the date with the
 * Chinese weekday and the text from getLunarDateText, battery level and storage use as 0..100
 * progress bars, and a click intent on the root view. updateViews builds the RemoteViews and
 * pushes it to every instance of the provider by ComponentName. It sits in the companion so it can
 * be called without a provider instance. onEnabled and onDisabled register and remove id 1 with
 * MyAppWidgetHelper.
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

class AppWidget1 : AppWidgetProvider() {


    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            updateViews(context)
        }
    }

    override fun onEnabled(context: Context) {
        //在第一个小部件被创建的时候调用
        MyAppWidgetHelper.addWidgetId(1)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        //该方法在每次从窗口小部件删除widget时都会执行一次
        for (appWidgetId in appWidgetIds) {
        }
    }

    override fun onDisabled(context: Context) {
        //在最后一个小部件被删除时调用
        MyAppWidgetHelper.removeWidgetId(1)
    }

    companion object {
        @JvmField
        val EXTRA_CODE =  StringDecryptor.decrypt("")
        private fun bindRootClick(
            context: Context, views: RemoteViews
        ) {
            MyAppWidgetHelper.setClickIntent(
                context,
                1,
                StringDecryptor.decrypt(""),
                10001,
                views,
                R.id.rootView
            )
        }

        //更新外观
        fun updateViews(context: Context) {
            val views = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget1)
            val currentDate = Date()
            // Both strings are formatted from the same Date, so the time and date shown come from
            // a single instant.
            val timeFormat: String = SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA).format(currentDate)
            val dataFormat: String = SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA).format(currentDate)

            views.setTextViewText(R.id.tvTime, timeFormat)
            views.setTextViewText(R.id.tvDate, "$dataFormat ${TimeUtils.getChineseWeek(currentDate)} ${MyAppWidgetHelper.getLunarDateText()}")
            val chargePercent = MyAppWidgetHelper.getBatteryLevel()
            // The bar's max is 100, so a level of 73 shows "73%" and fills the bar to 73/100.
            views.setTextViewText(R.id.tvChargeNum, "$chargePercent%")
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbCharge, 100, chargePercent, false)
            // The storage text is shown exactly as MyAppWidgetHelper returns it. The bar below
            // uses the used percent on the same 0..100 scale.
            views.setTextViewText(com.dalritro.pipi.wallpaper.R.id.tvStorageNum, "${MyAppWidgetHelper.getAvailableStorage()}")
            views.setProgressBar(com.dalritro.pipi.wallpaper.R.id.pbStorage, 100, MyAppWidgetHelper.getStorageUsedPercent(), false)

            bindRootClick(context, views)

            //通知小部件管理器执行更新。
            val manager = AppWidgetManager.getInstance(context)
            val cp = ComponentName(context, AppWidget1::class.java)
            // Updating by ComponentName rather than by id replaces the layout of every placed
            // instance of this provider at once.
            manager.updateAppWidget(cp, views)
        }
    }
}
