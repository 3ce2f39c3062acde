/*
 * Drives the edit screen of a fan-themed creativity widget. It picks a fan image set for the
 * widget code, applies a stored background colour and alpha to the ivBg image, and serializes the
 * edited settings to JSON. Two configurations are kept. One is built eagerly from the code alone
 * and is read only as the fallback background image. The other is parsed lazily from the host's
 * saved settings, and every setter mutates it. onInitialize and both setters look views up in the
 * root view.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.BaseWidgetPresenter
import unnamed.StringDecryptor
import unnamed.WidgetConfig

class CreativityFanEditProvider(host: WidgetConfig) : BaseWidgetPresenter(host) {

    /**
     * Built from the widget code alone, so it holds the default background and never sees user
     * edits.
     */
    private val config: CreativityConfig =
        CreativityConfig.fromCode(this.host.code)
    /**
     * Resolved on first access, and falls back to the code's defaults when the host has no
     * parsable saved settings.
     */
    private val configLazy = lazy() {
        this.host.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.fromCode(
            this.host.code
        )

    }

    private val getConfig: CreativityConfig
        get() = configLazy.value

    override fun onInitialize(context: Context) {
        val fanBase = requireRootView().findViewById<ImageView>(R.id.ivFanBase)
        val fan = requireRootView().findViewById<ImageView>(R.id.ivFan)
        val fanLayer = requireRootView().findViewById<ImageView>(R.id.ivFanLayer)
        // Any code other than Fan3 and Fan2 falls through to the fan1 image set, so an
        // unrecognised code still shows fan1 images.
        when (host.code) {
            WidgetType.Creativity_Fan3_22.code -> {
                fanBase.setImageResource(R.mipmap.img_widget_creativity_fan3_22_4)
                fan.setImageResource(R.mipmap.img_widget_creativity_fan3_22_3)
                fanLayer.setImageResource(R.mipmap.img_widget_creativity_fan3_22_2)
            }

            WidgetType.Creativity_Fan2_22.code -> {
                fanBase.setImageResource(R.mipmap.img_widget_creativity_fan2_22_4)
                fan.setImageResource(R.mipmap.img_widget_creativity_fan2_22_3)
                fanLayer.setImageResource(R.mipmap.img_widget_creativity_fan2_22_2)
            }

            else -> {
                fanBase.setImageResource(R.mipmap.img_widget_creativity_fan1_22_4)
                fan.setImageResource(R.mipmap.img_widget_creativity_fan1_22_3)
                fanLayer.setImageResource(R.mipmap.img_widget_creativity_fan1_22_2)
            }


        }

        // Stored values are routed through the setters so the views get painted; writing them back
        // into the same config leaves it unchanged.
        setBackgroundColor2(getConfig.backgroundColor)
        setLayoutMode(getConfig.alpha)
    }

    override fun setBackgroundColor2(newColor: BackgroundColorChoose) {
        getConfig.backgroundColor = newColor
        val imageView = requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg)
        // The callback shows the default background from config, not the newly chosen colour.
        BackgroundColorApplier.apply(requireRootView().context, imageView, newColor) {
            // 回调中使用默认配置的背景图
            imageView.setImageResource(config.backgroundColor.resId)
        }
    }

    override fun getResIdForCode(widgetCode: String): Int {
        // Only Fan3 gets the second preview layout; Fan2 and every other code share the first.
        return if (widgetCode == WidgetType.Creativity_Fan3_22.code) {
            R.layout.layout_widget_creativity_fan_22_2_preview
        } else {
            R.layout.layout_widget_creativity_fan_22_1_preview
        }

    }

    override fun getWidgetCode(): String {
        // Edits live only in getConfig, so this JSON reflects every colour and alpha set so far.
        return GsonUtils.toJson(getConfig)
    }

    override fun getHint(): String {
        return StringDecryptor.decrypt("")
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(getConfig.backgroundColor),
            EditConfig.Alpha(getConfig.alpha)
        )
    }

    override fun setLayoutMode(newMode: Int) {
        getConfig.alpha = newMode
        val imageView = requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg)
        BackgroundAlphaSetter.setAlpha(imageView, newMode)
    }

    override fun onHide() {
        requireRootView().findViewById<FrameLayout>(R.id.fanFrameLayout)?.scheduleLayoutAnimation()

    }
}
