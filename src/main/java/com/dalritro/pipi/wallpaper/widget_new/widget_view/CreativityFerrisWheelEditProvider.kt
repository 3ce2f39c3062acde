/*
 * Edits the Ferris wheel creativity widget's background. onInitialize pushes the saved colour and
 * alpha through the two setters, and each one stores its value in the lazily parsed configuration
 * and updates the bg image view. getWidgetCode returns that configuration as JSON. The eagerly
 * built config from the widget code serves only as the default background image in the colour
 * callback.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.BaseWidgetPresenter
import unnamed.WidgetConfig

class CreativityFerrisWheelEditProvider(host: WidgetConfig) : BaseWidgetPresenter(host) {
    private val config: CreativityConfig =
        CreativityConfig.fromCode(this.host.code)
    /**
     * Parsed once on first use; the code's defaults are used when the host returns null.
     */
    private val configLazy = lazy {
        this.host.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.fromCode(
            this.host.code
        )
    }

    private val getConfig: CreativityConfig
        get() = configLazy.value

    override fun onInitialize(context: Context) {
        setBackgroundColor2(getConfig.backgroundColor)
        setLayoutMode(getConfig.alpha)
    }

    /**
     * The widget code is ignored, so one layout serves every code.
     */
    override fun getResIdForCode(widgetCode: String): Int {
        return R.layout.layout_widget_creativity_ferriswheel_22_1
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(getConfig.backgroundColor),
            EditConfig.Alpha(getConfig.alpha)
        )
    }

    override fun setLayoutMode(newMode: Int) {
        getConfig.alpha = newMode
        val imageView = requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.bg)
        BackgroundAlphaSetter.setAlpha(imageView, newMode)
    }

    override fun setBackgroundColor2(newColor: BackgroundColorChoose) {
        getConfig.backgroundColor = newColor
        val imageView = requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.bg)
        // The fallback image comes from config's default colour, not the newly chosen one.
        BackgroundColorApplier.apply(requireRootView().context, imageView, newColor) {
            // 回调中使用默认配置的背景图
            imageView.setImageResource(config.backgroundColor.resId)
        }
    }

    override fun getWidgetCode(): String {
        return GsonUtils.toJson(getConfig)
    }
}
