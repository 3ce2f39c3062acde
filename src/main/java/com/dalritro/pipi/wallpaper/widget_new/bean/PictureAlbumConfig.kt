/*
 * Holds the editable settings of a multi-photo album widget: photo slot lists, a caption, a
 * border, the text colour, the background and an alpha value. The companion factory chooses
 * defaults from a widget type code and falls back to the plain constructor defaults for any other
 * code. The photos, text and border references are fixed once built, while textColor,
 * backgroundColor and alpha are var and can be reassigned later.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringDecryptor

@Keep
class PictureAlbumConfig(
    val photos: EditConfig.MultiPhotoSelect = EditConfig.MultiPhotoSelect(),
    val text: EditConfig.CustomText = EditConfig.CustomText(text = "", title = "", maximum = 20),
    val border: EditConfig.PictureBorder = EditConfig.PictureBorder(PictureBorderBean.createDefault()),
    var textColor: ColorBean = ColorBean.fromColor(android.graphics.Color.BLACK),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromString(StringDecryptor.decrypt("")),
    var alpha: Int = 100,
) {
    companion object {
        /**
         * Matches the type string against WidgetType codes; a branch only overrides some
         * arguments, so the rest (border, textColor, alpha of 100) come from the constructor
         * defaults.
         */
        fun createForWidgetType(type: String): PictureAlbumConfig {
            return when (type) {
                // The vertical album gets a mipmap background instead of a parsed string, a single
                // slot list capped at maxNum 4, and a caption limited to maximum 20.
                WidgetType.Picture_Vertail_Album_44.code -> PictureAlbumConfig(
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_vertical_photo_album_44_1),
                    photos = EditConfig.MultiPhotoSelect(arrayListOf(MultiPhotoListBean(maxNum = 4))),
                    text = EditConfig.CustomText(text = StringDecryptor.decrypt(""), title = StringDecryptor.decrypt(""), maximum = 20)
                )
                // The scroll widget gets two separate slot lists of up to 10 photos each, so up to
                // 20 photos in total, and keeps the default caption.
                WidgetType.Picture_Scroll_42.code -> PictureAlbumConfig(
                    backgroundColor = BackgroundColorChoose.fromString(StringDecryptor.decrypt("")),
                    photos = EditConfig.MultiPhotoSelect(
                        arrayListOf(
                            MultiPhotoListBean(maxNum = 10),
                            MultiPhotoListBean(maxNum = 10)
                        )
                    )
                )
                else -> PictureAlbumConfig()
            }
        }
    }
}
