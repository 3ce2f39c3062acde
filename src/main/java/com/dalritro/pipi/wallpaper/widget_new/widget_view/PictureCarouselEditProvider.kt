/*
 * Builds and edits a picture widget from a PictureConfig that is read once from the host, or
 * created for the host's widget type when none is parsed. Its photo groups, polling interval and
 * border are handed out as edit configs. On initialize, the border is applied and the first photo
 * of group 0 is loaded with Glide, or a placeholder for the widget type is shown; updateSize swaps
 * in another photo of that group. The layout and supported sizes depend on the host category. On
 * save, tracking values are built from the same config, and getWidgetCode serializes it to JSON.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BaseWidgetPresenter
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.StringDecryptor
import unnamed.WidgetConfig
import unnamed.WidgetResourceHelper

class PictureCarouselEditProvider(config: WidgetConfig) : BaseWidgetPresenter(config) {

    // Saved config of this widget, or the default one for its type
    private val configLazy = lazy {
        // The lazy value is parsed on first access and then kept, so getEditConfigs,
        // getWidgetCode, onSave and the view methods all read one shared instance.
        host.parseConfig(clazz = PictureConfig::class.java) ?: PictureConfig.createForWidgetType(host.code)
    }
    private val config get() = configLazy.value
    /**
     * Only group 0 has a view here; any other in-range index passes the guard and draws nothing.
     * An index out of range, such as 1 when photos holds one group, returns at once.
     */
    override fun setAlpha2(index: Int) {
        if (index < 0 || index >= config.photos.photos.size) return
        when (index) {
            0 -> {
                // Returns quietly when the inflated layout has no R.id.image view.
                val imageView = requireRootView().findViewById<ImageView>(R.id.image) ?: return
                if (config.photos.photos[index].photos.isEmpty()) {
                    // Placeholder image per widget type while no photo is chosen
                    val defaultRes = when(host.code) {
                        WidgetType.Picture_Carousel_Normal_42.code -> R.mipmap.img_picture_carousel_normal_default_42
                        WidgetType.Picture_Carousel_Normal_44.code -> R.mipmap.img_picture_carousel_normal_default_44
                        WidgetType.Picture_Loving_Couple_22.code -> R.mipmap.img_widget_picture_loving_couple_default_44
                        WidgetType.Picture_Loving_Couple_44.code -> R.mipmap.img_widget_picture_loving_couple_default_44
                        WidgetType.Picture_Polaroid_44.code -> R.mipmap.img_widget_picture_polaroid_default_44
                        WidgetType.Picture_Film_44.code -> R.mipmap.img_widget_picture_film_default_44
                        WidgetType.Picture_Simple_Tv_44.code -> R.mipmap.img_widget_picture_simple_tv_default_44
                        WidgetType.Picture_National_Day_44.code -> R.mipmap.img_widget_picture_national_default_44
                        WidgetType.Picture_MidAutumn_Day_44.code -> R.mipmap.img_widget_picture_mid_autumn_default_44
                        WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code -> R.mipmap.img_widget_picture_christmas_cartoon_old_man_default
                        WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code -> R.mipmap.img_widget_picture_christmas_cartoon_old_man_default
                        WidgetType.Picture_Christmas_Tassel_22.code -> R.mipmap.img_widget_picture_christmas_tassel_default
                        WidgetType.Picture_Christmas_Tassel_44.code -> R.mipmap.img_widget_picture_christmas_tassel_default
                        WidgetType.Picture_Christmas_Cute_22.code -> R.mipmap.img_widget_picture_christmas_cute_default
                        WidgetType.Picture_Christmas_Cute_44.code -> R.mipmap.img_widget_picture_christmas_cute_default
                        WidgetType.Picture_Christmas_Boy_22.code -> R.mipmap.img_widget_picture_christmas_boy_default
                        WidgetType.Picture_Christmas_Boy_44.code -> R.mipmap.img_widget_picture_christmas_boy_default
                        WidgetType.Picture_Christmas_Photos_Frame_22.code -> R.mipmap.img_widget_picture_christmas_photos_frame_default
                        WidgetType.Picture_Christmas_Photos_Frame_44.code -> R.mipmap.img_widget_picture_christmas_photos_frame_default
                        else -> R.mipmap.img_picture_carousel_normal_default_22
                    }
                    imageView.setImageResource(defaultRes)
                    return
                }
                // Only the group's first photo is shown here; updateSize is the path that shows
                // any other photo of the group.
                Glide.with(requireRootView().context)
                    .load(config.photos.photos[index].photos[0].fileUrl)
                    .into(imageView)
            }
        }
    }

    /**
     * The JSON comes from the shared lazy config, so it holds whatever state the edit config
     * objects have when this is called.
     */
    override fun getWidgetCode(): String = GsonUtils.toJson(config)

    override fun getEditConfigs(): List<EditConfig> {
        // The list always has three entries in this order: photo groups, polling interval, border.
        return listOf(config.photos, config.pollingInterval, config.border)
    }

    /**
     * Both indexes are bounds-checked before any view work. For example, index 0 with photoIndex 3
     * in a group of three photos returns without loading anything. Like setAlpha2, only group 0 is
     * drawn.
     */
    override fun updateSize(index: Int, photoIndex: Int) {
        if (index < 0 || index >= config.photos.photos.size) {
            return
        } else if (photoIndex < 0 || photoIndex >= config.photos.photos[index].photos.size) {
            return
        }
        when (index) {
            0 -> {
                val imageView = requireRootView().findViewById<ImageView>(R.id.image)
                Glide.with(requireRootView().context)
                    .load(config.photos.photos[index].photos[photoIndex].fileUrl)
                    .into(imageView)
            }
        }
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose)  {
    }

    override fun onInitialize(context: Context) {
        // The border is set first, then group 0's photo or placeholder, so the first display shows
        // both.
        clearCache()
        setAlpha2(0)
    }

    override fun getResIdForCode(code: String): Int {
        // Any category that matches neither branch falls back to the 22 layout.
        return  when {
            host.category == StringDecryptor.decrypt("") -> R.layout.view_widget_picture_carousel_42_1
            host.category == StringDecryptor.decrypt("") -> R.layout.view_widget_picture_carousel_44_1
            else -> R.layout.view_widget_picture_carousel_22_1
        }
    }

    override fun getSupportedSizes(): List<Size> {
        val hostSizeCode = host.category
        // One category gets a single 16:9 size; every other category gets 1:1.
        return when (hostSizeCode) {
            StringDecryptor.decrypt("") -> listOf(Size(16, 9))
            else -> listOf(Size(1, 1))
        }
    }

    override fun onSave() {
        super.onSave()
        // One value per group is joined with a single separator. For example, groups with maxNum 3
        // and 1 give "3", the separator, then "1"; the next line joins the current photo counts
        // the same way.
        val maxCanSelectPictureSize: String = config.photos.photos.joinToString(StringDecryptor.decrypt(""), transform = { it.maxNum.toString() })
        val selectPictureSize = config.photos.photos.joinToString(StringDecryptor.decrypt(""), transform = { it.photos.size.toString() })
        val interval = config.pollingInterval.interval
        // The name recorded for the currently chosen border is sent with the event.
        val recordName: String = config.border.borderBean.recordName
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                maxCanSelectPictureSize,
                selectPictureSize,
                recordName,
                intValue = interval.toInt(),
                sixthValue = WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef?.get().let {
                    // let is used on a nullable receiver, so an empty string is sent when the
                    // unlock info, its reference or the referenced activity is null. Otherwise
                    // that activity's button text is sent.
                    if (it == null) "" else {
                        it.getButtonText()
                    }
                } ,
                seventhValue = host.code
            )
        )
    }

    override fun clearCache() {
        val borderImageView = requireRootView().findViewById<ImageView>(R.id.ivBorder)
        // The border name comes from the shared config, so calling this again after a border edit
        // shows the new border in R.id.ivBorder.
        WidgetResourceHelper.setBorderImage(borderImageView, host, config.border.borderBean.borderName)
    }
}
