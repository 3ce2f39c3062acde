/*
 * Builds and applies the images of a picture-scroll widget, both on a live View and through
 * RemoteViews. buildAlbumBitmap inflates a strip layout, fills its numbered image slots from one
 * configured photo group or from bundled defaults, and renders the strip to a bitmap.
 * updateAlbumBitmap and setRemoteAlbumBitmap then place that bitmap in the top or bottom image by
 * index. The border and background methods style the same widget separately: the remote border is
 * drawn into a template layout and sent as a bitmap. The class holds no state, so calls can come
 * in any order.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.blankj.utilcode.util.SizeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.resDimenPixelSize
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.StringDecryptor
import unnamed.WidgetConfig
import unnamed.WidgetResourceHelper
import unnamed.WidgetUtils

class PictureScrollViewLogic {

    fun updateBackgroundColor(
        view: View,
        widgetConfig: WidgetConfig,
        choose: BackgroundColorChoose
    ) {

        // When the applier takes its custom path, the background is set to plain black.
        val bg = view.findViewById<ImageView>(com.nimble.ldbz.R.id.bg)

        BackgroundColorApplier.apply(
            context = view.context,
            view = bg,
            choose = choose,
            onCustom = {
                bg.setImageResource(android.R.color.black)
            }
        )

    }

    fun updateBorder(
        view: View,
        widgetConfig: WidgetConfig,
        content: PictureAlbumConfig,
    ) {

        val bg = view.findViewById<ImageView>(R.id.ivBorder)
        // The border image is chosen from the border name in the content together with the widget
        // config.
        WidgetResourceHelper.setBorderImage(bg, widgetConfig, content.border.borderBean.borderName)

    }

    /**
     * Fills the strip with bundled images when no user photos can be used. Index 0 gets one set of
     * five images; any other index gets a set of six.
     */
    private fun buildDefaultBitmap(context: Context, innerIndex: Int): Bitmap {

        val albumView = LayoutInflater.from(context).inflate(R.layout.view_widget_picture_scroll_42_image, null)

        val assetList = if (innerIndex == 0) {
            listOf(
                R.mipmap.img_widget_picture_scroll_42_default_1,
                R.mipmap.img_widget_picture_scroll_42_default_2,
                R.mipmap.img_widget_picture_scroll_42_default_3,
                R.mipmap.img_widget_picture_scroll_42_default_4,
                R.mipmap.img_widget_picture_scroll_42_default_5
            )
        } else {
            listOf(
                R.mipmap.img_widget_picture_scroll_42_default_6,
                R.mipmap.img_widget_picture_scroll_42_default_7,
                R.mipmap.img_widget_picture_scroll_42_default_8,
                R.mipmap.img_widget_picture_scroll_42_default_9,
                R.mipmap.img_widget_picture_scroll_42_default_10,
                R.mipmap.img_widget_picture_scroll_42_default_11
            )
        }

        // Slots are numbered 1 to 10. A slot missing from the layout is skipped without using an
        // image, and the iterator restarts when exhausted. So with five images and all ten slots
        // present, the order is images 1 to 5 twice.
        var innerPhotoAssert = assetList.iterator()

        // 图片
        for (i in 1..10) {
            val imageView = albumView.findViewById<ImageView>(context.resources.getIdentifier(StringDecryptor.decrypt("") + i, StringDecryptor.decrypt(""), context.packageName))
            if (imageView == null) {
                continue
            }

            if (!innerPhotoAssert.hasNext()) {
                innerPhotoAssert = assetList.iterator()
            }

            imageView.setImageResource(innerPhotoAssert.next())
        }

        // The strip is rendered 883dp wide and as tall as the pipi_dp_62 dimension, the same size
        // buildAlbumBitmap uses.
        val resultBitmap = WidgetUtils.renderViewToBitmap(
            view = albumView,
            width = SizeUtils.dp2px(883f),
            height = context.resDimenPixelSize(R.dimen.pipi_dp_62)
        )

        return resultBitmap
    }

    private fun buildAlbumBitmap(
        context: Context,
        content: PictureAlbumConfig,
        innerIndex: Int
    ): Bitmap {

        // An index outside the photo groups, including a negative one, falls back to default
        // images. Any such index other than 0 gets the second default set.
        if (innerIndex < 0 || innerIndex >= content.photos.photos.size) {
            // 数组越界
            return buildDefaultBitmap(context, innerIndex)
        }

        val photoInfoBean = content.photos.photos[innerIndex]
        val photoStoreData = photoInfoBean.photos
        // maxNum limits how many numbered slots are tried. A value of zero or less leaves the loop
        // empty, so the layout renders without photos.
        val maxCount = photoInfoBean.maxNum

        var photoIterator = photoStoreData.iterator()
        // 没有图片
        if (!photoIterator.hasNext()) {
            // A group that has no photos also falls back to the default images.
            return buildDefaultBitmap(context, innerIndex)
        }

        val albumView = LayoutInflater.from(context).inflate(R.layout.view_widget_picture_scroll_42_image, null)
        // 图片
        for (i in 1..maxCount) {
            val imageView = albumView.findViewById<ImageView>(context.resources.getIdentifier(StringDecryptor.decrypt("") + i, StringDecryptor.decrypt(""), context.packageName))
            if (imageView == null) {
                continue
            }
            // Photos repeat when there are fewer photos than slots. Three photos over seven
            // present slots fill them as 1, 2, 3, 1, 2, 3, 1.
            if (!photoIterator.hasNext()) {
                photoIterator = photoStoreData.iterator()
            }

            val photoData = photoIterator.next()
            WidgetUtils.loadImageInto(photoData.fileUrl, imageView)
        }

        val resultBitmap = WidgetUtils.renderViewToBitmap(
            view = albumView,
            width = SizeUtils.dp2px(883f),
            height = context.resDimenPixelSize(R.dimen.pipi_dp_62)
        )

        return resultBitmap

    }

    /**
     * Index 0 goes to the top strip and every other index to the bottom one, so only two strips
     * are distinguished.
     */
    fun updateAlbumBitmap(view: View, content: PictureAlbumConfig, innerIndex: Int) {
        val context = view.context

        val bitmap = buildAlbumBitmap(context, content, innerIndex)

        if (innerIndex == 0) {
            view.findViewById<ImageView>(R.id.ivTop).setImageBitmap(bitmap)
        } else {
            view.findViewById<ImageView>(R.id.ivBottom).setImageBitmap(bitmap)
        }
    }

    fun setRemoteAlbumBitmap(
        remoteViews: RemoteViews,
        context: Context,
        content: PictureAlbumConfig,
        innerIndex: Int
    ) {
        // Uses the same routing as updateAlbumBitmap, but sends the bitmap through RemoteViews,
        // which only accepts parcelable values such as bitmaps.
        val bitmap = buildAlbumBitmap(context, content, innerIndex)

        if (innerIndex == 0) {
            remoteViews.setImageViewBitmap(R.id.ivTop, bitmap)
        } else {
            remoteViews.setImageViewBitmap(R.id.ivBottom, bitmap)
        }
    }

    fun updateRemoteBorder(
        remoteViews: RemoteViews,
        context: Context,
        widgetConfig: WidgetConfig,
        content: PictureAlbumConfig
    ) {
        // A result of -1 means there is no border resource; the template's bg view is then left
        // unchanged.
        val targetResId = WidgetResourceHelper.getBorderResId(widgetConfig, content.border.borderBean.borderName)
        val tempView = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_42, null)
        val backgroundImageView = tempView.findViewById<ImageView>(com.nimble.ldbz.R.id.bg)

        if (targetResId != -1) {
            backgroundImageView.setImageResource(targetResId)
        }

        // The template is rendered at the size given by widgetConfig, and ivBorder receives it as
        // a bitmap.
        val resultBitmap = WidgetUtils.createSizedViewBitmap(tempView, widgetConfig)
        remoteViews.setImageViewBitmap(R.id.ivBorder, resultBitmap)
    }

    fun updateBackgroundAlpha(view: View, alpha: Int) {

        // The alpha goes on the same bg view that updateBackgroundColor colours.
        val bg = view.findViewById<ImageView>(com.nimble.ldbz.R.id.bg)
        BackgroundAlphaSetter.setAlpha(bg, alpha)
    }


}
