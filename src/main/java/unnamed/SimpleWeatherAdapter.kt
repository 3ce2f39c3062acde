/*
 * Pairs the XPanel simple-weather widget with its edit-page view provider and its RemoteViews
 * template; EditViewWidgetAdapter does the drawing.
 */
package unnamed

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelSimpleWeatherEditProvider

/**
 * XPanel 简约天气小组件的 RemoteViews 适配器：画出与编辑页相同的视图放进桌面部件（见 [EditViewWidgetAdapter]）
 */
class SimpleWeatherAdapter(appWidgetId: Int, config: WidgetConfig) : EditViewWidgetAdapter(appWidgetId, config) {

    override fun createProvider(config: WidgetConfig) = XPanelSimpleWeatherEditProvider(config)

    /**
     * Only the 42 code picks the 42 template; every other code, unknown ones included, gets the 22
     * one.
     */
    override fun getLayoutId(code: String) = when (code) {
        WidgetType.XPanel_Simple_Weather_42.code -> R.layout.layout_widget_custom_remote_temple_42
        else -> R.layout.layout_widget_custom_remote_temple_22
    }
}
