/*
 * Edit presenter for the XPanel classic white widget. It keeps an XPanelConfig, read from the
 * host's saved config or built from the widget code. Each edit writes into that config and then
 * pushes the change to XPanelClassicWhiteLogic, which updates the views. getWidgetCode serializes
 * the config to JSON, so only changes made through these setters get saved.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelClassicWhiteLogic
import unnamed.BaseWidgetPresenter
import unnamed.WidgetConfig

/**
 * XPanel 经典白小组件编辑界面提供者：编辑项的处理与config数据生成
 */
class ClassicEditProvider(widgetConfig: WidgetConfig) : BaseWidgetPresenter(widgetConfig) {

    private val logic = XPanelClassicWhiteLogic(widgetConfig)
    private val config: XPanelConfig =
        host.parseConfig(XPanelConfig::class.java) ?: XPanelConfig.fromCode(host.code)

    override fun getWidgetCode(): String = GsonUtils.toJson(config)

    override fun setColorBean(bean: ColorBean) {
        config.textColor = bean
        logic.updateTextColor(bean)
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        logic.updateBackgroundColor(choose)
    }

    override fun setLayoutMode(mode: Int) {
        super.setLayoutMode(mode)
        config.alpha = mode
        logic.applyBackgroundColor(mode)
    }

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.TextColor(config.textColor),
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha)
    )

    /**
     * The logic must be bound to the root view before the setters run, because each setter also
     * updates views. The stored values are then replayed so the view matches the config.
     */
    override fun onInitialize(context: Context) {
        logic.bindView(requireRootView(), host)
        logic.updateSystemInfo()
        setColorBean(config.textColor)
        setBackgroundColor2(config.backgroundColor)
        setLayoutMode(config.alpha)
    }

    /**
     * Any code other than _44 and _42 falls back to the _22 layout.
     */
    override fun getResIdForCode(code: String): Int = when (code) {
        WidgetType.XPanel_Classic_44.code -> R.layout.view_xpanel_classic_white_44_1
        WidgetType.XPanel_Classic_42.code -> R.layout.view_xpanel_classic_white_42_1
        else -> R.layout.view_xpanel_classic_white_22_1
    }

    override fun canHandle(code: String): Boolean = true
}
