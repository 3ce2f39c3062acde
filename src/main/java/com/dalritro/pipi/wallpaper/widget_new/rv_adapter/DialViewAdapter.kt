/*
 * Renders clock-dial home-screen widgets. For each widget code it inflates an ordinary View layout
 * and lets DialViewLogic fill in the time, colours, background and temperature. It then captures
 * that view as a bitmap and pushes it to the launcher through RemoteViews and AppWidgetManager.
 * render stores the Context and picks the draw routine, and the same routines run again on
 * device-status events and weather results. For the vintage and broken-screen codes, render also
 * submits a weather request keyed by widget id whose callback redraws, and onStop removes it.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DialViewLogic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BackgroundColorApplier
import unnamed.DeviceStatusEvent
import unnamed.StringDecoder
import unnamed.WidgetConfig
import unnamed.WidgetOptions
import unnamed.WidgetPresenter
import unnamed.WidgetUtils

/**
 * Presenter for one widget id; widgetConfig.code selects which dial is drawn, and any code not
 * matched below draws nothing.
 */
class DialViewAdapter(widgetId: Int, cfg: WidgetConfig) : WidgetPresenter(widgetId, cfg) {
    /**
     * 表盘logic
     */
    private val logic: DialViewLogic = DialViewLogic()

    /**
     * Set only by render; every draw routine is wrapped in context?.let, so events or weather
     * results that arrive before the first render draw nothing.
     */
    private var context: Context? = null

    /**
     * Simple clock dial: applies content, text colour, background and alpha to the inflated view
     * before it is captured, because the bitmap records only the view's state at that moment.
     */
    private fun drawSimpleClockDial() {
        context?.let { context ->
            val dialView = LayoutInflater.from(context).inflate(R.layout.view_widget_dial_simple_22_1, null)
            var cfg: ClockCustomConfig? = this.widgetConfig.parseConfig(ClockCustomConfig::class.java)
            // A missing or unparsable custom config falls back to defaults derived from the widget
            // code, so the logic calls below always receive a non-null config.
            if (cfg == null) {
                cfg = ClockCustomConfig.fromCode(widgetConfig.code)
            }
            //更新字体颜色
            logic.updateDialContent(dialView, context, widgetConfig)
            logic.updateTextColor(dialView, context, widgetConfig, cfg)
            //更新背景
            logic.updateBackground(dialView, context, widgetConfig, cfg)
            logic.updateBackgroundAlpha(dialView, context, widgetConfig, cfg)

            val remoteViews = createRemoteViews(context, R.layout.layout_widget_dial_simple_22_1)
            // The dial reaches the widget only as this rounded bitmap, so any change to its
            // content needs a fresh draw.
            remoteViews.setImageViewBitmap(com.nimble.ldbz.R.id.ivBg, WidgetUtils.createRoundedViewBitmap(dialView, widgetConfig))
            // Tapping the root view fires the pending intent that the base class builds for this
            // widget id.
            remoteViews.setOnClickPendingIntent(com.nimble.ldbz.R.id.rootView, createPendingIntent(context, appWidgetId))

            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Unlike the other dials, this one is set directly without the animation container
            // wrapper.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }

    }

    /**
     * Broken-screen dial: the dial and its background are rendered as two separate bitmaps layered
     * in one layout.
     */
    private fun drawBrokenScreenDial() {
        context?.let { context ->
            val dialView = LayoutInflater.from(context).inflate(R.layout.view_widget_xpanel_broken_screen_clock_22_1, null)
            var cfg: ClockWeatherConfig? = this.widgetConfig.parseConfig(ClockWeatherConfig::class.java)
            if (cfg == null) {
                // A missing weather config falls back to a default ClockWeatherConfig.
                cfg = ClockWeatherConfig()
            }
            //更新字体颜色
            logic.updateDialContent(dialView, context, widgetConfig)
            // Uses whatever result the manager currently holds for this widget id. On the first
            // render this runs before submitRequest, so the temperature is filled in later by the
            // weather callback's redraw.
            logic.updateTemperature(dialView, context, widgetConfig, cfg, WeatherQueryManager.getInstance().getWeatherResult(appWidgetId))

            val remoteViews = createRemoteViews(context, R.layout.layout_widget_xpanel_broken_screen_clock_22_1)
            // The sized bitmap is not rounded; rounding and alpha apply only to the background
            // layer below.
            remoteViews.setImageViewBitmap(com.nimble.ldbz.R.id.bg, WidgetUtils.createSizedViewBitmap(dialView, widgetConfig))

            //背景
            val layout2 = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_22, null)
            // The background comes from a separate template layout's ImageView, tinted with the
            // configured colour; the applier's completion callback is left empty.
            val bg = layout2.findViewById<View>(com.nimble.ldbz.R.id.bg) as ImageView
            BackgroundColorApplier.apply(context, bg, cfg.backgroundColor) {
            }
            val targetAlpha = cfg.alpha

            // cfg.alpha is passed as cornerAlpha, so it affects only this background bitmap and
            // not the dial bitmap set on bg.
            remoteViews.setImageViewBitmap(com.nimble.ldbz.R.id.ivBg, WidgetUtils.createRoundedViewBitmap(bg, widgetConfig, cornerAlpha = targetAlpha))
            remoteViews.setOnClickPendingIntent(com.nimble.ldbz.R.id.rootView, createPendingIntent(context, appWidgetId))

            // Wraps the dial in the animation container. removeAllViews is recorded before
            // addView, so the container holds only this dial once the actions are applied.
            val remoteViewsReal = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
            remoteViewsReal.removeAllViews(R.id.flAnimationContainer)
            remoteViewsReal.addView(R.id.flAnimationContainer, remoteViews)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViewsReal)

        }
    }

    /**
     * Taikongren dial: parses no config, and only the dial content is updated before capture.
     */
    private fun drawTaikongrenDial() {
        context?.let { context ->
            val dialView = LayoutInflater.from(context).inflate(R.layout.view_widget_dial_taikongren_22_1, null)
            //更新字体颜色
            logic.updateDialContent(dialView, context, widgetConfig)

            val remoteViews = createRemoteViews(context, R.layout.layout_widget_dial_taikongren_22_1)
            remoteViews.setImageViewBitmap(com.nimble.ldbz.R.id.ivBg, WidgetUtils.createSizedViewBitmap(dialView, widgetConfig))
            remoteViews.setOnClickPendingIntent(com.nimble.ldbz.R.id.rootView, createPendingIntent(context, appWidgetId))

            val remoteViewsReal = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
            remoteViewsReal.removeAllViews(R.id.flAnimationContainer)
            remoteViewsReal.addView(R.id.flAnimationContainer, remoteViews)


            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViewsReal)
        }

    }

    /**
     * Vintage dial: uses the 44 layouts, applies background, alpha and temperature, and puts the
     * rounded bitmap into bg rather than ivBg.
     */
    private fun drawVintageDial() {
        context?.let { context ->
            val dialView = LayoutInflater.from(context).inflate(R.layout.view_widget_xpanel_vintage_clock_44_1, null)
            //更新背景
            var cfg: ClockWeatherConfig? = this.widgetConfig.parseConfig(ClockWeatherConfig::class.java)
            if (cfg == null) {
                cfg = ClockWeatherConfig()
            }
            //更新字体颜色
            logic.updateDialContent(dialView, context, widgetConfig)
            logic.updateBackground(dialView, context, widgetConfig, cfg)
            logic.updateBackgroundAlpha(dialView, context, widgetConfig, cfg)
            logic.updateTemperature(dialView, context, widgetConfig, cfg, WeatherQueryManager.getInstance().getWeatherResult(appWidgetId))

            val remoteViews = createRemoteViews(context, R.layout.layout_widget_xpanel_vintage_clock_44_1)
            remoteViews.setImageViewBitmap(com.nimble.ldbz.R.id.bg, WidgetUtils.createRoundedViewBitmap(dialView, widgetConfig))
            remoteViews.setOnClickPendingIntent(com.nimble.ldbz.R.id.rootView, createPendingIntent(context, appWidgetId))

            val remoteViewsReal = createRemoteViews(context, R.layout.layout_widget_anim_container_44)
            remoteViewsReal.removeAllViews(R.id.flAnimationContainer)
            remoteViewsReal.addView(R.id.flAnimationContainer, remoteViews)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViewsReal)
        }

    }

    /**
     * Macaron dial: content only, with a sized (unrounded) bitmap, wrapped in the 22 animation
     * container.
     */
    private fun drawMacaronDial() {
        this.context?.let { context ->
            val dialView = LayoutInflater.from(context).inflate(R.layout.view_widget_dial_macaron_22_1, null)
            //更新字体颜色
            logic.updateDialContent(dialView, context, widgetConfig)

            val remoteViews = createRemoteViews(context, R.layout.layout_widget_dial_macaron_22_1)
            remoteViews.setImageViewBitmap(com.nimble.ldbz.R.id.ivBg, WidgetUtils.createSizedViewBitmap(dialView, widgetConfig))
            remoteViews.setOnClickPendingIntent(com.nimble.ldbz.R.id.rootView, createPendingIntent(context, appWidgetId))

            val remoteViewsReal = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
            remoteViewsReal.removeAllViews(R.id.flAnimationContainer)
            remoteViewsReal.addView(R.id.flAnimationContainer, remoteViews)

            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViewsReal)
        }
    }

    /**
     * Delivered on the main thread by EventBus. Each dial redraws only when event.changes contains
     * a key it depends on, which avoids needless bitmap rebuilds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        when (widgetConfig.code) {
            WidgetType.XPanel_Dial_Macaron.code -> {
                if (event.changes.contains(StringDecoder.decode(""))) {
                    drawMacaronDial()
                }
            }
            WidgetType.XPanel_Dial_Taikongren.code -> {
                if (event.changes.contains(StringDecoder.decode(""))) {
                    drawTaikongrenDial()
                }
            }
            WidgetType.XPanel_Dial_Vintage.code -> {
                // The vintage dial redraws if any one of its three keys changed.
                if (event.changes.any { it in listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")) }) {
                    drawVintageDial()
                }
            }
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                // The broken-screen dial redraws on every device-status event, whatever changed.
                drawBrokenScreenDial()
            }
            else -> {
            }
        }
    }

    /**
     * For the two weather dials, removes the request for this widget id so the manager stops
     * holding it for a stopped widget.
     */
    override fun onStop() {
        super.onStop()
        if (widgetConfig.code == WidgetType.XPanel_Dial_Vintage.code
                || widgetConfig.code == WidgetType.XPanel_Dial_Broken_Screen.code) {
            //释放request
            WeatherQueryManager.getInstance().removeRequest(appWidgetId)
        }
    }

    /**
     * Receives weather results from WeatherQueryManager for requests submitted in render.
     */
    private val weatherListener: WeatherQueryManager.WeatherCallback = object : WeatherQueryManager.WeatherCallback {
        override fun onWeatherResult(widgetId: Int, result: WeatherFetcher.WeatherResult) {
            // Results for other widget ids are ignored, so only this widget's own request triggers
            // a redraw.
            if (this@DialViewAdapter.appWidgetId != widgetId) {
                return
            }
            // Reads the code from the config passed to the constructor, not from widgetConfig, and
            // redraws only the two weather dials.
            val widgetCode = cfg.code
            if (widgetCode == WidgetType.XPanel_Dial_Vintage.code) {
                drawVintageDial()
            } else if (widgetCode == WidgetType.XPanel_Dial_Broken_Screen.code) {
                drawBrokenScreenDial()
            }
        }
    }

    override fun render(context: Context, appWidgetManager: AppWidgetManager, widgetOptions: WidgetOptions, widgetSettings: WidgetConfig) {
        // Must be stored before dispatching, because every draw routine reads this field.
        this.context = context
        when (this.widgetConfig.code) {
            WidgetType.XPanel_Dial_Macaron.code -> {
                drawMacaronDial()
            }
            WidgetType.XPanel_Dial_Taikongren.code -> {
                drawTaikongrenDial()
            }
            WidgetType.Clock_Dial_Simple.code -> {
                drawSimpleClockDial()
            }
            WidgetType.XPanel_Dial_Vintage.code -> {
                drawVintageDial()
            }
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                drawBrokenScreenDial()
            }
            else -> {
            }
        }
        // The weather request is submitted after the first draw, so that draw uses any cached
        // result and the callback redraws once fresh data arrives.
        if (widgetConfig.code == WidgetType.XPanel_Dial_Vintage.code
                || widgetConfig.code == WidgetType.XPanel_Dial_Broken_Screen.code) {
            var cfg: ClockWeatherConfig? = this.widgetConfig.parseConfig(ClockWeatherConfig::class.java)
            if (cfg == null) {
                cfg = ClockWeatherConfig()
            }
            // Location and daily count come from the config's customArea; weatherListener is
            // passed so a result can trigger a redraw.
            WeatherQueryManager.getInstance().submitRequest(appWidgetId, cfg.customArea.locationBean, cfg.customArea.dailyNum, weatherListener)
        }
    }
}
