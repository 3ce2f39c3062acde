/*
 * Renders the flying-spaceman creativity widget. It inflates the same off-screen 2x2 template as
 * the ferris-wheel widget and styles its background view from the parsed or default config. It
 * draws the template into a rounded bitmap and sets that bitmap as the background of the spaceman
 * RemoteViews layout. A click intent is attached, then the views are sent to AppWidgetManager.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.WidgetConfig
import unnamed.WidgetOptions
import unnamed.WidgetPresenter
import unnamed.WidgetUtils

class CreativityFlyingSpacemanAdapter(appWidgetId: Int, widgetConfig: WidgetConfig) :
    WidgetPresenter(appWidgetId, widgetConfig,false) {

    override fun render(
        context: Context,
        appWidgetManager: AppWidgetManager,
        newOptions: WidgetOptions,
        widgetConfig: WidgetConfig
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_22, null)
        // When no custom config parses, the code's default config is used instead.
        val config = widgetConfig.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.fromCode(widgetConfig.code)
        val defaultConfig = CreativityConfig.fromCode(widgetConfig.code)
        // The template must contain this id, since it is dereferenced without a null check.
        val ivBg = view.findViewById<ImageView>(com.nimble.ldbz.R.id.bg)
        // The trailing lambda loads the default background resource into ivBg.
        BackgroundColorApplier.apply(context, ivBg, config.backgroundColor) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
        // Alpha is set after the color step, on the same view.
        BackgroundAlphaSetter.setAlpha(ivBg, config.alpha)
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_creativity_flying_spaceman_22_1)
        // The styled template reaches the widget only as this bitmap; the live view is not sent.
        remoteViews.setImageViewBitmap(com.nimble.ldbz.R.id.bg, WidgetUtils.createRoundedViewBitmap(view, widgetConfig))
        // A tap anywhere on rootView fires the presenter's intent for this widget id.
        remoteViews.setOnClickPendingIntent(com.nimble.ldbz.R.id.rootView, createPendingIntent(context, appWidgetId))
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
