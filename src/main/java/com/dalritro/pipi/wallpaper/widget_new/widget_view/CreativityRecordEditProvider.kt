/*
 * Drives the editor preview for a record-style creativity widget. It loads an editable
 * CreativityConfig lazily from the host. onInitialize sets the record images and replays the saved
 * background color and alpha. Each user change is written into that same config, so getWidgetCode
 * can serialize it with Gson. Every view lookup goes through requireRootView, so these methods
 * should run only once the root view exists.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.BaseWidgetPresenter
import unnamed.StringDecryptor
import unnamed.WidgetConfig

class CreativityRecordEditProvider(
    widgetConfig: WidgetConfig
) : BaseWidgetPresenter(widgetConfig) {

    // Config built straight from the host's JSON, independent of the edited one
    private val config: CreativityConfig = CreativityConfig.fromCode(host.code)
    /**
     * Parsed on first access. If host.parseConfig yields null, the code-derived default is used
     * instead, so lazyConfig is never null and every edit changes this single instance.
     */
    private val configLazy: Lazy<CreativityConfig> = lazy {
        host.parseConfig(CreativityConfig::class.java)
            ?: CreativityConfig.fromCode(host.code)
    }

    private val lazyConfig: CreativityConfig
        get() = configLazy.value

    /**
     * Serializes the edited config, so the JSON includes every value stored by setLayoutMode and
     * setBackgroundColor2 before this call.
     */
    override fun getWidgetCode(): String {
        return GsonUtils.toJson(lazyConfig)
    }

    /**
     * The mode is saved as the config's alpha before it reaches the ivBg image, so a later
     * getWidgetCode carries it.
     */
    override fun setLayoutMode(mode: Int) {
        lazyConfig.alpha = mode
        requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg).run {
            BackgroundAlphaSetter.setAlpha(this, mode)
        }
    }

    override fun getHint(): String {
        return StringDecryptor.decrypt("")
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(lazyConfig.backgroundColor),
            EditConfig.Alpha(lazyConfig.alpha)
        )
    }

    /**
     * The record images are set first. The saved color and alpha are then replayed through the
     * setters, which also write those same values back into the config.
     */
    override fun onInitialize(context: Context) {
        val ivRecordBase: ImageView = requireRootView().findViewById(R.id.ivRecordBase)
        ivRecordBase.setImageResource(R.mipmap.img_widget_creativity_record1_22_2)
        val ivRecord: ImageView = requireRootView().findViewById(R.id.ivRecord)
        ivRecord.setImageResource(R.mipmap.img_widget_creativity_record1_22_3)

        val ivRecordLayer: ImageView = requireRootView().findViewById(R.id.ivRecordLayer)
        ivRecordLayer.setImageResource(R.mipmap.img_widget_creativity_record1_22_4)

        setBackgroundColor2(lazyConfig.backgroundColor)
        setLayoutMode(lazyConfig.alpha)
    }

    override fun setBackgroundColor2(color: BackgroundColorChoose) {
        lazyConfig.backgroundColor = color
        val ivBg = requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg)
        val context: Context = requireRootView().context
        // The lambda given to the applier sets ivBg to the resource of the code-derived config's
        // color, not the color just chosen.
        BackgroundColorApplier.apply(context, ivBg, color) {
            ivBg.setImageResource(config.backgroundColor.resId)
        }
    }

    override fun onHide() {
        // Because of the safe call, nothing is animated if the layout has no fanFrameLayout.
        val fanView = requireRootView().findViewById<FrameLayout>(R.id.fanFrameLayout)
        fanView?.scheduleLayoutAnimation()

    }

    /**
     * widgetCode is not read, so every code gets this same preview layout.
     */
    override fun getResIdForCode(widgetCode: String): Int {
        return R.layout.layout_widget_creativity_record_22_1_preview
    }
}
