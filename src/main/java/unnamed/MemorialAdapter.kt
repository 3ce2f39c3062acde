/*
 * Widget adapter for memorial-day widgets. It builds its view through MemorialEditProvider and
 * picks a layout by widget type.
 */
package unnamed

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.widget_view.MemorialEditProvider

/**
 * 纪念日小组件的 RemoteViews 适配器：画出与编辑页相同的视图放进桌面部件（见 [EditViewWidgetAdapter]）
 */
class MemorialAdapter(appWidgetId: Int, config: WidgetConfig) : EditViewWidgetAdapter(appWidgetId, config) {

    override fun createProvider(config: WidgetConfig) = MemorialEditProvider(config)

    /**
     * The three memorial 42 types use the 42 layout. Every other code, unknown ones included,
     * falls back to the 22 layout.
     */
    override fun getLayoutId(code: String) = when (code) {
        WidgetType.Memorial_Love_42.code, WidgetType.Memorial_Cute_Rabbit_42.code, WidgetType.Memorial_Birthday_42.code -> R.layout.layout_widget_custom_remote_temple_42
        else -> R.layout.layout_widget_custom_remote_temple_22
    }
}
