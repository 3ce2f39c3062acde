/*
 * Edits a vertical photo album widget by holding a PictureAlbumConfig and pushing each change to
 * both that config and the preview view through PictureVerticalAlbumViewLogic. The config is
 * parsed from the host on first use, or created for the host's code when parsing yields null.
 * onInitialize repaints the title, border, every photo slot, background color and background
 * image, in that order. Each setter writes the config before repainting, so the JSON from
 * getWidgetCode reflects every edit made through them. onSave sends a tracking event that
 * summarises slot capacity, selected counts, border record name, unlock button text and widget
 * code.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureVerticalAlbumViewLogic
import unnamed.BaseWidgetPresenter
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WidgetConfig

class PictureVerticalAlbumEditProvider(widget: WidgetConfig) : BaseWidgetPresenter(widget) {
    /**
     * Serializes the same lazy config instance that the setters mutate.
     */
    override fun getWidgetCode(): String =
        GsonUtils.toJson(config)

    private val viewLogic = PictureVerticalAlbumViewLogic()
    /**
     * Because it is lazy, the host is read only on first access, and that one instance is kept for
     * the life of the presenter.
     */
    private val config by lazy {
        val config = host.parseConfig(PictureAlbumConfig::class.java)
        config ?: PictureAlbumConfig.createForWidgetType(host.code)
    }

    override fun getEditConfigs(): List<EditConfig> {
        // The first three entries are used as they are, while text color, background color and
        // alpha are wrapped in EditConfig types.
        return listOf(
            config.photos,
            config.text,
            config.border,
            EditConfig.TextColor(config.textColor),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    override fun onInitialize(context: Context) {
        // Despite their names, onCleanup and clearCache here repaint the title and the border, and
        // both need the root view to exist.
        onCleanup()
        clearCache()
        // Makes one call per photo slot, so three slots rebind indexes 0, 1 and 2.
        config.photos.photos.forEachIndexed { index, _ -> setAlpha2(index) }
        setBackgroundColor2(config.backgroundColor)
        setLayoutMode(config.alpha)
    }

    override fun getSupportedSizes(): List<Size> = listOf(Size(3, 4))

    override fun onSave() {
        super.onSave()
        // Holds one maxNum per slot, in slot order, beside the matching selected counts below.
        val maxCanSelectPictureSize =
            config.photos.photos.joinToString(StringDecryptor.decrypt("")) { it.maxNum.toString() }
        val selectPictureSize =
            config.photos.photos.joinToString(StringDecryptor.decrypt("")) { it.photos.size.toString() }
        val recordName = config.border.borderBean.recordName
        // The sixth value falls back to an empty string when the unlock info, its activity
        // reference or the activity itself is missing.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                thirdValue = maxCanSelectPictureSize,
                fourthValue = selectPictureSize,
                fifthValue = recordName,
                sixthValue = WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef?.get()?.getButtonText() ?: "",
                seventhValue = host.code
            )
        )
    }

    override fun setAlpha2(index: Int) {
        // The index is passed to the view logic without a range check.
        viewLogic.bindPhotos(requireRootView(), config, index)
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        viewLogic.updateBackgroundColor(requireRootView(), host, choose)
    }

    override fun setLayoutMode(value: Int) {
        // A single value is stored as config.alpha and also selects the background image.
        config.alpha = value
        viewLogic.setBackgroundImage(requireRootView(), value)
    }

    override fun setColorBean(bean: ColorBean) {
        config.textColor = bean
        viewLogic.updateTextColor(requireRootView(), host, bean)
    }

    override fun onCleanup() {
        viewLogic.bindTitle(requireRootView(), config)
    }

    override fun clearCache() {
        viewLogic.applyBorder(requireRootView(), host, config)
    }

    /**
     * The code is ignored, so every widget code maps to the same preview layout.
     */
    override fun getResIdForCode(code: String): Int {
        return R.layout.layout_widget_vertical_photo_album_44_1_preview
    }
}
