/*
 * Widget adapter whose provider is the quick-start edit provider and whose layout follows the size
 * in the widget code.
 */
package unnamed

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartAlipayOrWeChatEditProvider

/**
 * 支付宝/微信快捷启动小组件的 RemoteViews 适配器：画出与编辑页相同的视图放进桌面部件（见 [EditViewWidgetAdapter]）
 */
class QuickStartAdapter(appWidgetId: Int, config: WidgetConfig) : EditViewWidgetAdapter(appWidgetId, config) {

    override fun createProvider(config: WidgetConfig) = QuickStartAlipayOrWeChatEditProvider(config)

    /**
     * The two _42 codes use the 42 template and the two _44 codes the 44 template; any other code,
     * unknown ones included, falls back to the 22 template.
     */
    override fun getLayoutId(code: String) = when (code) {
        WidgetType.Quick_Start_Alipay_42.code, WidgetType.Quick_Start_WeChat_42.code -> R.layout.layout_widget_custom_remote_temple_42
        WidgetType.Quick_Start_Alipay_44.code, WidgetType.Quick_Start_WeChat_44.code -> R.layout.layout_widget_custom_remote_temple_44
        else -> R.layout.layout_widget_custom_remote_temple_22
    }
}
