/*
 * Renders a simple clock widget as RemoteViews in three layout variants. render caches the Context
 * and calls refreshWidget, which resolves stored settings against the defaults for the widget code
 * and colors the clock text. On the non-42 layouts it also writes a month and day label. It then
 * sets the clock format, draws the background into a rounded bitmap and pushes the views. The
 * EventBus handler repeats the refresh on the main thread, so the date label can be rewritten
 * without a new render call.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig

import java.util.Calendar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorApplier
import unnamed.DateFormatter
import unnamed.DeviceStatusEvent
import unnamed.StringDecryptor
import unnamed.WidgetConfig
import unnamed.WidgetOptions
import unnamed.WidgetPresenter
import unnamed.WidgetUtils

class ClockSimpleAdapter(
    appWidgetId: Int,
    config: WidgetConfig
) : WidgetPresenter(appWidgetId, config, false) {

    /**
     * Null until render runs. Before that, refreshWidget returns early and the event handler draws
     * nothing.
     */
    private var widgetContext: Context? = null

    override fun render(context: Context, appWidgetManager: AppWidgetManager, options: WidgetOptions, config: WidgetConfig) {
        widgetContext = context
        refreshWidget()
    }
    /**
     * 刷新时钟挂件
     * */
    private fun refreshWidget() {
        val widgetConfig = widgetConfig
        val context = widgetContext ?: return
        // Stored settings win over the defaults. A null parse uses the defaults for this code,
        // which also back any disabled or failed parts.
        val currentWidgetConfig = widgetConfig.parseConfig<ClockCustomConfig>(ClockCustomConfig::class.java)
            ?:ClockCustomConfig.fromCode(widgetConfig.code)
        val defaultWidgetConfig = ClockCustomConfig.fromCode(widgetConfig.code)

        val rv = createRemoteViews(
            context = context,
            layoutId = if (widgetConfig.code == WidgetType.Clock_Simple_42.code){
                R.layout.layout_widget_clock_simple_42_1
            }else if (widgetConfig.code == WidgetType.Clock_Simple_44.code){
                R.layout.layout_widget_clock_simple_44_1
            }else{
                R.layout.layout_widget_clock_simple_22_1
            }
        )

        //设置字体颜色
        val textColor = if (currentWidgetConfig.textColor.disable){
            defaultWidgetConfig.textColor.color
        }else{
            currentWidgetConfig.textColor.color
        }
        rv.setTextColor(R.id.textClock1, textColor)
        rv.setTextColor(R.id.textClock2, textColor)
        rv.setTextColor(R.id.textClock3, textColor)
        rv.setTextColor(R.id.textClock4, textColor)
        // Every layout except Clock_Simple_42 also shows a date in text2, so both its color and
        // its text are set only in that branch.
        if (widgetConfig.code != WidgetType.Clock_Simple_42.code) {
            rv.setTextColor(R.id.text2, textColor)
            // Calendar.MONTH counts from zero, so the +1 turns March from 2 into 3 before
            // formatting; the day of month already counts from one.
            val month = Calendar.getInstance().get(Calendar.MONTH).let {
                DateFormatter.formatNumber(it + 1)
            }
            val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).let {
                DateFormatter.formatNumber(it)
            }
            // The label is the month, then a separator string, then the day, all taken from the
            // current time when the refresh runs.
            rv.setTextViewText(R.id.text2, "$month${StringDecryptor.decrypt("")}$day${""}")
        }

        // The format is picked by is24HourFormat and sent through setCharSequence, which invokes
        // the named setter on textClock3 when the host applies the views.
        val timeFormat = StringDecryptor.decrypt(if (currentWidgetConfig.is24HourFormat) "" else "")
        rv.setCharSequence(R.id.textClock3, StringDecryptor.decrypt(""), timeFormat)
        rv.setCharSequence(R.id.textClock3, StringDecryptor.decrypt(""), timeFormat)

        val layoutParams = WidgetUtils.createLayoutParams(context, widgetConfig)

        // 设置背景颜色
        val backgroundImageView = AppCompatImageView(context)
        backgroundImageView.scaleType = ImageView.ScaleType.FIT_XY
        backgroundImageView.layoutParams = layoutParams
        // The lambda is the fallback path and paints the default background resource for this
        // code.
        BackgroundColorApplier.apply(context , backgroundImageView , currentWidgetConfig.backgroundColor){
            //回退到默认背景
            backgroundImageView.setImageResource(defaultWidgetConfig.backgroundColor.resId)
        }
        rv.setImageViewBitmap(com.nimble.ldbz.R.id.ivBg, WidgetUtils.renderRoundedViewBitmap(
            backgroundImageView,
            layoutParams.width,
            layoutParams.height,
            cornerAlpha = currentWidgetConfig.alpha
        ))

        rv.setOnClickPendingIntent(com.nimble.ldbz.R.id.rootView, createPendingIntent(context = context, widgetId = appWidgetId))
        // Looked up from the Context because the event handler path has no manager argument.
        val manager = AppWidgetManager.getInstance(context)
        manager.updateAppWidget(appWidgetId, rv)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // Redraws only when the change set contains this key, and runs on the main thread as the
        // subscription mode requires.
        if (event.changes.contains(StringDecryptor.decrypt(""))) {
            refreshWidget()
        }
    }

}
