/*
 * Shared AppWidgetProvider for the sized providers: subclasses give a layout and a click
 * PendingIntent, and this class turns widget broadcasts into RemoteViews updates and
 * NewAppWidgetManager calls. onUpdate binds each widget's click before passing the ids on,
 * onDeleted drops widget records, and onEnabled and onDisabled start and stop the widget services
 * when the first widget of a provider is placed and the last removed.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import unnamed.AppLogger
import unnamed.StringDecryptor

abstract class BaseAppWidgetProvider : AppWidgetProvider() {
    /**
     * Ends with the concrete subclass's class, so each sized provider logs under its own tag.
     */
    private val TAG: String = StringDecryptor.decrypt("") + this::class.java

    abstract fun getLayoutId(): Int
    abstract fun getRootViewId(): Int
    /**
     * Called once per widget id inside updateWidgets; the result becomes that widget's rootView
     * click action.
     */
    abstract fun getClickPendingIntent(context: Context, appWidgetId: Int): PendingIntent

    /**
     * 更新视图
     */
    private fun updateWidgets(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // A null context stops before any view is built; a null id array skips the loop but is
        // still logged, printing null.
        if (context == null) return
        appWidgetIds?.forEach { appWidgetId ->
            val remoteViews = RemoteViews(context.packageName, getLayoutId())
            // The click goes on rootView from the imported R, so every subclass layout needs a
            // view with that id.
            remoteViews.setOnClickPendingIntent(R.id.rootView, getClickPendingIntent(context, appWidgetId))
            appWidgetManager?.updateAppWidget(appWidgetId, remoteViews)
        }
        AppLogger.log(TAG,
            StringDecryptor.decrypt("") + appWidgetIds?.joinToString(StringDecryptor.decrypt("")) + StringDecryptor.decrypt("") + appWidgetManager
        )
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        AppLogger.log(TAG, StringDecryptor.decrypt(""))
        AppLogger.log(TAG, StringDecryptor.decrypt("") + appWidgetIds.joinToString(StringDecryptor.decrypt("")))
        NewAppWidgetManager.removeWidgets(context, appWidgetIds)

    }

    override fun onDisabled(context: Context) {
        AppLogger.log(TAG, StringDecryptor.decrypt(""))
        AppLogger.log(TAG, StringDecryptor.decrypt(""))
        NewAppWidgetManager.stopServices(context)

    }

    override fun onEnabled(context: Context) {
        AppLogger.log(TAG, StringDecryptor.decrypt(""))
        AppLogger.log(TAG, StringDecryptor.decrypt(""))
        NewAppWidgetManager.startWidgetServices(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super first dispatches standard widget actions to onUpdate, onDeleted and the other
        // callbacks, so NewAppWidgetManager sees every broadcast after those have run.
        super.onReceive(context, intent)
        if (context == null) return
        if (intent == null) return
        NewAppWidgetManager.onReceive(context, intent)
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        AppLogger.log(TAG, StringDecryptor.decrypt(""))
        AppLogger.log(TAG, StringDecryptor.decrypt("") + oldWidgetIds?.joinToString(StringDecryptor.decrypt("")) + StringDecryptor.decrypt("") + newWidgetIds?.joinToString(StringDecryptor.decrypt("")))
        // Old and new ids are only logged here; no widget records are remapped.
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }


    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        AppLogger.log(TAG, StringDecryptor.decrypt(""))
        AppLogger.log(TAG, StringDecryptor.decrypt("") + appWidgetIds?.joinToString(StringDecryptor.decrypt("")))
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Widgets get a fresh layout with only the click bound; handleWidgetUpdate then receives
        // the same ids and a possibly null manager.
        updateWidgets(context, appWidgetManager, appWidgetIds)
        if (context == null) return
        NewAppWidgetManager.handleWidgetUpdate(context, appWidgetManager, appWidgetIds)
    }


}
