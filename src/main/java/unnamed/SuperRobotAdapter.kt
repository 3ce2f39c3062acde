/*
 * Draws a widget that shows the days left in the year. render keeps the context and calls
 * refreshWidget, which inflates a layout, fills in the count and renders it to a bitmap sized for
 * this widget. It then wraps the bitmap in RemoteViews with a click intent and pushes the update.
 * The EventBus handler repeats the refresh on the main thread when a status change carries a
 * matching code.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.RemoteViews
import android.widget.TextView
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SuperRobotAdapter(id: Int, bean: WidgetConfig) : WidgetPresenter(id, bean) {
    private var context: Context? = null
    override fun render(
        context: Context,
        appWidgetManager: AppWidgetManager,
        hostInfo: WidgetOptions,
        widgetConfig: WidgetConfig
    ) {
        this.context = context
        refreshWidget()
    }

    private fun refreshWidget() {
        // Does nothing until render has stored a context.
        val context = context ?: return
        val widgetView =
            LayoutInflater.from(context).inflate(R.layout.view_super_widget_robot_46_1, null)
        val totalDay = MyAppWidgetHelper.getDaysLeftInYear()
        widgetView.findViewById<TextView>(R.id.tvLeftDay).text = totalDay.toString()

        val remoteViews =
            RemoteViews(context.packageName, R.layout.layout_super_widget_custom_temple)
        val widgetUtils = WidgetUtils
        val sizeArray = widgetUtils.getWidgetSizeFor(context, widgetConfig)
        val bitmap = widgetUtils.renderViewToBitmap(widgetView, sizeArray[0], sizeArray[1])
        remoteViews.setImageViewBitmap(R.id.ivBg, bitmap)

        // 跳转
        remoteViews.setOnClickPendingIntent(
            R.id.rootView, PendingIntent.getActivity(
                context,
                appWidgetId + 1000,
                widgetUtils.createWidgetConfigIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // The click intent above uses appWidgetId + 1000 as its request code, so widget 5 gets
        // 1005 and each widget keeps its own PendingIntent; FLAG_UPDATE_CURRENT refreshes the
        // extras of an existing one.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(message: DeviceStatusEvent) {
        // Refreshes once for each matching entry, so two matching codes in one event redraw the
        // widget twice.
        for (code in message.changes) {
            if (code == StringDecoder.decrypt("") || code == StringDecoder.decrypt("")) {
                refreshWidget()
            }
        }
    }
}
