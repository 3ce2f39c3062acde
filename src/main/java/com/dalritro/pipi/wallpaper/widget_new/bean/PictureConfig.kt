/*
 * Holds the settings of a rotating photo widget: the photo slot lists, the interval between photos
 * and the border. The companion factory maps a widget type code to a starting configuration. Each
 * of its three branches sets the ThreeSecond interval and a new default border, so they differ
 * only in how many slot lists the photos hold. All three properties are val, so they cannot be
 * reassigned after construction.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.PicturePollingIntervalDialog
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

@Keep
class PictureConfig(
    val photos: EditConfig.MultiPhotoSelect = EditConfig.MultiPhotoSelect(),
    val pollingInterval: EditConfig.PicturePollingInterval = EditConfig.PicturePollingInterval(3000L),
    val border: EditConfig.PictureBorder =  EditConfig.PictureBorder(PictureBorderBean.createDefault())
) {
    companion object {
        /**
         * Takes a widget type code and returns a fresh config, with no shared instances between
         * calls.
         */
        fun createForWidgetType(type: String): PictureConfig {
            return when (type) {
                // These carousel, couple, frame and holiday types all share one default-built slot
                // list.
                WidgetType.Picture_Carousel_Normal_22.code, WidgetType.Picture_Carousel_Normal_42.code,
                WidgetType.Picture_Carousel_Normal_44.code, WidgetType.Picture_Loving_Couple_22.code,
                WidgetType.Picture_Loving_Couple_44.code, WidgetType.Picture_Polaroid_44.code,
                WidgetType.Picture_Film_44.code, WidgetType.Picture_Simple_Tv_44.code,
                WidgetType.Picture_National_Day_44.code, WidgetType.Picture_MidAutumn_Day_44.code,
                WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code, WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code,
                WidgetType.Picture_Christmas_Tassel_22.code, WidgetType.Picture_Christmas_Tassel_44.code,
                WidgetType.Picture_Christmas_Cute_22.code, WidgetType.Picture_Christmas_Cute_44.code,
                WidgetType.Picture_Christmas_Boy_22.code, WidgetType.Picture_Christmas_Boy_44.code,
                WidgetType.Picture_Christmas_Photos_Frame_22.code, WidgetType.Picture_Christmas_Photos_Frame_44.code -> PictureConfig(
                    photos = EditConfig.MultiPhotoSelect(photos = arrayListOf(MultiPhotoListBean())),
                    pollingInterval = EditConfig.PicturePollingInterval(PicturePollingIntervalDialog.PollingIntervalEnum.ThreeSecond.time),
                    border =  EditConfig.PictureBorder(PictureBorderBean.createDefault())
                )
                // The simple picture wall is given three default slot lists, one more than the
                // two-list and one-list cases elsewhere, for a total of three.
                WidgetType.Picture_Wall_Simple_42.code -> PictureConfig(
                    photos = EditConfig.MultiPhotoSelect(photos = arrayListOf(MultiPhotoListBean(), MultiPhotoListBean(), MultiPhotoListBean())),
                    pollingInterval = EditConfig.PicturePollingInterval(PicturePollingIntervalDialog.PollingIntervalEnum.ThreeSecond.time),
                    border =  EditConfig.PictureBorder(PictureBorderBean.createDefault())
                )
                else -> {
                    // For unmatched codes the photos list starts empty, unlike the constructor
                    // default, which builds its own MultiPhotoSelect.
                    PictureConfig(
                        photos = EditConfig.MultiPhotoSelect(photos = arrayListOf()),
                        pollingInterval = EditConfig.PicturePollingInterval(PicturePollingIntervalDialog.PollingIntervalEnum.ThreeSecond.time),
                        border =  EditConfig.PictureBorder(PictureBorderBean.createDefault())
                    )
                }
            }
        }
    }
}
