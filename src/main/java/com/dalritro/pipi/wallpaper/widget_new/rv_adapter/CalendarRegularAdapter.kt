/*
 * Renders a calendar home-screen widget as RemoteViews. render stores the Context and delegates to
 * refreshWidget, which picks a layout by widget code, fills weekday and lunar date text, colors
 * four text views, draws the background off-screen into a rounded bitmap, attaches a click intent
 * and pushes the views to AppWidgetManager. The EventBus handler runs the same refresh again on
 * the main thread, reusing the Context cached by render.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CalendarCustomConfig

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorApplier
import unnamed.DeviceStatusEvent
import unnamed.StringDecryptor
import unnamed.WidgetConfig
import unnamed.WidgetOptions
import unnamed.WidgetPresenter
import unnamed.WidgetUtils

class CalendarRegularAdapter(
    appWidgetId: Int,
    config: WidgetConfig
) : WidgetPresenter(appWidgetId, config, false) {

    /**
     * Set only by render, so it stays null until the first render; refreshWidget then returns
     * without drawing, and an event that arrives earlier does nothing.
     */
    private var widgetContext: Context? = null

    override fun render(context: Context, appWidgetManager: AppWidgetManager, options: WidgetOptions, config: WidgetConfig) {
        widgetContext = context
        refreshWidget()
    }

    /**
     * 刷新日历挂件
     * */
    private fun refreshWidget() {
        val widgetConfig = widgetConfig
        val context = widgetContext ?: return

        // Stored settings take priority. If parsing yields null, the defaults for this widget code
        // are used, and those defaults are also kept separately as the fallback for disabled or
        // failed parts.
        val currentWidgetConfig = widgetConfig.parseConfig<CalendarCustomConfig>(CalendarCustomConfig::class.java)
            ?:CalendarCustomConfig.fromCode(widgetConfig.code)
        val defaultWidgetConfig = CalendarCustomConfig.fromCode(widgetConfig.code)
        val rv = createRemoteViews(
            context = context,
            layoutId = if (widgetConfig.code == WidgetType.Calendar_Regular_1.code){
                R.layout.layout_widget_non_mainstream_red_22
            }else{
                R.layout.layout_widget_cute_clouds_22
            }
        )
        rv.setTextViewText(R.id.textClock2, WidgetUtils.getWeekdayName())
        rv.setTextViewText(R.id.textClock4, MyAppWidgetHelper.getLunarDateText())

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

        val layoutParams = WidgetUtils.createLayoutParams(context, widgetConfig)

        // 设置背景颜色
        val backgroundImageView = AppCompatImageView(context)
        // RemoteViews cannot hold a live View, so the background is built on a detached ImageView
        // sized by layoutParams. FIT_XY stretches its content to those bounds before it is
        // rendered to a bitmap.
        backgroundImageView.scaleType = ImageView.ScaleType.FIT_XY
        backgroundImageView.layoutParams = layoutParams
        BackgroundColorApplier.apply(context , backgroundImageView , currentWidgetConfig.backgroundColor){
            //回退到默认背景
            backgroundImageView.setImageResource(defaultWidgetConfig.backgroundColor.resId)
        }
        // The bitmap is rendered at the layoutParams width and height, with the configured alpha
        // passed as cornerAlpha, and then set on ivBg.
        rv.setImageViewBitmap(com.nimble.ldbz.R.id.ivBg, WidgetUtils.renderRoundedViewBitmap(
            backgroundImageView,
            layoutParams.width,
            layoutParams.height,
            cornerAlpha = currentWidgetConfig.alpha
        ))

        rv.setOnClickPendingIntent(com.nimble.ldbz.R.id.rootView, createPendingIntent(context = context, widgetId = appWidgetId))
        // The manager is fetched here rather than passed in, because the event handler calls this
        // method without an AppWidgetManager.
        val manager = AppWidgetManager.getInstance(context)
        manager.updateAppWidget(appWidgetId, rv)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // Only a change whose set contains this key triggers a redraw; other device status changes
        // are ignored.
        if (event.changes.contains(StringDecryptor.decrypt(""))) {
            refreshWidget()
        }
    }

}
