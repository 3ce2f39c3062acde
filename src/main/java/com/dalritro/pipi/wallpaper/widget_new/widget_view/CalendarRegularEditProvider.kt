/*
 * Shows an editable preview of a calendar widget whose background, alpha and text color live in a
 * CalendarCustomConfig, read from the host on first use or rebuilt from the widget code.
 * onInitialize collects the root view's TextViews, then replays the stored background, text color
 * and alpha through the same setters the editor calls, and fills in the weekday and lunar date.
 * Each setter writes into the lazily loaded config before touching views, so getWidgetCode
 * serializes the latest edits as JSON. The separate `config` is built only from the code and
 * supplies the colors used inside the apply lambdas.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CalendarCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.BaseWidgetPresenter
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.WidgetUtils

class CalendarRegularEditProvider(appWidgetPo: WidgetConfig) : BaseWidgetPresenter(appWidgetPo) {
    /**
     * Created on first access: the host's stored config wins, and when parseConfig returns null
     * the defaults from appWidgetPo.code are used, so every edit lands in this one instance.
     */
    private val configLazy =
        lazy {
            val config = host.parseConfig(CalendarCustomConfig::class.java)
            config ?: CalendarCustomConfig.fromCode(appWidgetPo.code)
        }

    /**
     * Never edited here; it only supplies the text color and background resource inside the
     * lambdas passed to the helpers.
     */
    private val config =
        CalendarCustomConfig.fromCode(appWidgetPo.code)

    private fun getLazyConfig(): CalendarCustomConfig {
        return configLazy.value
    }

    private val textViews = mutableListOf<TextView>()

    override fun getWidgetCode(): String = GsonUtils.toJson(getLazyConfig())

    override fun setColorBean(bean: ColorBean) {
        getLazyConfig().textColor = bean
        // textViews stays empty until onInitialize fills it, so an earlier call only updates the
        // config.
        textViews.forEach { textView ->
            TextColorHelper.applyTextColor(textView, bean) {
                textView.setTextColor(config.textColor.color)
            }
        }
    }

    override fun setLayoutMode(index: Int) {
        super.setLayoutMode(index)
        // The mode index doubles as the stored alpha, which getEditConfigs reports and
        // onInitialize replays.
        getLazyConfig().alpha = index
        // Layouts without ivBg skip the view update, but the alpha is still recorded above.
        requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg)?.let {
            BackgroundAlphaSetter.setAlpha(it, index)
        }
    }

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.BackgroundColor(getLazyConfig().backgroundColor),
        EditConfig.Alpha(getLazyConfig().alpha),
        EditConfig.TextColor(getLazyConfig().textColor),
    )

    /**
     * The code argument is not read; host.code decides, and Calendar_Regular_2 or any unknown code
     * gets the cute clouds layout.
     */
    override fun getResIdForCode(code: String): Int {
        val widgetTypeCode = host.code
        return when (widgetTypeCode) {
            WidgetType.Calendar_Regular_1.code -> R.layout.layout_widget_non_mainstream_red_22
            WidgetType.Calendar_Regular_2.code -> R.layout.layout_widget_cute_clouds_22
            else -> R.layout.layout_widget_cute_clouds_22
        }
    }

    override fun onInitialize(context: Context) {
        // Clearing first keeps a repeated initialization from listing the same views twice.
        textViews.clear()
        WidgetUtils.collectTextViews(requireRootView(), textViews)
        // The views must be collected before these calls so setColorBean has targets.
        setBackgroundColor2(getLazyConfig().backgroundColor)
        setColorBean(getLazyConfig().textColor)
        setLayoutMode(getLazyConfig().alpha)
        val dayName = WidgetUtils.getWeekdayName()
        requireRootView().findViewById<TextView>(R.id.textClock2).text = dayName
        val lunarDateText = MyAppWidgetHelper.getLunarDateText()
        requireRootView().findViewById<TextView>(R.id.textClock4).text = lunarDateText
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        getLazyConfig().backgroundColor = choose
        val rootView = requireRootView()
        val context = rootView.context
        // The choice is already stored, so returning here only skips drawing.
        val imgBgView = rootView.findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg) ?: return
        BackgroundColorApplier.apply(context, imgBgView, choose) {
            imgBgView.setImageResource(config.backgroundColor.resId)
        }
    }
}
