/*
 * Edits a two-layout clock widget. One config object is loaded from the host, or built from the
 * widget code when parsing yields null, and getWidgetCode serializes it to JSON. Each setter
 * stores its value in that config and also updates the inflated views. onInitialize collects the
 * text views, then replays the four stored settings through the setters. A separate config derived
 * from the code supplies defaults to the color helpers' fallback lambdas.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.BaseWidgetPresenter
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.WidgetUtils

/**
 * Kulomi 系列时钟编辑器（22/42）
 */
class ClockKulomiEditProvider(widgetConfig: WidgetConfig) : BaseWidgetPresenter(widgetConfig) {

    /** 懒加载配置 */
    private val configLazy = lazy {
        // Parsed only on the first read of lazyConfig. If the host has no parsable config,
        // defaults derived from the widget code are used, and every setter below mutates this one
        // shared instance.
        host.parseConfig(ClockCustomConfig::class.java) ?: run {
            ClockCustomConfig.fromCode(widgetConfig.code)
        }
    }

    /** 默认配置 */
    private val config: ClockCustomConfig = ClockCustomConfig.fromCode(widgetConfig.code)

    /** 懒加载配置 */
    private val lazyConfig: ClockCustomConfig get() = configLazy.value

    /** 需要调整颜色的 TextView 列表 */
    private val textViews = mutableListOf<TextView>()

    /** 配置序列化为 JSON */
    override fun getWidgetCode(): String {
        return GsonUtils.toJson(lazyConfig)
    }

    /** 设置时间格式（24 小时制开关） */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        lazyConfig.is24HourFormat = selected
        val hour = requireRootView().findViewById<TextClock>(R.id.textClock1)
        hour?.run {
            val fmt = if (selected) {
                StringDecryptor.decrypt("")
            } else {
                StringDecryptor.decrypt("")
            }
            // Giving both properties the same pattern makes the TextClock show it whether or not
            // the device uses 24-hour time, so this switch decides the format rather than the
            // system setting.
            format12Hour = fmt
            format24Hour = fmt
        }
    }

    /** 应用全局文字颜色 */
    override fun setColorBean(colorBean: ColorBean) {
        lazyConfig.textColor = colorBean
        textViews.forEach { tv ->
            TextColorHelper.applyTextColor(tv, colorBean) { tv.setTextColor(config.textColor.color) }
        }
    }

    /** 透明度调整 */
    override fun setLayoutMode(layoutMode: Int) {
        super.setLayoutMode(layoutMode)
        // The layoutMode argument is stored as the background alpha, not as a layout choice.
        lazyConfig.alpha = layoutMode
        val ivBg = requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg)
        ivBg?.let { BackgroundAlphaSetter.setAlpha(it, layoutMode) }
    }

    /** 编辑配置清单 */
    override fun getEditConfigs(): List<EditConfig> {
        val cfg = lazyConfig
        return listOf(
            EditConfig.TimeFormat(cfg.is24HourFormat),
            EditConfig.BackgroundColor(cfg.backgroundColor),
            EditConfig.Alpha(cfg.alpha),
            EditConfig.TextColor(cfg.textColor)
        )
    }

    /** 初始化视图并应用当前配置 */
    override fun onInitialize(context: android.content.Context) {
        // Cleared first so a repeated initialization does not collect the same views twice.
        // Collection must come before setColorBean, which only colors views already in the list.
        textViews.clear()
        WidgetUtils.collectTextViews(requireRootView(), textViews)
        setBackgroundColor2(lazyConfig.backgroundColor)
        setColorBean(lazyConfig.textColor)
        setLayoutMode(lazyConfig.alpha)
        setSelected(lazyConfig.is24HourFormat)
        // Only the 42 layout gets a weekday label, and it is written once here.
        if (host.code == WidgetType.Clock_Kulomi_42.code) {
            requireRootView().findViewById<TextView>(R.id.textClock3).text = WidgetUtils.getWeekdayName()
        }
    }

    /**
     * Any code other than the 42 code falls back to the 22 layout, including an unknown code.
     */
    override fun getResIdForCode(code: String): Int = if (code == WidgetType.Clock_Kulomi_42.code)
        R.layout.layout_widget_clock_kulomi_42_1 else R.layout.layout_widget_clock_kulomi_22_1

    /** 背景颜色 */
    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        // Stored before the view lookup, so the choice is still saved to JSON when the layout has
        // no ivBg and the method returns early.
        lazyConfig.backgroundColor = choose
        val root = requireRootView()
        val context = root.context
        val ivBg = root.findViewById<android.widget.ImageView>(com.nimble.ldbz.R.id.ivBg) ?: return
        BackgroundColorApplier.apply(context, ivBg, choose) { ivBg.setImageResource(config.backgroundColor.resId) }
    }
}
