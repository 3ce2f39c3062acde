/*
 * Edit-time presenter for a cool-style panel widget. It keeps an XPanelConfig holding text color,
 * background color and alpha, forwards each edit to XPanelCoolViewLogic, and serializes the config
 * to JSON as the widget code. onInitialize binds the view logic first, so the setters that forward
 * to it run only after binding.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelCoolViewLogic

class XPanelCoolStyle(widgetConfig: WidgetConfig) : BaseWidgetPresenter(widgetConfig) {

    private val viewLogic = XPanelCoolViewLogic(widgetConfig)
    /**
     * Starts as the default for the widget code; onInitialize may replace it with the host's saved
     * config.
     */
    private var config = XPanelConfig.fromCode(widgetConfig.code)

    override fun getWidgetCode() = GsonUtils.toJson(config)
    override fun setColorBean(bean: ColorBean) {
        config.textColor = bean
        viewLogic.updateTextColor(bean)
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        viewLogic.updateBackgroundColor(choose)
    }

    /**
     * The layout mode is stored as the config's alpha and also used to restyle the background.
     */
    override fun setLayoutMode(mode: Int) {
        super.setLayoutMode(mode)
        config.alpha = mode
        viewLogic.updateBackgroundStyle(mode)
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.TextColor(config.textColor),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    override fun onInitialize(context: Context) {
        // 绑定组件面板根布局和宿主
        viewLogic.bind(requireRootView(), host)
        // 执行初始化刷新
        viewLogic.updateAll()
        // A saved config from the host replaces the default if it parses; otherwise the default
        // stays, and the two setters below push its colors to the view logic.
        config = host.parseConfig(XPanelConfig::class.java) ?: config
        // 应用文字颜色设置
        setColorBean(this.config.textColor)
        setBackgroundColor2(this.config.backgroundColor)
    }

    /**
     * 42 and 44 codes get their own preview layouts; any other code falls back to the 22 one.
     */
    override fun getResIdForCode(code: String): Int = when (code) {
        WidgetType.XPanel_Cool_42.code -> R.layout.layout_widget_xpanel_cool_42_1_preview
        WidgetType.XPanel_Cool_44.code -> R.layout.layout_widget_xpanel_cool_44_1_preview
        else -> R.layout.layout_widget_xpanel_cool_22_1_preview
    }

    /**
     * Accepts every code.
     */
    override fun canHandle(code: String): Boolean = true

}
