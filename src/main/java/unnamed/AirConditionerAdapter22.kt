/*
 * Hands EditViewWidgetAdapter the two parts it asks of subclasses: an air-conditioner edit
 * provider built from the widget's config, and the 2x2 remote layout resource.
 */
package unnamed

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityAirConditionerEditProvider

/**
 * 2x2 空调小组件的 RemoteViews 适配器：画出与编辑页相同的视图放进桌面部件（见 [EditViewWidgetAdapter]）
 */
class AirConditionerAdapter22(appWidgetId: Int, config: WidgetConfig) : EditViewWidgetAdapter(appWidgetId, config) {

    override fun createProvider(config: WidgetConfig) = CreativityAirConditionerEditProvider(config)

    override fun getLayoutId(code: String) = R.layout.layout_widget_custom_remote_temple_22
}
