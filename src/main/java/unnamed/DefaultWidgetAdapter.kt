/*
 * Draws an XPanel classic white panel into a home-screen app widget by laying out an ordinary view
 * off screen and sending it as a bitmap inside RemoteViews. render picks a layout by the widget
 * code, binds it to panelLogic, resolves the panel config, applies system info and colors, then
 * calls refreshViews. refreshViews renders the bound view to a bitmap, sets clock colors and click
 * targets, and pushes the result with updateAppWidget. Device status events arrive on the main
 * thread, update only the matching parts of panelLogic and refresh again. Until render has bound a
 * view, refreshViews does nothing.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelClassicWhiteLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DefaultWidgetAdapter(appWidgetId: Int , widgetConfig: WidgetConfig) :
  WidgetPresenter(appWidgetId, widgetConfig) {


  /**
   * Shared by render, refreshViews and the event handler; it owns the off-screen root view they
   * all draw from.
   */
  private val panelLogic = XPanelClassicWhiteLogic(widgetConfig)
  private var config: XPanelConfig = XPanelConfig.fromCode(widgetConfig.code)

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
    Tag.logTag(
      StringDecryptor.decrypt("") + event.changes.joinToString(StringDecryptor.decrypt("")),
      StringDecryptor.decrypt("")
    )
    val infoProvider = NewAppWidgetManager.getWidgetRegistry()
    // Each change key triggers at most one update, unknown keys are ignored, and a single refresh
    // follows the loop.
    for (key in event.changes) {
      when (key) {
        StringDecryptor.decrypt("") -> panelLogic.updateWifi(infoProvider)
        StringDecryptor.decrypt("") -> panelLogic.updateBluetooth(infoProvider)
        StringDecryptor.decrypt("") -> panelLogic.updateCellular(infoProvider)
        StringDecryptor.decrypt("") -> panelLogic.updateBrightness(infoProvider)
        StringDecryptor.decrypt("") -> panelLogic.updateStorage(infoProvider)
      }
    }
    refreshViews()
  }


  override fun render(
    context: Context,
    appWidgetManager: AppWidgetManager,
    options: WidgetOptions,
    widgetConfig: WidgetConfig
  ) {
    // Codes other than the 44 and 42 types fall back to the 22 layout.
    val view =
      when (widgetConfig.code) {
        WidgetType.XPanel_Classic_44.code ->
          View.inflate(context, R.layout.view_xpanel_classic_white_44_1, null)
        WidgetType.XPanel_Classic_42.code ->
          View.inflate(context, R.layout.view_xpanel_classic_white_42_1, null)
        else ->
          View.inflate(context, R.layout.view_xpanel_classic_white_22_1, null)
      }
    panelLogic.bindView(view, widgetConfig)
    // A stored config wins; if parsing yields null, the panel's own default config is used.
    config = widgetConfig.parseConfig(XPanelConfig::class.java) ?: panelLogic.config
    panelLogic.updateSystemInfo()
    panelLogic.updateTextColor(config.textColor)
    panelLogic.updateBackgroundColor(config.backgroundColor)
    panelLogic.applyBackgroundColor(config.alpha)
    refreshViews()
  }

  private fun refreshViews() {
    // Returns early until render has called bindView and a root view exists.
    val rootView = panelLogic.rootView ?: return
    val context = rootView.context

    // The layout chosen here must match the one inflated in render, since both switch on the same
    // code with the same fallback.
    val views =
      when (widgetConfig.code) {
        WidgetType.XPanel_Classic_44.code -> {
          val remoteViews =
            createRemoteViews(
              context,
              R.layout.layout_widget_xpanel_classic_white_44_1
            )
          val width = context.resources.getDimensionPixelSize(R.dimen.acr9)
          val height = context.resources.getDimensionPixelSize(R.dimen.ac99)
          remoteViews.setImageViewBitmap(
            R.id.bg,
            WidgetUtils.renderViewToBitmap(rootView, width, height)
          )
          remoteViews
        }
        WidgetType.XPanel_Classic_42.code -> {
          val remoteViews =
            createRemoteViews(context, R.layout.layout_widget_xpanel_classic_white_42_1)
          val width = context.resources.getDimensionPixelSize(R.dimen.uauo)
          val height = context.resources.getDimensionPixelSize(R.dimen.acr9)
          remoteViews.setImageViewBitmap(
            R.id.bg,
            WidgetUtils.renderViewToBitmap(rootView, height, width)
          )
          remoteViews
        }
        else -> {
          val remoteViews =
            createRemoteViews(
              context,
              R.layout.layout_widget_xpanel_classic_white_22_1
            )
          val size = context.resources.getDimensionPixelSize(R.dimen.uac9)
          remoteViews.setImageViewBitmap(R.id.bg, WidgetUtils.renderViewToBitmap(rootView, size, size))
          remoteViews
        }
      }
    // Parsed again on every refresh rather than read from the config field, so event-driven
    // refreshes also pick up the stored text color.
    val currentConfig = widgetConfig.parseConfig(XPanelConfig::class.java) ?: panelLogic.config
    val textColor = panelLogic.resolveTextColor(currentConfig.textColor)
    views.setTextColor(R.id.textClock1, textColor)
    views.setTextColor(R.id.textClock2, textColor)
    views.setTextColor(R.id.textClock3, textColor)

    views.setOnClickPendingIntent(
      R.id.clickCellular, PendingIntent.getActivity(context, 100, WidgetUtils.createBaseIntent(),
        PendingIntent.FLAG_UPDATE_CURRENT))

    views.setOnClickPendingIntent(R.id.clickWifi, PendingIntent.getActivity(context, 100, WidgetUtils.createNewTaskIntent(),
      PendingIntent.FLAG_UPDATE_CURRENT))

    // The root click target uses the presenter's own intent for this widget id.
    views.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))

    // Each call replaces the widget's whole remote view set.
    AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
  }
}
