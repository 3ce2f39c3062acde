/*
 * Runs the same edit flow for the flying spaceman widget. The lazily resolved configuration holds
 * the user's colour and alpha, and each setter writes its value there and restyles the bg image.
 * getWidgetCode serializes that configuration with Gson. The eagerly built default configuration
 * is read only inside the colour callback, and both setters look up the bg image in the root view.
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

/**
 * 飞天宇航员小组件编辑Provider
 */
class CreativityFlyingSpacemanEditProvider(host: WidgetConfig) : BaseWidgetPresenter(host) {

    // 默认配置对象
    private val config: CreativityConfig = CreativityConfig.fromCode(this.host.code)

    // 使用懒加载获取配置，优先使用从主机获取的对象，否则创建默认配置
    private val configLazy = lazy {
        // If parseConfig returns null, for example for a widget with no saved settings, the
        // defaults for host.code are used.
        this.host.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.fromCode(
            this.host.code
        )
    }

    // 获取当前配置的便捷属性
    private val getConfig: CreativityConfig
        get() = configLazy.value

    /**
     * 初始化小组件时调用
     * 设置背景颜色和透明度
     */
    override fun onInitialize(context: Context) {
        // Initial values go through the same setters that handle user edits, so the first paint
        // and later changes share one code path.
        setBackgroundColor2(getConfig.backgroundColor)  // 设置背景颜色
        setLayoutMode(getConfig.alpha)                  // 设置透明度
    }

    /**
     * 返回小组件的布局资源ID
     */
    override fun getResIdForCode(widgetCode: String): Int {
        // widgetCode is not consulted; every code maps to this one layout.
        return R.layout.layout_widget_creativity_flying_spaceman_22_1
    }

    /**
     * 获取可编辑的配置项列表
     * 包括背景颜色和透明度设置
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(getConfig.backgroundColor),  // 背景颜色编辑项
            EditConfig.Alpha(getConfig.alpha)                       // 透明度编辑项
        )
    }

    /**
     * 设置小组件的透明度
     * @param newMode 新的透明度值
     */
    override fun setLayoutMode(newMode: Int) {
        // Stored before the view is touched, so later getEditConfigs and getWidgetCode calls
        // report this value.
        getConfig.alpha = newMode                      // 更新配置对象中的透明度
        val imageView = requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.bg)
        BackgroundAlphaSetter.setAlpha(imageView, newMode)  // 设置背景图片的透明度
    }

    /**
     * 设置小组件的背景颜色
     * @param newColor 新的背景颜色选择
     */
    override fun setBackgroundColor2(newColor: BackgroundColorChoose) {
        getConfig.backgroundColor = newColor          // 更新配置对象中的背景颜色
        val imageView = requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.bg)  // 获取背景图片视图

        // The trailing lambda paints the default configuration's background image instead of the
        // chosen colour's image.
        BackgroundColorApplier.apply(requireRootView().context, imageView, newColor)
        {
            // 回调中使用默认配置的背景图
            imageView.setImageResource(config.backgroundColor.resId)

        }
    }

    /**
     * 将当前配置对象转换为JSON字符串
     *
     * @return 返回getConfig对象的JSON字符串表示
     */
    override fun getWidgetCode(): String {
        return GsonUtils.toJson(getConfig)
    }

}
