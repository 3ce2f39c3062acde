/*
 * Home-screen widget provider with fixed content from app_widget9, whose only behaviour is a tap
 * that starts an activity. Unlike its sibling providers, its bindClick builds the launch Intent
 * and the PendingIntent itself instead of calling MyAppWidgetHelper.setClickIntent. refresh binds
 * the tap and pushes the views to all instances. onEnabled and onDisabled still report the number
 * 9 to the helper.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.nimble.ldbz.R
import unnamed.StringDecryptor

class AppWidget9 : AppWidgetProvider() {

    /**
     * 多个Widget实例，每次第一次放置时调用，如果多次放置，不会重复调用（例如：添加了两个同样的Widget，只会在第一次放置时调用一次，之后不会再调用）
     */
    override fun onEnabled(context: Context) {
        MyAppWidgetHelper.addWidgetId(9)
    }

    /**
     * 删除最后一个实例时调用
     */
    override fun onDisabled(context: Context) {
        MyAppWidgetHelper.removeWidgetId(9)
    }

    /**
     * 更新时会调用，最好在这里给id绑定跳转的PendingIntent
     */
    override fun onUpdate(
        context: Context,
        widgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each refresh redraws all instances. The layout carries no changing data, so repeated
        // calls only rebind the click.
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

        private fun bindClick(context: Context, remoteViews: RemoteViews) {
            val packageName = StringDecryptor.decrypt("")
            val clazz = StringDecryptor.decrypt("")
            val clickAction = StringDecryptor.decrypt("")
            val clickGoAppId = 10009

            val launchIntent = Intent(StringDecryptor.decrypt(""))
            launchIntent.action = StringDecryptor.decrypt("")
            // An explicit component fixes the target activity by package and class name, so the
            // action string does not decide which activity starts.
            launchIntent.component =
                ComponentName(packageName, clazz)
            // The boolean extra is keyed by clickAction, so the receiving activity must read that
            // same key.
            launchIntent.putExtra(clickAction, true)
            // 避免重复启动页面
            launchIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            // With request code 10009 and FLAG_UPDATE_CURRENT, each refresh reuses the matching
            // PendingIntent and replaces its extras with the ones from this Intent.
            val pendingIntent = PendingIntent.getActivity(
                context, clickGoAppId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
            // 跳转
            remoteViews.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        }

        fun refresh(context: Context) {
            // 设置remoteViews布局
            val remoteViews = RemoteViews(context.packageName, com.dalritro.pipi.wallpaper.R.layout.app_widget9)

            bindClick(context, remoteViews)
            // 刷新ui
            AppWidgetManager.getInstance(context).updateAppWidget(
                ComponentName(context, AppWidget9::class.java), remoteViews
            )
        }

    }
}
