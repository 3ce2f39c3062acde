/*
 * Plugs the quick start bar edit provider into the widget base adapter and picks the remote layout
 * from the widget code.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartBarEditProvider
import unnamed.EditViewWidgetAdapter
import unnamed.WidgetConfig

/**
 * 快捷启动栏小组件的 RemoteViews 适配器：画出与编辑页相同的视图放进桌面部件（见 [EditViewWidgetAdapter]）
 */
class QuickStartBarAdapter(appWidgetId: Int, config: WidgetConfig) : EditViewWidgetAdapter(appWidgetId, config) {

    override fun createProvider(config: WidgetConfig) = QuickStartBarEditProvider(config)

    /**
     * Only the _42 and _44 codes get their own layouts; every other code, including unknown ones,
     * falls back to the _22 layout.
     */
    override fun getLayoutId(code: String) = when (code) {
        WidgetType.Quick_Start_Bar_42.code -> R.layout.layout_widget_custom_remote_temple_42
        WidgetType.Quick_Start_Bar_44.code -> R.layout.layout_widget_custom_remote_temple_44
        else -> R.layout.layout_widget_custom_remote_temple_22
    }
}
