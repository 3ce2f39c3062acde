/*
 * Backs the edit screen of the XPanel dinosaur widget with one XPanelConfig, read lazily from the
 * host or derived from host.code. Each setter updates that config before handing the value to
 * XPanelDinosaurLogic. onInitialize first collects the text views and binds host data, then
 * replays text color, background color and alpha from the config through the setters.
 * getWidgetCode turns the edited config into JSON.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelDinosaurLogic
import unnamed.BaseWidgetPresenter
import unnamed.WidgetConfig

/**
 * XPanel 恐龙小组件编辑界面提供者
 * 负责
 * 1. 编辑项的处理
 * 2. config数据生成
 */
class XPanelDinosaurEditProvider(
    widgetConfig: WidgetConfig,
) : BaseWidgetPresenter(widgetConfig) {
    
    private val logic = XPanelDinosaurLogic()
    /**
     * Built only on the first access of config. A null from parseConfig falls back to
     * XPanelConfig.fromCode(host.code).
     */
    private val configLazy: Lazy<XPanelConfig> = lazy {
        host.parseConfig(XPanelConfig::class.java)
            ?: XPanelConfig.fromCode(host.code)
    }
    private val config: XPanelConfig get() = configLazy.value

    override fun getWidgetCode(): String {
        return GsonUtils.toJson(config)
    }

    override fun setColorBean(bean: ColorBean) {
        config.textColor = bean
        // Unlike the background updates, the text color goes to the logic together with host
        // rather than the root view.
        logic.updateTextColor(bean, host)
    }

    override fun setLayoutMode(mode: Int) {
        super.setLayoutMode(mode)
        // The layout mode int is kept as the config's alpha and sent as the background alpha.
        config.alpha = mode
        logic.updateBackgroundAlpha(requireRootView(), mode)
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.TextColor(config.textColor),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
        )
    }

    override fun onInitialize(context: Context) {
        // 初始化收集文本视图
        logic.collectTextViews(requireRootView())
        
        // 绑定数据到视图
        logic.bindView(requireRootView(), host)
        setColorBean(config.textColor)
        setBackgroundColor2(config.backgroundColor)
        setLayoutMode(config.alpha)
    }

    override fun getResIdForCode(code: String): Int {
        return when (code) {
            WidgetType.XPanel_Dinosaur_42.code -> R.layout.view_widget_xpanel_dinosaur_42_1
            // canHandle accepts every code, so anything that is not a 42 or 44 dinosaur code,
            // including foreign codes, gets the 22 layout.
            WidgetType.XPanel_Dinosaur_44.code -> R.layout.view_widget_xpanel_dinosaur_44_1
            else -> R.layout.view_widget_xpanel_dinosaur_22_1
        }
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        logic.updateBackgroundColor(requireRootView(), choose, host)
    }

    override fun canHandle(code: String): Boolean {
        return true
    }
}
