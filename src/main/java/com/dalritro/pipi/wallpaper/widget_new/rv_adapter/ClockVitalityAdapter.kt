/*
 * Renders the clock-vitality home-screen widget into RemoteViews and pushes it through
 * AppWidgetManager. render reads the stored custom config, or the defaults for the widget code
 * when none parses. It then picks a layout by code and sets the text colors, the weekday image and
 * the clock format. Finally it draws an off-screen background view into a bitmap, attaches a click
 * intent and calls updateAppWidget.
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
import unnamed.BackgroundColorApplier
import unnamed.StringDecryptor
import unnamed.WidgetConfig
import unnamed.WidgetOptions
import unnamed.WidgetPresenter
import unnamed.WidgetUtils

class ClockVitalityAdapter(appWidgetId: Int, widgetConfig: WidgetConfig) :
    WidgetPresenter(appWidgetId, widgetConfig,false) {

    override fun render(
        context: Context,
        appWidgetManager: AppWidgetManager,
        newOptions: WidgetOptions,
        widgetConfig: WidgetConfig
    ) {
        // The parsed config wins; when parsing returns null the code's defaults are used, so
        // config is never null below.
        val config = widgetConfig.parseConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.fromCode(widgetConfig.code)
        // Built separately from config so that disabled fields can fall back to default values
        // even when a custom config exists.
        val defaultConfig = ClockCustomConfig.fromCode(widgetConfig.code)
        // Only Clock_Vitality_42 gets the _42 layout; every other code, Clock_Vitality_22
        // included, gets the _22 layout.
        val remoteViews = createRemoteViews(context, if (widgetConfig.code == WidgetType.Clock_Vitality_42.code)
            R.layout.layout_widget_clock_vitality_42_1 else  R.layout.layout_widget_clock_vitality_22_1)
        //设置文字颜色
        val textColor = if (config.textColor.disable) defaultConfig.textColor else config.textColor
        // A disabled custom text color falls back to the default config's color, and the same
        // color goes to the clock text views.
        remoteViews.setTextColor(R.id.textClock1, textColor.color)
        remoteViews.setTextColor(R.id.textClock2, textColor.color)
        remoteViews.setTextColor(R.id.textClock3, textColor.color)
        if (widgetConfig.code == WidgetType.Clock_Vitality_22.code) remoteViews.setTextColor(R.id.textClock3, textColor.color)
        //星期文字
        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // The resource name ends in the Calendar weekday number, from SUNDAY=1 to SATURDAY=7, so
        // there is one resource per day, found by name at runtime.
        val dayOfWeekResId = context.resources.getIdentifier(StringDecryptor.decrypt("") + dayOfWeek, StringDecryptor.decrypt(""), context.packageName)
        // getIdentifier returns 0 when no such resource exists; the layout's weekday image is then
        // left unchanged.
        if (dayOfWeekResId != 0) remoteViews.setImageViewResource(R.id.ivWeekDay, dayOfWeekResId)
        // The format depends on both the widget code and the 24-hour flag, giving four branches.
        val format =
            if (this.widgetConfig.code == WidgetType.Clock_Vitality_22.code)
                if (config.is24HourFormat) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
            else if (config.is24HourFormat) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
        // setCharSequence calls a setter on textClock2 by name at runtime, passing the chosen
        // format.
        remoteViews.setCharSequence(R.id.textClock2,StringDecryptor.decrypt(""), format)
        remoteViews.setCharSequence(R.id.textClock2,StringDecryptor.decrypt(""), format)
        // Its width and height also set the size of the background bitmap rendered below.
        val layoutParams = WidgetUtils.createLayoutParams(context, widgetConfig)
        //设置背景
        val imageView = AppCompatImageView(context).apply {
            // The view is never attached to a window, and CENTER_CROP makes the image cover the
            // whole bitmap.
            scaleType = ImageView.ScaleType.CENTER_CROP
            this.layoutParams = layoutParams
        }
        // The trailing lambda loads the default config's background resource into the same view.
        BackgroundColorApplier.apply(context,imageView, config.backgroundColor) {
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }
        // RemoteViews cannot carry a custom view, so the view is drawn to a bitmap of the
        // layoutParams size, with config.alpha passed as cornerAlpha.
        remoteViews.setImageViewBitmap(com.nimble.ldbz.R.id.ivBg, WidgetUtils.renderRoundedViewBitmap(imageView , layoutParams.width, layoutParams.height, cornerAlpha = config.alpha))

        // A tap on the root view fires the presenter's pending intent for this widget id.
        remoteViews.setOnClickPendingIntent(com.nimble.ldbz.R.id.rootView, createPendingIntent(context, appWidgetId))
        // updateAppWidget sends the whole view, so every setting must be in remoteViews before
        // this call.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
