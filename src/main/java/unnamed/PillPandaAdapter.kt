/*
 * A widget adapter whose provider is a BatteryWidget built from the config and whose layout is the
 * 22 template, whatever the code.
 */
package unnamed

import com.nimble.ldbz.R

/**
 * 电量小组件（药丸、熊猫、怪脸、表情、奶茶熊）的 RemoteViews 适配器：画出与编辑页相同的视图放进桌面部件（见 [EditViewWidgetAdapter]）
 */
class PillPandaAdapter(appWidgetId: Int, config: WidgetConfig) : EditViewWidgetAdapter(appWidgetId, config) {

    override fun createProvider(config: WidgetConfig) = BatteryWidget(config)

    override fun getLayoutId(code: String) = R.layout.layout_widget_custom_remote_temple_22
}
