/*
 * Edits a picture wall widget backed by a PictureConfig that is parsed lazily from the host, or
 * created for the host's code when parsing yields null. onInitialize draws the border image first
 * and then each photo slot. setAlpha2 shows the first photo of a slot, or a default image for that
 * slot when it is empty. updateSize shows a chosen photo of a slot instead. Both load by file URL
 * with Glide into an image view that is looked up by resource name. The edit list exposes photos,
 * polling interval and border, and onSave reports them along with the unlock button text and
 * widget code.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BaseWidgetPresenter
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.StringDecryptor
import unnamed.WidgetConfig
import unnamed.WidgetResourceHelper

class PictureWallEditProvider(widget: WidgetConfig) : BaseWidgetPresenter(widget) {

    /**
     * Created on first access and then kept, so later edits and getWidgetCode share this instance.
     */
    private val config by lazy {
        val config = host.parseConfig(PictureConfig::class.java)
        config ?: PictureConfig.createForWidgetType(host.code)
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.photos,
            config.pollingInterval,
            config.border
        )
    }

    override fun onInitialize(context: Context) {
        // Here clearCache applies the border image; the photo slots are drawn after it.
        clearCache()
        config.photos.photos.forEachIndexed { index, editSelectPicture ->
            setAlpha2(index)
        }
    }

    override fun getSupportedSizes(): List<Size> = listOf(Size(3, 4), Size(3, 4), Size(3, 4))

    override fun onSave() {
        super.onSave()
        val maxCanSelectPictureSize =
            config.photos.photos.joinToString(StringDecryptor.decrypt("")) { it.maxNum.toString() }
        val selectPictureSize =
            config.photos.photos.joinToString(StringDecryptor.decrypt("")) { it.photos.size.toString() }
        // This value is converted with toInt() for the integer property of the event.
        val interval = config.pollingInterval.interval
        val recordName = config.border.borderBean.recordName
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                thirdValue = maxCanSelectPictureSize,
                fourthValue = selectPictureSize,
                fifthValue = recordName,
                intValue = interval.toInt(),
                sixthValue = WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef?.get()?.getButtonText() ?: "",
                seventhValue = host.code
            )
        )
    }

    override fun setAlpha2(index: Int) {
        // An index outside the slot list does nothing.
        if (index >= 0 && index < config.photos.photos.size) {
            // Image views are looked up by name, numbered from 1
            val id = requireRootView().context.resources.getIdentifier(StringDecryptor.decrypt("") + (index + 1), StringDecryptor.decrypt(""), requireRootView().context.packageName)
            val imageView: ImageView? = requireRootView().findViewById(id)
            // If no view matches the built name, nothing is drawn and no error is raised.
            if (imageView == null) {
                return
            }
            // An empty slot gets a default picked by index: slot 0 the first image, slot 1 the
            // second, and any other index the third.
            if (config.photos.photos[index].photos.isEmpty()) {
                imageView.setImageResource(
                    when(index) {
                        0 -> R.mipmap.img_widget_picture_wall_simple_default_42_1
                        1 -> R.mipmap.img_widget_picture_wall_simple_default_42_2
                        else ->  R.mipmap.img_widget_picture_wall_simple_default_42_3
                    }
                )
                return
            }
            // A filled slot always shows its first photo here, and other photos appear only
            // through updateSize.
            Glide.with(requireRootView().context).load(config.photos.photos[index].photos[0].fileUrl)
                .into(imageView)
        }
    }

    override fun updateSize(index: Int, counter: Int) {
        // Both indexes must be in range; for example, a slot holding 2 photos accepts a counter of
        // 0 or 1 and ignores anything else.
        if (index >= 0 && index < config.photos.photos.size && counter >= 0 && counter < config.photos.photos[index].photos.size) {
            val id = requireRootView().context.resources.getIdentifier(StringDecryptor.decrypt("") + (index + 1), StringDecryptor.decrypt(""), requireRootView().context.packageName)
            val imageView: ImageView? = requireRootView().findViewById(id)
            // Unlike setAlpha2, this sets no default image, and a missing view is skipped.
            imageView?.let {
                Glide.with(requireRootView().context).load(config.photos.photos[index].photos[counter].fileUrl)
                    .into(it)
            }
        }
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose) {

    }

    override fun clearCache() {
        // Typed as non-null, so the layout must contain ivBorder.
        val imageView: ImageView = requireRootView().findViewById(R.id.ivBorder)
        WidgetResourceHelper.setBorderImage(imageView, host, config.border.borderBean.borderName)
    }

    override fun getResIdForCode(code: String): Int {
        // The code is ignored, so every widget code uses this layout.
        return R.layout.view_widget_picture_wall_1_42_1
    }

    override fun getWidgetCode(): String =
        GsonUtils.toJson(config)
}
