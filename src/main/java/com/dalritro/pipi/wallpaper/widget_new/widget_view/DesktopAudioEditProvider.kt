/*
 * Runs the edit screen of a desktop-audio widget. It holds one lazily built DesktopAudioConfig,
 * writes each edit from the presenter's setters into that config, and asks DesktopAudioViewLogic
 * to redraw only the matching part of rootView. getWidgetCode turns the edited config back into
 * JSON. onInitialize draws the avatar, background, text color and alpha once, and onShow sends a
 * tracking event built from the current config.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DesktopAudioViewLogic
import unnamed.BaseWidgetPresenter
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WidgetConfig

/**
 * 桌面语音编辑模式提供者
 */
class DesktopAudioEditProvider(
    widgetConfig: unnamed.WidgetConfig,
) : BaseWidgetPresenter(widgetConfig) {

    /**
     * Built on first read of config; if host.parseConfig returns null, the config is parsed again
     * from host.code instead.
     */
    private val configLazy = lazy {
        host.parseConfig(DesktopAudioConfig::class.java) ?: DesktopAudioConfig.parse(host.code)
    }

    private val config: DesktopAudioConfig by configLazy
    private val viewLogic = DesktopAudioViewLogic()

    /**
     * Serializes the config after any setter changes, so every edit made so far is included in the
     * returned code.
     */
    override fun getWidgetCode(): String = GsonUtils.toJson(config)

    override fun setColorBean(color: ColorBean) {
        config.textColor = color
        viewLogic.updateTextColor(
            rootView,
            rootView.context,
            config
        )
    }

    override fun setLayoutMode(alpha: Int) {
        // 实时更新配置并刷新UI
        config.alpha = alpha
        viewLogic.updateBackgroundAlpha(rootView, rootView.context, config)
    }

    override fun refreshData() {
        // 更新人物形象
        viewLogic.updateAvatar(rootView, config)
    }

    /**
     * The audio entry comes first, then background color, alpha and text color, each wrapped
     * around the config's current value so its editor opens on the present setting.
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(
        config.desktopAudio,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
        EditConfig.TextColor(config.textColor),
    )

    override fun onInitialize(context: android.content.Context) {
        // Parsed fresh from host.code and left unedited, so updateBackground gets both the
        // unchanged state and the edited config.
        val originalConfig = DesktopAudioConfig.parse(host.code)
        // 首次初始化，同步人物和背景状态
        viewLogic.updateAvatar(rootView, config)
        viewLogic.updateBackground(rootView, context, config, originalConfig)
        viewLogic.updateTextColor(rootView, context, config)
        viewLogic.updateBackgroundAlpha(rootView, context, config)
    }

    override fun getResIdForCode(activeWidgetCode: String): Int {
        return when (activeWidgetCode) {
            // Only the 42 widget code picks the 42 layout; every other code, including unknown
            // ones, falls back to the 22 layout.
            WidgetType.Creativity_DesktopAudio_42.code -> R.layout.view_widget_desktop_audio_42_1
            else -> R.layout.view_widget_desktop_audio_22_1
        }
    }

    override fun onShow() {
        super.onShow()
        val desktopAudio = config.desktopAudio
        // 语音名称
        val voiceName = if (desktopAudio.voice.localVoice) {
            StringDecryptor.decrypt("")
        } else {
            desktopAudio.voice.voiceName ?: ""
        }
        // 编辑类型
        val editMode = when (desktopAudio.avatar.itemType) {
            -1 -> StringDecryptor.decrypt("")
            // Item types -1, 0 and 1 each have their own label; any other value shares one
            // fallback label.
            0 -> StringDecryptor.decrypt("")
            1 -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
        // 绑定组件与消息内容
        val fruitActivity = desktopAudio.componentText + StringDecryptor.decrypt("") + desktopAudio.messageText
        // If LAUNCHER.unlockInfo, its activityRef, the referenced activity or its button text is
        // null, the seventh value is sent as an empty string.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                voiceName,
                editMode,
                seventhValue = WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef?.get()?.getButtonText() ?: "",
                eighthValue = fruitActivity,
                ninthValue = host.code,
            ),
        )
    }

    override fun setBackgroundColor2(widgetBgItem: BackgroundColorChoose) {
        config.backgroundColor = widgetBgItem
        // host.code is parsed again on every background change, so the new choice is always drawn
        // against the unedited state.
        val originalConfig = DesktopAudioConfig.parse(host.code)
        viewLogic.updateBackground(rootView, rootView.context, config, originalConfig)
    }
}
