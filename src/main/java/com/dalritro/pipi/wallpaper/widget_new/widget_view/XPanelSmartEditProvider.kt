/*
 * Backs the editor for one panel-style widget that shows an avatar, a line of text and a
 * background. One config object is parsed lazily from the host, falling back to defaults, and
 * every setter writes into it. As a result, getWidgetCode serializes whatever the user has changed
 * so far. onInitialize must find smartView first, then replays each setter with the stored values
 * so the preview matches the saved state. The setters use null-safe calls, so any call made before
 * smartView is found changes only the config.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSmartConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.XPanelSmartView
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.BaseWidgetPresenter
import unnamed.EventTracker3
import unnamed.StringDecoder
import unnamed.WidgetConfig

class XPanelSmartEditProvider(widgetContext: WidgetConfig) : BaseWidgetPresenter(widgetContext) {

    /**
     * Parsed at most once, on first access. A null parse result falls back to defaults, so later
     * reads of config never see null.
     */
    private val configLazy = lazy {
        host.parseConfig(XPanelSmartConfig::class.java) ?: XPanelSmartConfig.defaultConfig()
    }

    private val config: XPanelSmartConfig
        get() = configLazy.value

    var smartView: XPanelSmartView? = null

    override fun getResIdForCode(layoutName: String): Int = R.layout.view_widget_xpanel_smart_42_1

    /**
     * Serializes the cached config, including every change the setters below made to it.
     */
    override fun getWidgetCode(): String = GsonUtils.toJson(config)

    override fun getCustomAvatars(): ArrayList<CustomAvatarBean> {
        // The list starts with two fixed entries, with itemType -1 and 0. Each enum constant then
        // adds one entry with itemType 1, so N constants give N+2 items.
        val avatarList = arrayListOf(
            CustomAvatarBean(itemType = -1),
            CustomAvatarBean(itemType = 0),
        )
        CustomAvatarEnum.values().forEach {
            avatarList.add(CustomAvatarBean(resName = it.resName, resId = it.resId, itemType = 1))
        }
        return avatarList
    }

    override fun refreshPreview() {
        super.refreshPreview()
        val customAvatarBean = config.avatar.customAvatarBean
        smartView?.setAvatar(customAvatarBean)
    }

    override fun applyText() {
        super.applyText()
        smartView?.setText(config.text.text)
    }

    override fun setColorBean(colorChoose: ColorBean) {
        super.setColorBean(colorChoose)
        // The chosen color is stored even when disabled. Only the view falls back to the default
        // text color.
        config.textColor = colorChoose
        val defaultConfig = XPanelSmartConfig.defaultConfig()
        smartView?.setTextColor(
            if (colorChoose.disable) {
                defaultConfig.textColor.color
            } else {
                colorChoose.color
            }
        )
    }

    override fun setLayoutMode(alpha: Int) {
        super.setLayoutMode(alpha)
        // The value is stored before it is applied, so the view and the serialized config hold the
        // same alpha.
        config.alpha = alpha
        rootView.findViewById<ImageView>(com.nimble.ldbz.R.id.bg).let {
            BackgroundAlphaSetter.setAlpha(it, config.alpha)
        }
    }

    /**
     * The avatar and text entries are passed as config holds them. The other three are wrapped in
     * EditConfig types built from the current values.
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(
        config.avatar,
        config.text,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
        EditConfig.TextColor(config.textColor),
    )

    override fun setBackgroundColor2(backgroundColor: BackgroundColorChoose) {
        super.setBackgroundColor2(backgroundColor)
        config.backgroundColor = backgroundColor
        val imageView = rootView.findViewById<ImageView>(com.nimble.ldbz.R.id.bg)
        val defaultConfig = XPanelSmartConfig.defaultConfig()
        BackgroundColorApplier.apply(
            rootView.context,
            imageView,
            config.backgroundColor,
        ) {
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }

    override fun shareWidget() {
        super.shareWidget()
        //分享点击
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.buildProperties(
                firstValue = StringDecoder.decode(""),
                secondValue = StringDecoder.decode(""),
                thirdValue = StringDecoder.decode(""),
                fourthValue = StringDecoder.decode(""),
                fifthValue = when {
                    // The branches are checked top to bottom. An avatar whose resName matches
                    // Default is reported as such before its itemType is examined.
                    config.avatar.customAvatarBean.resName == CustomAvatarEnum.Default.resName -> {
                        StringDecoder.decode("")
                    }
                    config.avatar.customAvatarBean.itemType == -1 -> {
                        StringDecoder.decode("")
                    }
                    config.avatar.customAvatarBean.itemType == 0 -> {
                        StringDecoder.decode("")
                    }
                    else -> {
                        StringDecoder.decode("")
                    }
                },
                sixthValue = config.text.text,
                seventhValue = WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef
                    ?.get()?.getButtonText() ?: "",
                eighthValue = host.code
            )
        )
    }

    override fun onInitialize(context: Context) {
        // This must run first. The calls below reach the view only through smartView.
        smartView = rootView.findViewById(R.id.smartView)
        refreshPreview()
        applyText()
        setColorBean(config.textColor)
        setBackgroundColor2(config.backgroundColor)
        setLayoutMode(config.alpha)
        //设置当前电量
        val deviceStatus = NewAppWidgetManager.getWidgetRegistry()
        // The registry is read once here, and nothing else in this class updates it afterwards.
        smartView?.setBattery(deviceStatus.pageIndex)
    }

}
