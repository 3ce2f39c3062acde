/*
 * Runs the edit screen of the Alipay/WeChat quick start widget. It keeps one
 * QuickStartCustomConfig, loaded lazily from the host or built from the widget code. Every setter
 * writes the chosen value into that config and then repaints the root view through the view logic.
 * onInitialize binds data first, then replays the stored text color, alpha mode and background
 * through those setters. getWidgetCode serializes the same config to JSON, so it returns whatever
 * the setters last stored.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.QuickStartAlipayOrWeChatViewLogic
import unnamed.BaseWidgetPresenter
import unnamed.WidgetConfig

/**
 * 编辑界面的提供者
 * 负责
 * 1. 编辑项的处理
 * 2. config数据生成
 */
class QuickStartAlipayOrWeChatEditProvider(
    widgetConfig: WidgetConfig
): BaseWidgetPresenter(widgetConfig) {

    /**
     * Parsed on the first read of customConfig. If host.parseConfig gives null, a default built
     * for host.code is used, and all later edits change this one instance.
     */
    private val configLazy: Lazy<QuickStartCustomConfig> = lazy {
        host.parseConfig(QuickStartCustomConfig::class.java)
            ?: QuickStartCustomConfig.createForWidgetType(host.code)
    }
    // 默认配置，用于背景色的默认值
    private val config: QuickStartCustomConfig =
        QuickStartCustomConfig.createForWidgetType(widgetConfig.code)
    private val customConfig: QuickStartCustomConfig get() = configLazy.value

    /**
     * 视图逻辑层
     */
    private val viewLogic = QuickStartAlipayOrWeChatViewLogic()

    override fun getWidgetCode(): String {
        return GsonUtils.toJson(customConfig)
    }

    override fun setColorBean(bean: ColorBean) {
        customConfig.textColor = bean
        viewLogic.updateTextColor(requireRootView(), bean)
    }

    override fun setLayoutMode(mode: Int) {
        super.setLayoutMode(mode)
        // The same int is stored as alpha and also picks the background image.
        customConfig.alpha = mode
        viewLogic.setBackgroundImage(requireRootView(), mode)
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(customConfig.backgroundColor),
            EditConfig.Alpha(customConfig.alpha),
            EditConfig.TextColor(customConfig.textColor)
        )
    }

    override fun onInitialize(context: Context) {
        viewLogic.bindData(context, requireRootView(), host)
        setColorBean(customConfig.textColor)
        setLayoutMode(customConfig.alpha)
        setBackgroundColor2(customConfig.backgroundColor)
    }

    override fun getResIdForCode(code: String): Int {
        return when (code) {
            // Alipay and WeChat share one layout per size. Any other code, including an unknown
            // one, gets the 22 layout.
            WidgetType.Quick_Start_Alipay_42.code, WidgetType.Quick_Start_WeChat_42.code -> R.layout.view_widget_quick_start_alipay_or_wechat_42
            WidgetType.Quick_Start_Alipay_44.code, WidgetType.Quick_Start_WeChat_44.code -> R.layout.view_widget_quick_start_alipay_or_wechat_44
            else -> R.layout.view_widget_quick_start_alipay_or_wechat_22
        }
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        customConfig.backgroundColor = choose
        // Besides the chosen value, the background color of a fresh default config for
        // widgetConfig.code is passed along, not the edited one.
        viewLogic.updateBackground(requireRootView(), choose, config.backgroundColor)
    }
}
