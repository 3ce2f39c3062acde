/*
 * Shows a home-screen widget that cycles through the photos of the first album in its picture
 * config, moving one photo forward on each timer tick. render resets the photo index, draws once
 * and restarts the timer, and each later tick calls refreshWidget again. refreshWidget inflates an
 * offscreen layout picked by widget code, fills in the photo and border, draws it into a bitmap of
 * the widget's size and pushes that bitmap inside RemoteViews to AppWidgetManager. When the album
 * is empty, a placeholder image picked per widget type is shown instead.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig

/**
 * 轮播效果
 */
class PictureCarouselWidget(
    appWidgetId: Int,
    config: WidgetConfig
) : WidgetPresenter(appWidgetId, config, false) {
    /**
     * Set only by render; until then refreshWidget returns without drawing anything.
     */
    private var context: Context? = null
    /**
     * Each tick redraws the widget, and each redraw also moves to the next photo.
     */
    private val refreshTimer = RefreshTimer(object : RefreshTimer.Listener {
        override fun onTick() {
            refreshWidget()
        }
    })

    private fun refreshWidget() {
        val context: Context = context ?: return
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(
            when (widgetConfig.code) {
                StringDecoder.decode("") -> R.layout.view_widget_picture_carousel_42_1
                StringDecoder.decode("") -> R.layout.view_widget_picture_carousel_44_1
                else -> R.layout.view_widget_picture_carousel_22_1
            }, null
        )
        // A config parsed from the stored widget data wins; without it, a default built for this
        // widget code is used.
        val pictureConfig = widgetConfig.parseConfig(PictureConfig::class.java)
            ?: PictureConfig.createForWidgetType(widgetConfig.code)

        // 设置轮询周期
        refreshTimer.interval = pictureConfig.pollingInterval.interval

        // Only the first album's photos are used; a missing album or a missing photo list becomes
        // an empty list.
        val photos = pictureConfig.photos.photos.firstOrNull()?.photos.orEmpty()
        if (photos.isNotEmpty()) {
            try {
                // Advances with wraparound: after render sets -1, the first draw shows index 0,
                // and with 3 photos index 2 goes back to 0.
                photoIndex = if (photoIndex + 1 >= photos.size) 0 else photoIndex + 1
                val ivImage = view.findViewById<ImageView>(R.id.image)
                WidgetUtils.loadImageInto(photos[photoIndex].fileUrl,ivImage)
            } catch (e: Exception) {
                // A failure while loading is only logged; the border and widget update below still
                // run.
                e.printStackTrace()
            }
        } else {
            // Empty album: show a placeholder for this widget type, or a default one for any code
            // not listed.
            val ivImage = view.findViewById<ImageView>(R.id.image)
            ivImage?.setImageResource(
                when (widgetConfig.code) {
                    WidgetType.Picture_Carousel_Normal_42.code -> R.mipmap.ti1hlh
                    WidgetType.Picture_Carousel_Normal_44.code -> R.mipmap.ti1hr9
                    WidgetType.Picture_Loving_Couple_22.code,
                    WidgetType.Picture_Loving_Couple_44.code -> {
                        R.mipmap.tixr44
                    }
                    WidgetType.Picture_Polaroid_44.code -> {
                        R.mipmap.tizsis
                    }
                    WidgetType.Picture_Film_44.code -> {
                        R.mipmap.tixr69
                    }
                    WidgetType.Picture_Simple_Tv_44.code -> R.mipmap.tizsr9
                    WidgetType.Picture_National_Day_44.code -> R.mipmap.tizsky
                    WidgetType.Picture_MidAutumn_Day_44.code -> R.mipmap.tizs7i
                    WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code,
                    WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code -> R.mipmap.tixrf_
                    WidgetType.Picture_Christmas_Tassel_22.code,
                    WidgetType.Picture_Christmas_Tassel_44.code -> R.mipmap.tixrh_
                    WidgetType.Picture_Christmas_Cute_22.code,
                    WidgetType.Picture_Christmas_Cute_44.code -> R.mipmap.tixruo
                    WidgetType.Picture_Christmas_Boy_22.code,
                    WidgetType.Picture_Christmas_Boy_44.code -> R.mipmap.tixrr9
                    WidgetType.Picture_Christmas_Photos_Frame_22.code,
                    WidgetType.Picture_Christmas_Photos_Frame_44.code -> R.mipmap.tixr0h
                    else -> {
                        R.mipmap.ti1hvu
                    }
                }
            )
        }
        val ivBorder = view.findViewById<ImageView>(R.id.ivBorder)

        WidgetResourceHelper.setBorderImage(
            ivBorder,
            widgetConfig,
            pictureConfig.border.borderBean.borderName
        )
        // The host layout size follows the same code choice as the inflated view, with 22 as the
        // fallback.
        val contrastView = createRemoteViews(
            context, when (widgetConfig.code) {
                StringDecoder.decode("") -> R.layout.layout_widget_custom_remote_temple_42
                StringDecoder.decode("") -> R.layout.layout_widget_custom_remote_temple_44
                else -> R.layout.layout_widget_custom_remote_temple_22
            })
        // The size from getWidgetSizeFor is passed as two values, used to render the offscreen
        // view into a bitmap.
        val info = WidgetUtils.getWidgetSizeFor(context,widgetConfig)
        val bitmap = WidgetUtils.renderRoundedViewBitmap(view, info[0], info[1])
        contrastView.setImageViewBitmap(R.id.bg, bitmap)
        // Tapping anywhere on the widget fires the pending intent built for this widget id.
        contrastView.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context,appWidgetId))
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, contrastView)
    }

    /**
     * Index of the photo on screen; -1 means none has been shown yet, so the next refresh picks 0.
     */
    private var photoIndex = -1

    override fun render(
        context: Context,
        appWidgetManager: AppWidgetManager,
        options: WidgetOptions,
        config: WidgetConfig
    ) {
        // Stopping first keeps a running timer from ticking during the reset; it restarts only
        // after the first draw.
        refreshTimer.stop()
        this.context = context
        photoIndex = -1
        refreshWidget()
        refreshTimer.start()
    }
}
