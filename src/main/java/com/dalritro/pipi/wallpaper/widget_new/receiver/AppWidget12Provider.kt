/*
 * Supplies the new_widget_default_1_2 layout and, per widget id, a PendingIntent that opens
 * AppWidgetSelectAct with that id.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.app.PendingIntent
import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct
import unnamed.StringDecryptor

class AppWidget12Provider : BaseAppWidgetProvider() {

    override fun getLayoutId(): Int {
        return R.layout.new_widget_default_1_2
    }

    override fun getRootViewId(): Int {
        return com.nimble.ldbz.R.id.rootView
    }

    override fun getClickPendingIntent(context: Context, appWidgetId: Int): PendingIntent {

         val intent = AppWidgetSelectAct.buildIntent(context, appWidgetId, StringDecryptor.decrypt(""))

        // The request code is the id plus 1000, e.g. widget 7 gets 1007, so each widget keeps its
        // own PendingIntent; FLAG_UPDATE_CURRENT replaces its extras when rebuilt.
        val pendingIntent = PendingIntent.getActivity(
            context,
            appWidgetId + 1000,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        return pendingIntent
    }


}
