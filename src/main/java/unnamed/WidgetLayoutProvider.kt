/*
 * Widget presenter that picks one of several default widget layouts from the config category and
 * makes the whole widget open AppWidgetSelectAct. render builds the RemoteViews from the chosen
 * layout, attaches the click intent to the root view, and then pushes the result through
 * updateWidget.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct

/**
 * 根据 styleKey 选择 new_widget_default 的不同布局
 */
class WidgetLayoutProvider(
    appWidgetId: Int,
    config: WidgetConfig
) : WidgetPresenter(appWidgetId, config, false) {

    override fun render(
        context: Context,
        manager: AppWidgetManager,
        options: WidgetOptions,
        config: WidgetConfig
    ) {
        // 根据 styleKey 选择布局
        val layoutId = when (config.category) {
            // Branches are tested in order and the first matching category wins; any category
            // matching none of them falls back to the 2x2 layout.
            StringDecryptor.decrypt("") -> R.layout.new_widget_default_1_2
            StringDecryptor.decrypt("") -> R.layout.new_widget_default_2_1
            StringDecryptor.decrypt("") -> R.layout.new_widget_default_4_2
            StringDecryptor.decrypt("") -> R.layout.new_widget_default_4_4
            StringDecryptor.decrypt("") -> R.layout.new_widget_default_4_6
            else -> R.layout.new_widget_default_2_2 // 默认 2x2
        }
        
        val views = this.createRemoteViews(context, layoutId)
        
        // 点击跳转到 AppWidgetSelectAct
        val intent = AppWidgetSelectAct.buildIntent(context, appWidgetId, config.category)
        // Offsetting the request code by the widget id keeps one PendingIntent per widget, e.g.
        // widget 7 uses 1007; FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        val pendingIntent = PendingIntent.getActivity(
            context,
            appWidgetId + 1000,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.rootView, pendingIntent)
        
        // Must come last so the click handler is part of the pushed views.
        this.updateWidget(context, views)
    }
}
