package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.RemoteViews
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelDinosaurLogic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Widget presenter implementation for the Dinosaur widget variant.
 * Responsible for configuring RemoteViews and handling update events.
 *
 * @param appWidgetId The app widget identifier.
 * @param config Widget configuration.
 */
class DinosaurAdapter(appWidgetId: Int, config: WidgetConfig) : WidgetPresenter(appWidgetId, config) {

    /**
     * Context captured on render, required for EventBus-driven updates.
     */
    private var widgetContext: Context? = null

    private val dinosaurLogic = XPanelDinosaurLogic()

    /**
     * Rebuilds and submits the widget RemoteViews to the system.
     */
    private fun updateWidget() {
        val context = widgetContext ?: return

        val layout = when {
            widgetConfig.code == WidgetType.XPanel_Dinosaur_42.code -> {
                R.layout.view_widget_xpanel_dinosaur_42_1
            }
            widgetConfig.code == WidgetType.XPanel_Dinosaur_44.code -> {
                R.layout.view_widget_xpanel_dinosaur_44_1
            }
            else -> {
                R.layout.view_widget_xpanel_dinosaur_22_1
            }
        }

        // Prepare a view for UI logic
        val widgetView = LayoutInflater.from(context).inflate(layout, null)
        val xPanelConfig = widgetConfig.parseConfig(XPanelConfig::class.java)
            ?: XPanelConfig.fromCode(widgetConfig.code)
        dinosaurLogic.collectTextViews(widgetView)
        dinosaurLogic.bindView(widgetView, widgetConfig)
        dinosaurLogic.updateTextColor(xPanelConfig.textColor, widgetConfig)
        dinosaurLogic.updateBackgroundColor(widgetView, xPanelConfig.backgroundColor, widgetConfig)
        dinosaurLogic.updateBackgroundAlpha(widgetView, xPanelConfig.alpha)
        // Build the actual RemoteViews
        val remoteViews = createRemoteViews(
            context, when {
                widgetConfig.code == WidgetType.XPanel_Dinosaur_42.code -> {
                    R.layout.layout_widget_xpanel_dinosaur_42_1
                }
                widgetConfig.code == WidgetType.XPanel_Dinosaur_44.code -> {
                    R.layout.layout_widget_xpanel_dinosaur_44_1
                }
                else -> {
                    R.layout.layout_widget_custom_remote_temple_22
                }
            }
        )
        // Apply background, configure actions, and update via AppWidgetManager
        remoteViews.setImageViewBitmap(R.id.bg, WidgetUtils.createRoundedViewBitmap(widgetView, widgetConfig))
        if (widgetConfig.code != WidgetType.XPanel_Dinosaur_22.code) {
            WidgetUtils.setClickIntent(remoteViews, context, R.id.ivCellular, appWidgetId, WidgetUtils.createBaseIntent())
            WidgetUtils.setClickIntent(remoteViews, context, R.id.ivWifi, appWidgetId, WidgetUtils.createNewTaskIntent())
        }
        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Handles status change messages and triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        updateWidget()
    }

    /**
     * Initial render entry point from the base presenter.
     */
    override fun render(context: Context, manager: AppWidgetManager, hostInfo: WidgetOptions, config: WidgetConfig) {
        this.widgetContext = context
        updateWidget()
    }
}
