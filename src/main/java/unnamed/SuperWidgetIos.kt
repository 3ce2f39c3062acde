/*
 * Draws a fixed layout into a background bitmap for a home-screen widget, wires its buttons to
 * intents built by WidgetUtils, and pushes the RemoteViews to AppWidgetManager. render stores the
 * context and draws once. After that, the EventBus subscriber redraws whenever a device status
 * event carries one of four watched change names. Before render has run, refreshWidget does
 * nothing because no context is stored.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.nimble.ldbz.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 超级小组件
 */
class SuperWidgetIos(
    appWidgetId: Int,
    config: WidgetConfig
) : WidgetPresenter(appWidgetId, config) {
    private var widgetView: View? = null
    private var context: Context? = null

    private fun refreshWidget() {
        val context: Context = context ?: return
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.view_super_widget_ios_46_1, null)
        // 小组件整体背景内容
        widgetView = contentView
        val views = createRemoteViews(context, R.layout.layout_super_widget_ios_46_1)
        // The inflated layout is turned into a bitmap sized for this widget config and shown as
        // the ivBg image.
        val bgBitmap = WidgetUtils.createSizedViewBitmap(contentView, widgetConfig)
        views.setImageViewBitmap(R.id.ivBg, bgBitmap)

        // Set click intents for buttons
        WidgetUtils.setClickIntent(views, context, R.id.ivAlbum, appWidgetId, WidgetUtils.getGalleryIntent())
        WidgetUtils.setClickIntent(views, context, R.id.ivCamera, appWidgetId, WidgetUtils.getLauncherIntent())
        WidgetUtils.setClickIntent(views, context, R.id.ivSetting, appWidgetId, WidgetUtils.getSettingsLauncherIntent())
        WidgetUtils.setClickIntent(views, context, R.id.ivWechat, appWidgetId, WidgetUtils.createComponentIntent())
        WidgetUtils.setClickIntent(views, context, R.id.ivWechatScan, appWidgetId, WidgetUtils.createFlaggedComponentIntent())
        WidgetUtils.setClickIntent(views, context, R.id.ivAlipayScan, appWidgetId, WidgetUtils.createViewUriIntent())
        // The root click passes appWidgetId + 1000 rather than appWidgetId, so widget 7 passes
        // 1007, a value that differs from the one the buttons pass.
        WidgetUtils.setClickIntent(views, context, R.id.rootView, appWidgetId + 1000, WidgetUtils.createWidgetConfigIntent())

        // Update the widget
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    override fun render(
        context: Context,
        appWidgetManager: AppWidgetManager,
        options: WidgetOptions,
        config: WidgetConfig
    ) {
        this.context = context
        refreshWidget()
    }

    /**
     * EventBus calls this on the main thread, and only while this object is registered with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        val changes = event.changes
        for (change in changes) {
            if (change == StringDecoder.decode("") ||
                change == StringDecoder.decode("") ||
                change == StringDecoder.decode("") ||
                change == StringDecoder.decode("")
            ) {
                // Runs once for each matching change, so an event holding two watched changes
                // redraws twice.
                refreshWidget()
            }
        }
    }
}
