/*
 * Drives the edit preview of a memorial-day widget. It lazily loads the saved MemorialDayConfig
 * from the host, or a default built from the widget code, and each setter changes that config and
 * then has MemorialDayViewLogic redraw only the affected part of the root view. getWidgetCode
 * serializes the same config to JSON, so setter edits are what gets saved. onInitialize paints
 * texts, background, text color and alpha in one pass.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.MemorialDayViewLogic
import unnamed.BaseWidgetPresenter
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WidgetConfig

class MemorialEditProvider(config: WidgetConfig) :
    BaseWidgetPresenter(config) {
    /**
     * Parsed on first access rather than at construction; a null parse result falls back to the
     * default config for host.code.
     */
    private val configLazy = lazy {
        host.parseConfig(MemorialDayConfig::class.java)
            ?: MemorialDayConfig.createForCode(host.code)
    }
    private val config: MemorialDayConfig by configLazy
    private val viewLogic = MemorialDayViewLogic()

    override fun getWidgetCode(): String {
        return GsonUtils.toJson(config)
    }

    override fun setColorBean(bean: ColorBean) {
        config.textColor = bean
        viewLogic.updateTextColor(requireRootView(), requireRootView().context, config)
    }

    /**
     * The layout-mode value is stored as the background alpha, and only the alpha is repainted.
     */
    override fun setLayoutMode(i: Int) {
        config.alpha = i
        viewLogic.updateBackgroundAlpha(requireRootView(), requireRootView().context, config)
    }

    /**
     * text and memorialSetting are passed as the config's own objects, while the other three are
     * wrapped in new EditConfig values built from the current fields.
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(
        config.text,
        config.memorialSetting,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
        EditConfig.TextColor(config.textColor),
    )

    override fun onInitialize(context: Context) {
        // A fresh default for the same code is passed as defaultConfig; this local name shadows
        // the property, so the saved config is reached through this.config.
        val config = MemorialDayConfig.createForCode(host.code)
        viewLogic.updateTexts(requireRootView(), context, this.config)
        viewLogic.updateBackground(
            view = requireRootView(),
            context = context,
            content = this.config,
            defaultConfig = config
        )
        viewLogic.updateTextColor(requireRootView(), context, this.config)
        viewLogic.updateBackgroundAlpha(requireRootView(), context, this.config)
    }

    /**
     * onDetach and onCleanup do the same thing: redraw the texts from the current config, leaving
     * background and colors untouched.
     */
    override fun onDetach() {
        viewLogic.updateTexts(requireRootView(), requireRootView().context, config)
    }

    /**
     * Unknown codes fall back to the first layout, so every code gets a layout id.
     */
    override fun getResIdForCode(code: String): Int {
        return when (code) {
            WidgetType.Memorial_Cute_Rabbit_22.code,
            WidgetType.Memorial_Love_22.code,
            -> R.layout.view_widget_memorial_day_custom_22_1

            WidgetType.Memorial_Cute_Rabbit_42.code,
            WidgetType.Memorial_Love_42.code,
            WidgetType.Memorial_Birthday_42.code,
            -> R.layout.view_widget_memorial_day_custom_42_1

            else -> R.layout.view_widget_memorial_day_custom_22_1
        }
    }

    override fun onShow() {
        // 上报展示埋点
        val cycleType = when (config.memorialSetting.cycleTime) {
            // cycleTime 1, 2 and 3 each get their own label; any other value, including 0, gets a
            // fourth.
            1 -> StringDecryptor.decrypt("")
            2 -> StringDecryptor.decrypt("")
            3 -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
        // For cycleTime 0, the second value of calculateCountdown picks between two labels by
        // whether it is above zero; other cycles send an empty string.
        val day = if (config.memorialSetting.cycleTime == 0) {
            if (viewLogic.calculateCountdown(config.memorialSetting).second > 0) {
                StringDecryptor.decrypt("")
            } else {
                StringDecryptor.decrypt("")
            }
        } else {
            ""
        }
        // The seventh property reads the unlock activity's button text through a reference that
        // may be cleared, so a null anywhere along the chain sends an empty string.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                cycleType,
                day,
                host.code,
                seventhValue = WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef?.get()?.getButtonText() ?: "",
            )
        )
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        viewLogic.updateBackground(
            view = requireRootView(),
            context = requireRootView().context,
            content = config,
            defaultConfig = MemorialDayConfig.createForCode(host.code)
        )
    }

    override fun onCleanup() {
        viewLogic.updateTexts(requireRootView(), requireRootView().context, config)
    }
}
