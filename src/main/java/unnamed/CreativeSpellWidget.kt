/*
 * Shows one fixed picture per widget type. render picks a mipmap by widgetConfig.code and sets it
 * on an inflated copy of the layout. It converts that copy to a bitmap and puts it into the same
 * layout's RemoteViews, together with a click intent.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType

/**
 * Description: 创意魔法小组件
 *
 */
class CreativeSpellWidget(appWidgetId: Int, widgetConfig: WidgetConfig) : WidgetPresenter(
    appWidgetId,
    widgetConfig,
    false
) {
    override fun render(context: Context, appWidgetManager: AppWidgetManager, widgetInfo: WidgetOptions, widgetConfig: WidgetConfig) {
        // Any code not listed here falls back to R.mipmap.tiwjnm.
        val bg = when (widgetConfig.code) {
            WidgetType.Creativity_Spell_Rich_22.code -> R.mipmap.tiwjf_
            WidgetType.Creativity_Spell_Taohua_22.code -> R.mipmap.tiwjd4
            WidgetType.Creativity_Spell_Pingan_22.code -> R.mipmap.tiwjs_
            WidgetType.Creativity_Spell_Haoyun_22.code -> R.mipmap.tiwjc9
            WidgetType.Picture_Christmas_Cake_22.code -> R.mipmap.tixrnm
            WidgetType.Picture_Christmas_Atmosphere_22.code -> R.mipmap.tixrqb
            WidgetType.Picture_Christmas_Tree_22.code -> R.mipmap.tixr__
            else -> R.mipmap.tiwjnm

        }
        val preview = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_22, null)
        preview.findViewById<ImageView>(R.id.bg).setImageResource(bg)

        val remoteViews = createRemoteViews(context, R.layout.layout_widget_custom_remote_temple_22)

        // The bitmap comes from WidgetUtils.createRoundedViewBitmap, built from the preview and
        // widgetConfig, and it replaces the bg image in the remote layout.
        remoteViews.setImageViewBitmap(R.id.bg, WidgetUtils.createRoundedViewBitmap(preview, widgetConfig))

        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, appWidgetId))
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
