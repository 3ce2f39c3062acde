/*
 * Shows the days left in the year on a widget. It inflates an ordinary layout, draws it into a
 * bitmap sized for the widget and pushes that bitmap into RemoteViews. render stores the context
 * that updateWidget and the event handler both need, so render must run before an event can redraw
 * anything. Tapping the root opens the widget configuration screen.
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

/**
 * 这是一个倒计时组件的提供者类。
 * 它处理与倒计时组件相关的更新和渲染逻辑。
 */
class LeftDayWidgetProvider(appWidgetId: Int, widgetConfig: WidgetConfig) :
    WidgetPresenter(appWidgetId, widgetConfig) {
    override fun render(
        mContext: Context,
        appWidgetManager: AppWidgetManager,
        widgetHostInfo: WidgetOptions,
        widgetConfig: WidgetConfig,
    ) {
        this.context = mContext
        updateWidget()
    }

    private fun updateWidget() {
        // Without an earlier render there is no context, and nothing is drawn.
        val mContext = context ?: return
        val renderView =
            LayoutInflater.from(mContext).inflate(R.layout.view_super_widget_weiniwu_46_1, null)

        val tvLeftDay = renderView.findViewById<TextView>(R.id.tvLeftDay)
        tvLeftDay.text = MyAppWidgetHelper.getDaysLeftInYear().toString()

        val remoteViews: RemoteViews = createRemoteViews(mContext, R.layout.layout_super_widget_weiniwu_46_1)

        val widgetUtils = WidgetUtils
        val widgetSize = widgetUtils.getWidgetSizeFor(mContext, widgetConfig)
        // widgetSize holds the width, then the height; the inflated view is sent to the widget as
        // this bitmap.
        val bitmapCalendar = widgetUtils.renderViewToBitmap(renderView, widgetSize[0], widgetSize[1])
        remoteViews.setImageViewBitmap(R.id.ivBg, bitmapCalendar)

        // The request code is derived from appWidgetId, so each widget keeps its own PendingIntent
        // under FLAG_UPDATE_CURRENT.
        remoteViews.setOnClickPendingIntent(
            R.id.rootView, PendingIntent.getActivity(
                mContext, appWidgetId + 1000, widgetUtils.createWidgetConfigIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        AppWidgetManager.getInstance(mContext).updateAppWidget(appWidgetId, remoteViews)
    }

    private var context : Context? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(statusEvent: DeviceStatusEvent) {
        statusEvent.changes.forEach {
            // Only changes equal to the decrypted key trigger a redraw; if several match, the
            // widget redraws once per match.
            if (it == StringDecryptor.decrypt("")) {
                updateWidget()
            }
        }
    }

}
