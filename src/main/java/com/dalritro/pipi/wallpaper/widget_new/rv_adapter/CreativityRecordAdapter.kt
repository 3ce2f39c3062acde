/*
 * Draws a record-style widget by inflating a preview layout, styling its background from the
 * stored config, and flattening it into a rounded bitmap. That bitmap and three fixed record
 * images go into a RemoteViews. The RemoteViews is then nested inside an animation container and
 * pushed to the AppWidgetManager. When the stored config parses to null, defaults derived from the
 * widget code are used instead.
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

class CreativityRecordAdapter(widgetId: Int, y: WidgetConfig) : WidgetPresenter(widgetId, y, false) {
    override fun render(context: Context, manager: AppWidgetManager, x: WidgetOptions, y: WidgetConfig) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_record_22_1, null)
        val baseImage: ImageView? = view.findViewById<ImageView?>(R.id.ivFanBase)
        if (baseImage != null) {
            baseImage.setImageResource(R.mipmap.img_widget_creativity_record1_22_4)
        }
        // The stored config may come from parsing, while the next line always holds the
        // code-derived defaults; those defaults are used only to pick the fallback background
        // image.
        val config = y.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.fromCode(y.code)
        val bgResListConfig = CreativityConfig.fromCode(y.code)
        val bgImageView = view.findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg)
        // The lambda sets the background from the code-derived defaults rather than from the
        // stored config.
        BackgroundColorApplier.apply(context, bgImageView, config.backgroundColor) {
            bgImageView.setImageResource(bgResListConfig.backgroundColor.resId)
        }
        BackgroundAlphaSetter.setAlpha(bgImageView, config.alpha)
        val size = WidgetUtils.getWidgetSizeFor(context, y)
        // The first two entries of the size array are passed as the bitmap dimensions.
        val renderPreviewBitmap = WidgetUtils.renderRoundedViewBitmap(view, size[0], size[1])
        val rvs = createRemoteViews(context, R.layout.layout_widget_creativity_record_22_1)
        rvs.setImageViewBitmap(com.nimble.ldbz.R.id.bg, renderPreviewBitmap)
        rvs.setImageViewResource(R.id.ivRecordBase, R.mipmap.img_widget_creativity_record1_22_2)
        rvs.setImageViewResource(R.id.ivRecord, R.mipmap.img_widget_creativity_record1_22_3)
        rvs.setImageViewResource(R.id.ivRecordLayer, R.mipmap.img_widget_creativity_record1_22_4)
        rvs.setOnClickPendingIntent(com.nimble.ldbz.R.id.rootView, createPendingIntent(context, appWidgetId))
        val containerRv = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        // Clearing the container first keeps repeated renders from stacking extra copies of the
        // record view inside it.
        containerRv.removeAllViews(R.id.flAnimationContainer)
        containerRv.addView(R.id.flAnimationContainer, rvs)
        manager.updateAppWidget(appWidgetId, containerRv)
    }
}
