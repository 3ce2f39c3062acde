/*
 * Edit-mode presenter for the vitality clock widgets. It keeps one ClockCustomConfig, read lazily
 * from the host's saved config or built from the widget code. Each setter writes its value into
 * that config and then applies it to the views in the root view. onInitialize first collects the
 * text views and then replays every stored setting through those same setters, so the preview
 * shows the saved state. getWidgetCode serializes the edited config to JSON.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.BaseWidgetPresenter
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.WidgetUtils

/**
 * 活力时钟系类的，编辑控件
 */
class ClockVitalityEditProvider(config: WidgetConfig) : BaseWidgetPresenter(config) {

    /**
     * Lazy, so the host is first read on first access; a null parse result falls back to the
     * defaults for config.code.
     */
    private val configLazy: Lazy<ClockCustomConfig> = lazy {
        // 优先读取已保存的配置，没有则按类型生成默认配置
        host.parseConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.fromCode(config.code)
    }

    /**
     * Inside methods, config means this per-code default config, not the edited one from
     * getConfig().
     */
    private val config = ClockCustomConfig.fromCode(config.code)

    /**
     * Filled only in onInitialize, so setColorBean before then stores the colour but recolours no
     * view.
     */
    private val textViews = mutableListOf<TextView>()
    private fun getConfig(): ClockCustomConfig = configLazy.value

    override fun getWidgetCode(): String {
        return GsonUtils.toJson(getConfig())
    }


    /**
     * Applies one pattern to both the 12-hour and 24-hour formats, so the clock does not depend on
     * the system time setting. The pattern is chosen by whether the host code is
     * Clock_Vitality_22.
     */
    override fun setSelected(is24Hour: Boolean) {
        super.setSelected(is24Hour)
        getConfig().is24HourFormat = is24Hour
        requireRootView().findViewById<TextClock>(R.id.textClock2)?.let { tv ->
            val format = if (host.code == WidgetType.Clock_Vitality_22.code) {
                StringDecryptor.decrypt(if (is24Hour) "" else "")
            } else {
                StringDecryptor.decrypt(if (is24Hour) "" else "")
            }
            tv.setFormat12Hour(format)
            tv.setFormat24Hour(format)
        }
    }

    override fun setColorBean(colorBean: ColorBean) {
        getConfig().textColor = colorBean
        textViews.forEach {
            TextColorHelper.applyTextColor(it, colorBean) {
                // This callback uses the default text colour for the widget code, not the colour
                // just chosen.
                it.setTextColor(config.textColor.color)
            }
        }
    }

    override fun setLayoutMode(progress: Int) {
        // The slider progress is stored as alpha, and the same number goes to the background
        // image.
        super.setLayoutMode(progress)
        getConfig().alpha = progress
        val bgImageView = requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg)
        bgImageView?.let { BackgroundAlphaSetter.setAlpha(it, progress) }
    }

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.TimeFormat(getConfig().is24HourFormat),
        EditConfig.BackgroundColor(getConfig().backgroundColor),
        EditConfig.Alpha(getConfig().alpha),
        EditConfig.TextColor(getConfig().textColor),
    )

    override fun onInitialize(context: Context) {
        // Clearing first keeps a repeated initialize from adding the same views twice.
        textViews.clear()
        WidgetUtils.collectTextViews(requireRootView(), textViews)
        setBackgroundColor2(getConfig().backgroundColor)
        setColorBean(getConfig().textColor)
        setLayoutMode(getConfig().alpha)
        setSelected(getConfig().is24HourFormat)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so on a Monday 2 is appended to the resource
        // name. A lookup result of 0 leaves the image unchanged.
        val week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val resId = context.resources.getIdentifier(
            StringDecryptor.decrypt("") + week,
            StringDecryptor.decrypt(""),
            context.packageName
        )
        if (resId != 0) requireRootView().findViewById<ImageView>(R.id.ivWeekDay)
            .setImageResource(resId)
    }

    override fun getResIdForCode(code: String): Int {
        // Any code other than Clock_Vitality_42 gets the 22 layout.
        return if (code == WidgetType.Clock_Vitality_42.code) {
            R.layout.layout_widget_clock_vitality_42_1
        } else {
            R.layout.layout_widget_clock_vitality_22_1
        }
    }

    override fun setBackgroundColor2(backgroundColorChoose: BackgroundColorChoose) {
        getConfig().backgroundColor = backgroundColorChoose
        val rootView = requireRootView()
        val context = rootView.context
        // The new colour is already saved even if this view is missing.
        val imageView = rootView.findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg) ?: return

        BackgroundColorApplier.apply(
            context,
            imageView,
            backgroundColorChoose
        ) {
            imageView.setImageResource(config.backgroundColor.resId)
        }
    }

}
