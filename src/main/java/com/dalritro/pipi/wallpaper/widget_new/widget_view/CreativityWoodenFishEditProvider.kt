package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish.WoodenFishPreview
import unnamed.BaseWidgetPresenter
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WidgetConfig
import unnamed.WidgetItem

class CreativityWoodenFishEditProvider(
    widgetConfig: WidgetConfig
) : BaseWidgetPresenter(widgetConfig) {

    private val configLazy: Lazy<WoodenFishConfig> = lazy {
        host.parseConfig(WoodenFishConfig::class.java)
            ?: WoodenFishConfig.defaultFor(host.code)
    }

    private val previewLazy: Lazy<WoodenFishPreview> = lazy {
        requireRootView().findViewById(R.id.woodenFishPreview)
    }

    private val config: WoodenFishConfig get() = configLazy.value
    private val preview: WoodenFishPreview get() = previewLazy.value


    override fun getWidgetCode(): String {
        return GsonUtils.toJson(config)
    }

    override fun setDescription(text: String) {
        preview.setText(text)
    }

    override fun setColorBean(colorBean: ColorBean) {
        config.textColor = colorBean
        val configSave = WoodenFishConfig.defaultFor(host.code)
        preview.setTextColors(colorBean, configSave.textColor)
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.clickText,
            config.specialEffects,
            config.sound,
            config.autoClick,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.TextColor(config.textColor)
        )
    }

    override fun onInitialize(context: Context) {
        val config2 = WoodenFishConfig.defaultFor(host.code)
        preview.applyConfig(config, config2)
    }

    override fun getResIdForCode(widgetCode: String): Int {
        return if (widgetCode == WidgetType.Creativity_WoodenFish2_22.code) {
            R.layout.view_widget_woodenfish2_preview_22
        } else if (widgetCode == WidgetType.Creativity_WoodenFish2_42.code) {
            R.layout.view_widget_woodenfish2_preview_42
        } else if (widgetCode == WidgetType.Creativity_WoodenFish_42.code) {
            R.layout.view_widget_woodenfish_preview_42
        } else {
            R.layout.view_widget_woodenfish_preview_22
        }
    }

    override fun onShow() {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                config.specialEffects.effectName,
                config.sound.soundName,
                StringDecryptor.decrypt(if (config.autoClick.auto) "" else ""),
                WidgetDetailAct.LAUNCHER.instance?.activityRef?.get()?.getWidgetCodeOf().orEmpty(),
                host.code,
            )
        )
    }

    override fun setBackgroundColor2(color: BackgroundColorChoose) {
        config.backgroundColor = color
        val config2 = WoodenFishConfig.defaultFor(host.code)
        preview.setBackgroundColors(color, config2.backgroundColor)
    }

    override fun setMirrored(mirrored: Boolean) {
        preview.setAutoClick(config.autoClick.auto)
    }

    override fun onCleanup() {
        preview.setText(config.clickText.text)
    }

    override fun setLayoutMode(mode: Int) {
    }

    override fun bindItem(item: WidgetItem) {
    }
}
