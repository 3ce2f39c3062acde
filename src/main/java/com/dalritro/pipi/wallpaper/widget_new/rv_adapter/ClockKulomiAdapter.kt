/*
 * Renders a Kulomi clock widget in a single render pass. It resolves the stored clock settings
 * against the defaults for the widget code, picks one of two layouts, colors the text and sets the
 * clock format. It then draws the background off-screen into a rounded bitmap and pushes the
 * result through the AppWidgetManager it was given. It keeps no state and subscribes to no events,
 * so the widget changes only when render is called again.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig

import unnamed.BackgroundColorApplier
import unnamed.StringDecryptor
import unnamed.WidgetConfig
import unnamed.WidgetOptions
import unnamed.WidgetPresenter
import unnamed.WidgetUtils

class ClockKulomiAdapter(
    appWidgetId: Int,
    config: WidgetConfig
) : WidgetPresenter(appWidgetId, config, false) {

    override fun render(context: Context, appWidgetManager: AppWidgetManager, options: WidgetOptions, config: WidgetConfig) {
        // Parsed settings take priority. A null parse falls back to the defaults for config.code,
        // which are also kept for disabled or failed parts.
        val currentWidgetConfig = config.parseConfig<ClockCustomConfig>(ClockCustomConfig::class.java)
            ?:ClockCustomConfig.fromCode(config.code)
        val defaultWidgetConfig = ClockCustomConfig.fromCode(config.code)
        val rv = createRemoteViews(
            context = context,
            layoutId = if (config.code == WidgetType.Clock_Kulomi_42.code){
                R.layout.layout_widget_clock_kulomi_42_1
            } else {
                R.layout.layout_widget_clock_kulomi_22_1
            }
        )

        //设置字体颜色
        val textColor = if (currentWidgetConfig.textColor.disable){
            defaultWidgetConfig.textColor.color
        }else{
            currentWidgetConfig.textColor.color
        }
        rv.setTextColor(R.id.textClock1, textColor)
        rv.setTextColor(R.id.text1, textColor)
        rv.setTextColor(R.id.text2, textColor)
        // These three extra views are colored only for Clock_Kulomi_42, so other codes skip them.
        if (config.code == WidgetType.Clock_Kulomi_42.code) {
            rv.setTextColor(R.id.textClock2, textColor)
            rv.setTextColor(R.id.textClock3, textColor)
            rv.setTextColor(R.id.text3, textColor)
        }

        // One of two format strings is chosen by is24HourFormat and handed to setCharSequence,
        // which calls the named setter on textClock1 when the host applies the views.
        val timeFormat = StringDecryptor.decrypt(if (currentWidgetConfig.is24HourFormat) "" else "")
        rv.setCharSequence(R.id.textClock1, StringDecryptor.decrypt(""), timeFormat)
        rv.setCharSequence(R.id.textClock1, StringDecryptor.decrypt(""), timeFormat)

        val layoutParams = WidgetUtils.createLayoutParams(context, config)

        // 设置背景颜色
        val backgroundImageView = AppCompatImageView(context)
        backgroundImageView.scaleType = ImageView.ScaleType.FIT_XY
        backgroundImageView.layoutParams = layoutParams
        // The trailing lambda is the fallback path: it paints the default background resource for
        // this code instead of the configured one.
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
        // Uses the manager passed to render, since this class updates only from render.
        appWidgetManager.updateAppWidget(appWidgetId, rv)
    }

}
