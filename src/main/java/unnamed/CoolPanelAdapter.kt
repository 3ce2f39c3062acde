/*
 * Desktop adapter for the XPanel cool widgets. It draws with XPanelCoolStyle and picks the _42 or
 * _44 layout for the matching widget codes and the _22 layout for any other code.
 */
package unnamed

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType

/**
 * XPanel 酷炫小组件的 RemoteViews 适配器：画出与编辑页相同的视图放进桌面部件（见 [EditViewWidgetAdapter]）
 */
class CoolPanelAdapter(appWidgetId: Int, config: WidgetConfig) : EditViewWidgetAdapter(appWidgetId, config) {

    override fun createProvider(config: WidgetConfig) = XPanelCoolStyle(config)

    override fun getLayoutId(code: String) = when (code) {
        WidgetType.XPanel_Cool_42.code -> R.layout.layout_widget_custom_remote_temple_42
        WidgetType.XPanel_Cool_44.code -> R.layout.layout_widget_custom_remote_temple_44
        else -> R.layout.layout_widget_custom_remote_temple_22
    }
}
