/*
 * Drives the edit preview for the simple weather XPanel widget in both its sizes. A lazily parsed
 * XPanelSimpleWeatherConfig holds the choices. Each setter calls the base presenter, stores the
 * value and has XPanelSimpleWeatherLogic redraw. Weather results are forwarded to the logic,
 * getWidgetCode serializes the config to JSON, and onShow reports the location.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSimpleWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelSimpleWeatherLogic
import unnamed.BaseWidgetPresenter
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WidgetConfig

class XPanelSimpleWeatherEditProvider(config: WidgetConfig) : BaseWidgetPresenter(config) {

    private val logic = XPanelSimpleWeatherLogic()

    /**
     * If no saved config parses, the defaults are built from the widget code.
     */
    private val configLazy = lazy { host.parseConfig(XPanelSimpleWeatherConfig::class.java) ?: XPanelSimpleWeatherConfig.createForWidgetType(host.code) }
    private val config: XPanelSimpleWeatherConfig by configLazy

    override fun getWidgetCode(): String {
        return GsonUtils.toJson(config)
    }

    override fun setColorBean(bean: ColorBean) {
        super.setColorBean(bean)
        config.textColor = bean
        logic.updateTextColor(bean, host)
    }

    override fun setLayoutMode(layoutMode: Int) {
        super.setLayoutMode(layoutMode)
        // The layout mode is stored as alpha and sets the preview's background alpha.
        config.alpha = layoutMode
        logic.setBackgroundAlpha(requireRootView(), layoutMode)
    }

    /**
     * The default column count follows the number of daily entries in the custom area.
     */
    override fun getDefaultColumns(): Int =
        config.customArea.dailyNum

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.customArea,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor)
        )
    }

    override fun onInitialize(context: Context) {
        // The views are collected first. The setters then replay the saved values, which redraws
        // the preview and rewrites the same values into config.
        logic.collectTextViews(requireRootView())
        setBackgroundColor2(config.backgroundColor)
        setLayoutMode(config.alpha)
        setColorBean(config.textColor)
    }

    override fun getResIdForCode(code: String): Int {
        // Every code except the 42 code, unknown ones included, uses the 22 layout.
        return if (code == WidgetType.XPanel_Simple_Weather_42.code) {
            R.layout.layout_widget_simple_weather_42_1_preview
        } else {
            R.layout.layout_widget_simple_weather_22_1_preview
        }
    }

    override fun onWeatherResult(weatherResult: WeatherFetcher.WeatherResult?) {
        super.onWeatherResult(weatherResult)
        // A null result is passed on to the logic unchanged.
        logic.updateWeather(requireRootView(), host, weatherResult)
    }

    override fun onShow() {
        super.onShow()
        // Location sources 1, 2 and 3 each get their own label, and any other value gets the
        // fallback.
        val type = when (config.customArea.locationBean.source) {
            1 -> StringDecryptor.decrypt("")
            2 -> StringDecryptor.decrypt("")
            3 -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
        // The unlock fields become empty strings when there is no unlock info or the screen
        // reference no longer resolves.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                config.customArea.locationBean.city,
                WidgetDetailAct.LAUNCHER.unlockInfo?.unlockWay ?: "",
                seventhValue = WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef?.get()?.getButtonText() ?: "",
                eighthValue = type,
                ninthValue = host.code
            )
        )
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        super.setBackgroundColor2(choose)
        config.backgroundColor = choose
        logic.updateBackgroundColor(requireRootView(), choose, host)
    }
}
