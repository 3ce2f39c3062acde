/*
 * Drives editing and preview of dial-style clock widgets for the host widget code. For each code
 * it picks a layout and a set of editable options, loads one config object lazily, and forwards
 * every change to DialViewLogic to redraw the root view. The config is created on first access,
 * either parsed from the stored widget data or built as a default. The color, background and alpha
 * setters then mutate that same instance, so getWidgetCode serializes the edited state.
 * onInitialize and every setter call requireRootView, so they depend on a root view already being
 * attached.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DialViewLogic

import unnamed.BaseWidgetPresenter
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WidgetConfig

/**
 * 表盘类编辑提供者
 */
class DialEditProvider(
    appWidgetPo: WidgetConfig
) : BaseWidgetPresenter(appWidgetPo) {

    /**
     * Every view update in this class goes through this one instance, and each call passes the
     * root view, context, host and config explicitly.
     */
    private val viewLogic = DialViewLogic()

    // ==================== 配置加载 ====================

    private val configLazy = lazy {
        // Vintage and broken-screen dials load a ClockWeatherConfig, and all other codes load a
        // ClockCustomConfig. When parsing yields null, a default is built, from host.code for the
        // other codes, so a fresh widget still has a config.
        when (host.code) {
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                appWidgetPo.parseConfig(ClockWeatherConfig::class.java)
                    ?: ClockWeatherConfig()
            }

            else -> {
                appWidgetPo.parseConfig(ClockCustomConfig::class.java)
                    ?: ClockCustomConfig.fromCode(host.code)
            }
        }
    }

    /**
     * The lazy delegate computes this once, and later reads return that same object, so setter
     * mutations persist. Its static type is ClockCustomConfig, so weather fields need an is-check.
     */
    private val config: ClockCustomConfig
        get() = configLazy.value

    // ==================== 基础信息 ====================

    override fun canHandle(widgetCode: String): Boolean {
        // Only these three codes report true; any other code, including the two weather dials,
        // returns false.
        return when (widgetCode) {
            WidgetType.XPanel_Dial_Taikongren.code -> true
            WidgetType.XPanel_Dial_Macaron.code -> true
            WidgetType.Clock_Dial_Simple.code -> true
            else -> false
        }
    }

    /**
     * Vintage, broken-screen and simple dials export their current config as JSON through Gson,
     * including any edits made by the setters. Other codes return a fixed decrypted string
     * instead.
     */
    override fun getWidgetCode(): String {
        return when (host.code) {
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code,
            WidgetType.Clock_Dial_Simple.code -> GsonUtils.toJson(config)

            else -> StringDecryptor.decrypt("")
        }
    }

    override fun getResIdForCode(widgetCode: String): Int {
        // Any code not listed, Macaron included, falls back to the Macaron preview layout.
        return when (widgetCode) {
            WidgetType.XPanel_Dial_Taikongren.code -> R.layout.layout_widget_dial_taikongren_22_1_preview
            WidgetType.Clock_Dial_Simple.code -> R.layout.layout_widget_dial_simple_22_1_preview
            WidgetType.XPanel_Dial_Vintage.code -> R.layout.layout_widget_xpanel_vintage_clock_44_1_preview
            WidgetType.XPanel_Dial_Broken_Screen.code -> R.layout.layout_widget_xpanel_broken_screen_clock_22_1_preview
            else -> R.layout.layout_widget_dial_macaron_22_1_preview
        }
    }

    // ==================== 配置方法 ====================

    override fun getDefaultColumns(): Int {
        return when (host.code) {
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                // Binding c allows a smart cast, because config is a getter-backed property. For
                // example, a weather dial whose customArea.dailyNum is 5 defaults to 5 columns.
                when (val c = config) {
                    is ClockWeatherConfig -> {
                        c.customArea.dailyNum
                    }

                    else -> {
                        super.getDefaultColumns()
                    }
                }

            }

            else -> {
                super.getDefaultColumns()
            }
        }
    }

    /**
     * The simple dial offers text color, background and alpha. Weather dials put their area config
     * first, then background and alpha. Every other dial gets an empty list, so it has nothing
     * editable.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return when (host.code) {
            WidgetType.Clock_Dial_Simple.code -> {
                listOf(
                    EditConfig.TextColor(config.textColor),
                    EditConfig.BackgroundColor(config.backgroundColor),
                    EditConfig.Alpha(config.alpha)
                )
            }

            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                // Without a ClockWeatherConfig the area entry is left out and only background and
                // alpha remain.
                when (val c = config) {
                    is ClockWeatherConfig -> {
                        listOf(
                            c.customArea,  // 区域配置
                            EditConfig.BackgroundColor(config.backgroundColor),
                            EditConfig.Alpha(config.alpha)
                        )
                    }

                    else -> listOf(
                        EditConfig.BackgroundColor(config.backgroundColor),
                        EditConfig.Alpha(config.alpha)
                    )
                }
            }

            else -> {
                emptyList()
            }
        }
    }

    // ==================== 生命周期 ====================

    override fun onInitialize(context: Context) {
        // 初始化表盘内容
        viewLogic.updateDialContent(requireRootView(), context, host)

        // 需要初始化的配置
        when (host.code) {
            // Dial content is drawn first for every code. Then simple dials restore text color,
            // background and alpha from config, weather dials restore background and alpha only,
            // and other codes keep the layout's own look.
            WidgetType.Clock_Dial_Simple.code -> {
                viewLogic.updateTextColor(requireRootView(), context, host, config)
                viewLogic.updateBackground(requireRootView(), context, host, config)
                viewLogic.updateBackgroundAlpha(requireRootView(), context, host, config)
            }

            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                viewLogic.updateBackground(requireRootView(), context, host, config)
                viewLogic.updateBackgroundAlpha(requireRootView(), context, host, config)
            }
        }
    }

    override fun onHide() {
        // Schedules each listed FrameLayout's layout animation for its next layout pass. A missing
        // view id gives null and the safe call skips it. Taikongren animates three more layers
        // besides flSecond, and the simple dial animates nothing.
        when (host.code) {
            WidgetType.XPanel_Dial_Macaron.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                requireRootView().findViewById<FrameLayout>(R.id.flSecond)
                    ?.scheduleLayoutAnimation()
            }

            WidgetType.XPanel_Dial_Taikongren.code -> {
                requireRootView().findViewById<FrameLayout>(R.id.flSecond)
                    ?.scheduleLayoutAnimation()
                requireRootView().findViewById<FrameLayout>(R.id.flTranslate1)
                    ?.scheduleLayoutAnimation()
                requireRootView().findViewById<FrameLayout>(R.id.flTranslate2)
                    ?.scheduleLayoutAnimation()
                requireRootView().findViewById<FrameLayout>(R.id.flTranslateLight)
                    ?.scheduleLayoutAnimation()
            }
        }
    }

    override fun onShow() {
        super.onShow()
        val widgetCode = host.code
        // This local copy lets the compiler smart-cast to ClockWeatherConfig below, which it
        // cannot do on the getter property.
        val config = this.config
        // 天气类埋点
        if (widgetCode == WidgetType.XPanel_Dial_Vintage.code ||
            widgetCode == WidgetType.XPanel_Dial_Broken_Screen.code
        ) {
            if (config is ClockWeatherConfig) {
                val weatherSource =
                    when (config.customArea.locationBean.source) {
                        1 -> StringDecryptor.decrypt("")
                        2 -> StringDecryptor.decrypt("")
                        3 -> StringDecryptor.decrypt("")
                        else -> StringDecryptor.decrypt("")
                    }
                // Only weather dials send this event, and only when their config is a
                // ClockWeatherConfig. If no unlock info exists, or the activity reference's get()
                // returns null, the unlock way and button text become empty strings.
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        config.customArea.locationBean.city,
                        WidgetDetailAct.LAUNCHER.unlockInfo?.unlockWay ?: "",
                        seventhValue = WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef?.get()?.getButtonText() ?: "",
                        eighthValue = weatherSource,
                        ninthValue = host.code
                    )
                )
            }
        }
    }

    // ==================== 事件处理 ====================

    override fun setColorBean(color: ColorBean) {
        // Each setter calls super first, then writes the value into the shared config and redraws
        // just that aspect, so a later getWidgetCode serializes the new value.
        super.setColorBean(color)
        config.textColor = color
        viewLogic.updateTextColor(
            requireRootView(), requireRootView().context,
            host,
            config
        )
    }

    override fun setBackgroundColor2(color: BackgroundColorChoose) {
        super.setBackgroundColor2(color)
        config.backgroundColor = color
        viewLogic.updateBackground(
            requireRootView(), requireRootView().context,
            host,
            config
        )
    }

    override fun setLayoutMode(alpha: Int) {
        super.setLayoutMode(alpha)
        // The alpha arrives through setLayoutMode and is stored as the background alpha, then
        // applied by updateBackgroundAlpha.
        config.alpha = alpha
        viewLogic.updateBackgroundAlpha(
            requireRootView(), requireRootView().context,
            host,
            config
        )
    }

    override fun onWeatherResult(weather: WeatherFetcher.WeatherResult?) {
        // A null weather result is passed on unchanged, and updateTemperature decides how to draw
        // it.
        viewLogic.updateTemperature(
            requireRootView(), requireRootView().context,
            host,
            config, weather
        )
    }
}
