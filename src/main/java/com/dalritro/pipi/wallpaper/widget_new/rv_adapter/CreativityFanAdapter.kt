/*
 * Renders the fan creativity widget in three variants, chosen by widget code. A detached view is
 * inflated, given the variant's base image and a styled background, and then drawn into a bitmap.
 * That bitmap and two variant images go into a fan RemoteViews layout. The fan layout is nested
 * inside an animation container layout, and only the container is sent to AppWidgetManager.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.WidgetConfig
import unnamed.WidgetOptions
import unnamed.WidgetPresenter
import unnamed.WidgetUtils

class CreativityFanAdapter(appWidgetId: Int, widgetConfig: WidgetConfig) :
    WidgetPresenter(appWidgetId, widgetConfig,false) {

    override fun render(
        context: Context,
        appWidgetManager: AppWidgetManager,
        newOptions: WidgetOptions,
        widgetConfig: WidgetConfig
    ) {
        // Inflated with a null parent because it only exists to be drawn into a bitmap.
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_fan_22_1, null)
        // Creativity_Fan3_22 and Creativity_Fan2_22 get their own base image; any other code gets
        // the fan1 image.
        view.findViewById<ImageView>(R.id.ivFanBase)?.setImageResource(when (widgetConfig.code) {
            WidgetType.Creativity_Fan3_22.code -> R.mipmap.img_widget_creativity_fan3_22_4
            WidgetType.Creativity_Fan2_22.code -> R.mipmap.img_widget_creativity_fan2_22_4
            else -> R.mipmap.img_widget_creativity_fan1_22_4
        })
        // The parsed config wins; when parsing yields null, the code's defaults stand in.
        val config = widgetConfig.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.fromCode(widgetConfig.code)
        val defaultConfig = CreativityConfig.fromCode(widgetConfig.code)
        // Used without a null check, so the inflated layout must contain this id.
        val ivBg = view.findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg)
        // The trailing lambda puts the default config's background resource into ivBg.
        BackgroundColorApplier.apply(context,ivBg, config.backgroundColor) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
        // The alpha step runs after the color step, on the same view.
        BackgroundAlphaSetter.setAlpha(ivBg, config.alpha)
        // Index 0 is passed as the width and index 1 as the height of the rendered bitmap.
        val sizes = WidgetUtils.getWidgetSizeFor(context,widgetConfig)
        val toBitmap = WidgetUtils.renderRoundedViewBitmap(view, sizes[0], sizes[1])
        // Only Fan3 uses the _22_2 layout; Fan2 and every other code share _22_1.
        val remoteViews = createRemoteViews(context, if (widgetConfig.code == WidgetType.Creativity_Fan3_22.code)
            R.layout.layout_widget_creativity_fan_22_2 else R.layout.layout_widget_creativity_fan_22_1)
        remoteViews.setImageViewBitmap(com.nimble.ldbz.R.id.bg, toBitmap)
        // Each branch sets ivFan and ivFanLayer to the variant's _3 and _2 images, and the final
        // else matches the fan1 fallback used for ivFanBase.
        if (widgetConfig.code == WidgetType.Creativity_Fan3_22.code) {
            remoteViews.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan3_22_3)
            remoteViews.setImageViewResource(R.id.ivFanLayer, R.mipmap.img_widget_creativity_fan3_22_2)
        } else if (widgetConfig.code == WidgetType.Creativity_Fan2_22.code) {
            remoteViews.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan2_22_3)
            remoteViews.setImageViewResource(R.id.ivFanLayer, R.mipmap.img_widget_creativity_fan2_22_2)
        } else {
            remoteViews.setImageViewResource(R.id.ivFan, R.mipmap.img_widget_creativity_fan1_22_3)
            remoteViews.setImageViewResource(R.id.ivFanLayer, R.mipmap.img_widget_creativity_fan1_22_2)
        }
        // removeAllViews clears any children the container layout already declares, so the nested
        // fan layout is its only child.
        val wrapLayout = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        wrapLayout.removeAllViews(R.id.flAnimationContainer)
        wrapLayout.addView(R.id.flAnimationContainer,remoteViews)
        // The click target is rootView inside the nested fan layout, not in the container.
        remoteViews.setOnClickPendingIntent(com.nimble.ldbz.R.id.rootView, createPendingIntent(context, appWidgetId))
        // Only wrapLayout is pushed; the fan remoteViews reaches the widget nested inside it.
        appWidgetManager.updateAppWidget(appWidgetId, wrapLayout)
    }
}
