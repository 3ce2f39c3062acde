/*
 * Drives the edit preview for the iOS-style XPanel widgets, including the Apple Watch dial. The
 * user's choices live in a lazily parsed config. Each setter first calls the base presenter, then
 * stores the value in that config and has XPanelIOSStyleLogic redraw the root view. onInitialize
 * replays the saved values through those setters. getWidgetCode serializes the config to JSON, and
 * onShow reports the dial's avatar type.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import com.dalritro.pipi.wallpaper.widget_new.utils.AppWatchEnum
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelIOSStyleLogic
import unnamed.BaseWidgetPresenter
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WidgetConfig

class XPanelIOSStyleEditProvider(config: WidgetConfig) : BaseWidgetPresenter(config) {

    private val logic = XPanelIOSStyleLogic()

    /**
     * The config is parsed on first access. The Apple Watch dial gets XPanelAppleWatchConfig and
     * every other code gets XPanelConfig. If parsing returns null, a default instance is built
     * instead, and the plain one is built from the widget code.
     */
    private val configLazy = lazy {
        if (host.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            host.parseConfig(XPanelAppleWatchConfig::class.java) ?: XPanelAppleWatchConfig()
        } else {
            host.parseConfig(XPanelConfig::class.java) ?: XPanelConfig.fromCode(host.code)
        }
    }
    /**
     * Typed as the base XPanelConfig, so the Apple Watch branches must test and cast it
     * explicitly, because a delegated property can't be smart-cast.
     */
    private val config: XPanelConfig by configLazy

    override fun getCustomAvatars(): ArrayList<CustomAvatarBean> {
        // Two fixed entries with item types -1 and 0 come first, then one type-1 entry for each
        // AppWatchEnum value except Default. For example, Default plus three other values gives
        // five entries.
        val list = arrayListOf(
            CustomAvatarBean(itemType = -1),
            CustomAvatarBean(itemType = 0)
        )
        for (item in AppWatchEnum.values()) {
            if (item != AppWatchEnum.Default) {
                list.add(CustomAvatarBean(resName = item.resName, resId = item.resId, itemType = 1))
            }
        }
        return list
    }

    override fun getWidgetCode(): String {
        // The saved state is only this JSON, so any field the setters write is persisted.
        return GsonUtils.toJson(config)
    }

    override fun refreshPreview() {
        super.refreshPreview()
        logic.updateAvatar(requireRootView(), config, host)
    }

    override fun setColorBean(bean: ColorBean) {
        super.setColorBean(bean)
        config.textColor = bean
        logic.updateTextColor(requireRootView(), bean, host)
    }

    override fun setLayoutMode(layoutMode: Int) {
        super.setLayoutMode(layoutMode)
        // The layout-mode index is stored as alpha and also picks the preview's background index.
        config.alpha = layoutMode
        logic.setBackgroundIndex(requireRootView(), layoutMode)
    }

    override fun getEditConfigs(): List<EditConfig> {
        // Only the Apple Watch dial adds its avatar editor in front of the three shared editors.
        return if (WidgetType.XPanel_Dial_AppleWatch.code == host.code && config is XPanelAppleWatchConfig) {
            listOf(
                (config as XPanelAppleWatchConfig).avatar,
                EditConfig.BackgroundColor(config.backgroundColor),
                EditConfig.Alpha(config.alpha),
                EditConfig.TextColor(config.textColor)
            )
        } else
        listOf(
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor)
        )

    }

    override fun onInitialize(context: Context) {
        // The text views are collected before any update below touches the preview.
        logic.collectTextViews(requireRootView())

        // Initial data refresh
        logic.refresh(requireRootView(), host)

        // Refresh the avatar preview if this is the Apple Watch dial
        if (WidgetType.XPanel_Dial_AppleWatch.code == host.code) {
            refreshPreview()
        }

        // Apply saved config
        setBackgroundColor2(config.backgroundColor)
        // Replaying through the setters redraws the preview and rewrites the same values into
        // config.
        setLayoutMode(config.alpha)
        setColorBean(config.textColor)
    }

    override fun getResIdForCode(code: String): Int {
        return when (code) {
            // Any code other than the Apple Watch dial, including unknown ones, uses the 42 color
            // layout.
            WidgetType.XPanel_Apple_Color_42.code -> R.layout.view_widget_xpanel_color_42_1
            WidgetType.XPanel_Dial_AppleWatch.code -> R.layout.view_widget_xpanel_applewatch_22_1_preview
            else -> R.layout.view_widget_xpanel_color_42_1
        }
    }

    override fun onShow() {
        super.onShow()
        // Track the chosen avatar type if AppleWatch
        if (WidgetType.XPanel_Dial_AppleWatch.code == host.code && config is XPanelAppleWatchConfig) {
            val avatar = (config as XPanelAppleWatchConfig).avatar
            // Item types 0 and 1 are the values that getCustomAvatars assigns; anything else, such
            // as -1, gets the fallback label.
            val avatarName = when (avatar.customAvatarBean.itemType) {
                0 -> StringDecryptor.decrypt("")
                1 -> StringDecryptor.decrypt("")
                else -> StringDecryptor.decrypt("")
            }
            // If there is no unlock info, or the screen reference no longer resolves, an empty
            // string is sent.
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    avatarName,
                    WidgetDetailAct.LAUNCHER.unlockInfo?.unlockWay ?: "",
                    seventhValue = WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef?.get()?.getButtonText() ?: "",
                    eighthValue = host.code
                )
            )
        }
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        super.setBackgroundColor2(choose)
        config.backgroundColor = choose
        logic.updateBackgroundColor(requireRootView(), choose, host)
    }
}
