/*
 * Edit presenter for a 1x1 photo-scroll widget: it lazily reads the saved PictureAlbumConfig, or a
 * default built from the widget code, and offers photos, border, background colour and alpha as
 * edit options. Every redraw goes through PictureScrollViewLogic with the root view and the
 * config. onInitialize replays the stored state in order: border, then each photo slot, then
 * colour and alpha. The setters write into config before redrawing, so getWidgetCode serializes
 * the latest edits to JSON. onSave then reports photo counts and border style to event tracking.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.util.Size
import android.widget.LinearLayout

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureScrollViewLogic

import unnamed.BaseWidgetPresenter
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WidgetConfig

/**
 * @description: 照片滚动
 *
 */
class PictureScrollEditProvider(widgetConfig: WidgetConfig) : BaseWidgetPresenter(widgetConfig) {
    private val viewLogic = PictureScrollViewLogic()

    // Stored config of this widget, or a default one when none was saved
    private val configLazy = lazy {
        host.parseConfig(PictureAlbumConfig::class.java)
            ?: PictureAlbumConfig.createForWidgetType(host.code)
    }
    /**
     * Delegated to configLazy, so the first read of config does the parsing, and host must be
     * usable by then.
     */
    private val config: PictureAlbumConfig by configLazy

    override fun getEditConfigs(): List<EditConfig> = listOf(
        config.photos,
        config.border,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha)
    )

    override fun onInitialize(context: Context) {
        clearCache()
        // Only the index is used, giving one album redraw per photo slot.
        config.photos.photos.forEachIndexed { index, _ ->
            setAlpha2(index)
        }
        setBackgroundColor2(config.backgroundColor)
        setLayoutMode(config.alpha)
    }

    override fun getSupportedSizes(): List<Size> = listOf(Size(1, 1))

    /**
     * The layout is fixed, and the code argument s is ignored.
     */
    override fun getResIdForCode(s: String): Int =
        R.layout.layout_widget_picture_scroll_42_1

    override fun getWidgetCode(): String =
        GsonUtils.toJson(config)

    override fun onSave() {
        super.onSave()
        // Builds one entry per photo slot, e.g. slots with maxNum 3 and 1 give "3" and "1" joined
        // by the separator.
        val maxCanSelectPictureSize =
            config.photos.photos.joinToString(StringDecryptor.decrypt("")) { it.maxNum.toString() }
        val selectPictureSize =
            config.photos.photos.joinToString(StringDecryptor.decrypt("")) { it.photos.size.toString() }
        val borderStyle = config.border.borderBean.recordName
        // The button-text property falls back to an empty string when the launcher's activity
        // reference is missing or cleared.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                selectPictureSize,
                maxCanSelectPictureSize,
                borderStyle,
                WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef?.get()?.getButtonText() ?: "",
                seventhValue = host.code
            )
        )
    }

    override fun setAlpha2(position: Int) {
        // Despite its name, this redraws the album bitmap for the given slot rather than changing
        // alpha.
        viewLogic.updateAlbumBitmap(requireRootView(), config, position)
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        // Stored before redrawing, so a later save serializes this choice.
        config.backgroundColor = choose
        viewLogic.updateBackgroundColor(requireRootView(), host, choose)
    }

    override fun clearCache() {
        // Despite its name, this redraws the border from config and clears nothing here.
        viewLogic.updateBorder(requireRootView(), host, config)
    }

    override fun setLayoutMode(alpha: Int) {
        config.alpha = alpha
        viewLogic.updateBackgroundAlpha(requireRootView(), alpha)
    }

    override fun onHide() {
        super.onHide()
        // Either container may be absent from the inflated view, hence the null checks before
        // replaying their layout animations.
        val ll1 = requireRootView().findViewById<LinearLayout>(R.id.llTop)
        val ll2 = requireRootView().findViewById<LinearLayout>(R.id.llBottom)
        if (ll1 != null) {
            ll1.scheduleLayoutAnimation()
        }
        if (ll2 != null) {
            ll2.scheduleLayoutAnimation()
        }
    }
}
