/*
 * Renders the XPanel fat-shark widget for the home screen by reusing its edit-page view via
 * XPanelFatSharkEditProvider. The layout is picked from the widget's type code.
 */
package unnamed

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelFatSharkEditProvider

/**
 * XPanel 胖鲨鱼小组件的 RemoteViews 适配器：画出与编辑页相同的视图放进桌面部件（见 [EditViewWidgetAdapter]）
 */
class FatSharkAdapter(appWidgetId: Int, config: WidgetConfig) : EditViewWidgetAdapter(appWidgetId, config) {

    override fun createProvider(config: WidgetConfig) = XPanelFatSharkEditProvider(config)

    /**
     * The 42 and 44 codes each have their own layout. Any other code, unknown ones included, falls
     * back to the 22 layout.
     */
    override fun getLayoutId(code: String) = when (code) {
        WidgetType.XPanel_Fat_Shark_42.code -> R.layout.layout_widget_custom_remote_temple_42
        WidgetType.XPanel_Fat_Shark_44.code -> R.layout.layout_widget_custom_remote_temple_44
        else -> R.layout.layout_widget_custom_remote_temple_22
    }
}
