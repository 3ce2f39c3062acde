/*
 * Plugs the XPanel astronaut edit provider into the widget base adapter and picks the remote
 * layout from the widget code.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelAstronautEditProvider
import unnamed.EditViewWidgetAdapter
import unnamed.WidgetConfig

/**
 * XPanel 宇航员小组件的 RemoteViews 适配器：画出与编辑页相同的视图放进桌面部件（见 [EditViewWidgetAdapter]）
 */
class XPanelAstronautAdapter(appWidgetId: Int, config: WidgetConfig) : EditViewWidgetAdapter(appWidgetId, config) {

    override fun createProvider(config: WidgetConfig) = XPanelAstronautEditProvider(config)

    /**
     * The _42 and _44 codes map to their own layouts; any other code, unknown ones included, gets
     * the _22 layout.
     */
    override fun getLayoutId(code: String) = when (code) {
        WidgetType.XPanel_Astronaut_42.code -> R.layout.layout_widget_custom_remote_temple_42
        WidgetType.XPanel_Astronaut_44.code -> R.layout.layout_widget_custom_remote_temple_44
        else -> R.layout.layout_widget_custom_remote_temple_22
    }
}
