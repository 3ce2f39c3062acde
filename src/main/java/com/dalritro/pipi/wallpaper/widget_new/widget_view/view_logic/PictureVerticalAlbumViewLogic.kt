/*
 * Binds a vertical photo-album widget view: border image, text color, title, background color and
 * alpha, and up to four photos. Each method finds its target views by ID in the given inflated
 * view and hands the work to a helper object. The color updaters rebuild a default
 * PictureAlbumConfig from the widget code to get their fallback values. bindPhotos loads one photo
 * list from the config into numbered image slots and puts a fixed placeholder image into every
 * slot that has no photo.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.WidgetResourceHelper
import unnamed.WidgetUtils

/**
 * 图片竖版相册逻辑处理
 */
class PictureVerticalAlbumViewLogic {
    fun applyBorder(
        view: View,
        widgetConfig: WidgetConfig,
        config: PictureAlbumConfig
    ) {
        val ivBorder = view.findViewById<ImageView>(R.id.ivBorder)
        // The border image is chosen by the border name in the config's border bean, together with
        // the widget config.
        WidgetResourceHelper.setBorderImage(ivBorder, widgetConfig, config.border.borderBean.borderName)
    }

    fun updateTextColor(
        view: View,
        widgetConfig: WidgetConfig,
        bean: ColorBean
    ) {
        // The config is built from the widget code, not passed in, so the block below uses the
        // widget type's default text color rather than any saved user choice.
        val config = PictureAlbumConfig.createForWidgetType(widgetConfig.code)
        val textViews = mutableListOf<TextView>()
        // Every TextView found under the view is recolored, not just the title.
        WidgetUtils.collectTextViews(view, textViews)
        
        textViews.forEach {text ->
            TextColorHelper.applyTextColor(text, bean){
                text.setTextColor(config.textColor.color)
            }
        }
    }

    fun bindTitle(view: View, config: PictureAlbumConfig) {
        val tvTitle = view.findViewById<TextView>(com.nimble.ldbz.R.id.tvTitle)
        // tvTitle must exist in the layout, since the result is used without a null check.
        tvTitle.text = config.text.text
    }

    fun updateBackgroundColor(
        view: View,
        widgetConfig: WidgetConfig,
        choose: BackgroundColorChoose
    ) {
        // As in updateTextColor, the fallback background resource comes from a default config for
        // this widget code.
        val config = PictureAlbumConfig.createForWidgetType(widgetConfig.code)
        val bg = view.findViewById<ImageView>(com.nimble.ldbz.R.id.bg)
        BackgroundColorApplier.apply(
            view.context,
            bg,
            choose
        ) {
            bg.setImageResource(config.backgroundColor.resId)
        }
    }

    fun setBackgroundImage(view: View, alpha: Int) {
        val bg = view.findViewById<ImageView>(com.nimble.ldbz.R.id.bg)
        BackgroundAlphaSetter.setAlpha(bg, alpha)
    }

    fun bindPhotos(view: View, config: PictureAlbumConfig, index: Int) {
        // An index outside the photo lists returns without touching any view.
        if (index < 0 || index >= config.photos.photos.size) {
            return
        }
        // The selected entry must be a MultiPhotoListBean, otherwise the cast throws
        // ClassCastException.
        val list = config.photos.photos[index] as MultiPhotoListBean
        val photos = list.photos
        // This inner index is the photo's position and shadows the parameter; photo 0 goes to the
        // slot named with the decrypted prefix plus 1.
        photos.forEachIndexed { index, entity ->
            val image = view.findViewById<ImageView>(view.context.resources.getIdentifier(StringDecryptor.decrypt("") + (index + 1), StringDecryptor.decrypt(""), view.context.packageName))
            WidgetUtils.loadImageInto(entity.fileUrl, image)
        }

        val photoCount = photos.size
        if (photoCount < 4) {
            // The loop walks down from slot index 3 to the first empty one: with 2 photos it sets
            // slots 4 and 3 to placeholders 4 and 3, and with 0 photos all four slots get
            // placeholders.
            for(i in 3 downTo photoCount){
                view.findViewById<ImageView>(view.context.resources.getIdentifier(StringDecryptor.decrypt("") + (i + 1), StringDecryptor.decrypt(""), view.context.packageName)).setImageResource(
                    when(i){
                        0 -> R.mipmap.img_widget_vertical_photo_album_44_1
                        1 -> R.mipmap.img_widget_vertical_photo_album_44_2
                        2 -> R.mipmap.img_widget_vertical_photo_album_44_3
                        else -> R.mipmap.img_widget_vertical_photo_album_44_4
                    }
                )
            }
        }
    }
}
