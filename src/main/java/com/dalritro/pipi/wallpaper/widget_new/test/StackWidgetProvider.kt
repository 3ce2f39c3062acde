/*
 * Provides a collection widget whose stack view is fed by GirdWidgetService and whose item taps
 * come back to this provider as broadcasts. onUpdate wires each widget id to the service, the
 * empty view and a click template. onReceive catches the click action and shows the tapped
 * position in a toast. It then hands every broadcast to the base class so that update dispatch
 * still happens. The enable, disable and delete hooks only delegate.
 */
package com.dalritro.pipi.wallpaper.widget_new.test

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import android.widget.Toast
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecryptor

class StackWidgetProvider : AppWidgetProvider() {
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        AppWidgetManager.getInstance(context)
        if (intent.action == ACTION_ITEM_CLICK) {
            intent.getIntExtra(unnamed.StringDecryptor.decrypt(""), 0)
            // The position comes from the tapped item's fill-in extras and falls back to 0 when
            // absent.
            val position = intent.getIntExtra(EXTRA_ITEM_POSITION, 0)
            android.widget.Toast.makeText(
                context,
                unnamed.StringDecryptor.decrypt("") + position,
                android.widget.Toast.LENGTH_SHORT
            ).show()
        }
        // Without this call, the base class would not route update broadcasts to onUpdate.
        super.onReceive(context, intent)
    }


    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (value in appWidgetIds) {
            //创建Intent,定义Service来提供数据
            val serviceIntent = Intent(context, GirdWidgetService::class.java).apply {
                putExtra(unnamed.StringDecryptor.decrypt(""), value)
                // Putting the intent's own URI into its data makes the intents for different
                // widget ids unequal. Each widget then gets its own factory instead of sharing a
                // cached one.
                data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
            }

            val rv = RemoteViews(context.packageName, R.layout.test_widget_layout)

            //给GridView设置适配器
            rv.setRemoteAdapter(value, R.id.stack_view, serviceIntent)
            //设置显示empty view,当集合为空时显示
            rv.setEmptyView(R.id.stack_view, R.id.empty_view)

            //GridView中点击列表项的监听需要使用PendingIntent
            val clickIntent = Intent(context, StackWidgetProvider::class.java).apply {
                action = ACTION_ITEM_CLICK
                putExtra(unnamed.StringDecryptor.decrypt(""), value)
            }

            serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))

            // The template carries only the action and the widget id. Each item's fill-in intent
            // adds its position when tapped.
            val clickPendingIntent = PendingIntent.getBroadcast(
                context,
                0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )

            //设置列表项的点击监听,通过模板Item和填充Intent
            rv.setPendingIntentTemplate(R.id.stack_view, clickPendingIntent)
            appWidgetManager.updateAppWidget(value, rv)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    companion object {
        @JvmField
        val ACTION_ITEM_CLICK = unnamed.StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_ITEM_POSITION = unnamed.StringDecryptor.decrypt("")
    }
}
