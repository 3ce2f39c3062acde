/*
 * Edit presenter for a 4x3 shake-avatar widget: it lazily reads the saved ShakeAvatarConfig, or a
 * default built from the widget code, and exposes avatar, background colour and alpha for editing.
 * getCustomAvatars builds the picker list from ShakeAvatarEnum. refreshPreview shows the chosen
 * avatar in the ivAvatar view, trying a file path first, then a bundled resource name. The colour
 * and alpha setters store into config and then paint the shared bg view, so getWidgetCode's JSON
 * reflects them. onInitialize replays avatar, colour and alpha in that order.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import com.dalritro.pipi.wallpaper.widget_new.utils.ShakeAvatarEnum
import android.content.Context
import android.util.Size
import android.widget.FrameLayout
import android.widget.ImageView

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.ShakeAvatarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose

import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.BaseWidgetPresenter
import com.bumptech.glide.Glide
import unnamed.WidgetConfig
import unnamed.WidgetResourceHelper

/*
 *
 * 摇晃头像
 *
 */
class PictureShakeAvatarEditProvider(widgetConfig: WidgetConfig) : BaseWidgetPresenter(widgetConfig) {
    // Stored config of this widget, or a default one when none was saved
    private val configLazy = lazy {
        host.parseConfig(ShakeAvatarConfig::class.java)
            ?: ShakeAvatarConfig.createForWidgetCode(host.code)
    }
    private val config: ShakeAvatarConfig by configLazy

    /**
     * Puts one itemType 0 entry first, then one itemType 1 entry per enum value, so three enum
     * values would give four entries.
     */
    override fun getCustomAvatars(): ArrayList<CustomAvatarBean> {
        val defaultPhotos = arrayListOf(
            CustomAvatarBean(itemType = 0)
        )
        for (item in ShakeAvatarEnum.values()) {
            defaultPhotos.add(
                CustomAvatarBean(
                    resName = item.resName,
                    resId = item.previewResId,
                    itemType = 1,
                )
            )
        }
        return defaultPhotos
    }

    override fun getEditConfigs(): List<EditConfig> = listOf(
        config.avatar,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha)
    )

    override fun onInitialize(context: Context) {
        refreshPreview()
        setBackgroundColor2(config.backgroundColor)
        setLayoutMode(config.alpha)
    }

    /**
     * Unlike the 1x1 scroll widget, this one reports a single 4x3 size.
     */
    override fun getSupportedSizes(): List<Size> = listOf(Size(4, 3))

    override fun getWidgetCode(): String {
        return GsonUtils.toJson(config)
    }

    override fun getResIdForCode(s: String): Int =
        R.layout.layout_widget_creativity_shake_avatar_22_1_preview

    override fun refreshPreview() {
        super.refreshPreview()
        val photoBean = config.avatar.customAvatarBean
        // View IDs here come from com.nimble.ldbz.R, while the layout and flAnimation come from
        // the app's own R.
        val imageView =
            requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.ivAvatar)
        // A non-empty filePath wins over resName, so a picked photo overrides a built-in avatar.
        if (photoBean.filePath.isNotEmpty()) {
            Glide.with(requireRootView().context).load(photoBean.filePath)
                .into(imageView)
        } else if (photoBean.resName.isNotEmpty()) {
            val avatarBean = WidgetResourceHelper.findShakeAvatar(photoBean.resName)
            // An unknown resName leaves whatever image is already shown.
            if (avatarBean != null) {
                Glide.with(requireRootView().context)
                    .load(avatarBean.resId).into(imageView)
            }
        } else {
            // With neither source set, the preview is cleared.
            imageView.setImageDrawable(null)
        }
    }

    override fun setLayoutMode(alpha: Int) {
        super.setLayoutMode(alpha)
        // Assigned after the super call, so the stored value is what gets applied and serialized.
        config.alpha = alpha
        BackgroundAlphaSetter.setAlpha(
            requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.bg),
            config.alpha
        )
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        super.setBackgroundColor2(choose)
        config.backgroundColor = choose
        val bg = requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.bg)
        // The trailing block sets bg to the transparent colour resource, in whichever case
        // BackgroundColorApplier calls it.
        BackgroundColorApplier.apply(
            requireRootView().context,
            bg,
            config.backgroundColor
        ) {
            bg.setImageResource(R.color.transparent)
        }
    }

    override fun onHide() {
        super.onHide()
        val fl1 = requireRootView().findViewById<FrameLayout>(R.id.flAnimation)
        // The animation container may be absent, so the replay only runs when it is found.
        if (fl1 != null) {
            fl1.scheduleLayoutAnimation()
        }
    }
}
