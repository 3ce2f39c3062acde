/*
 * Binds a DesktopAudioConfig onto an already inflated widget view tree: the avatar image and
 * caption, the text colors, and the background image with its alpha. Each update method finds its
 * views by id under the given root and writes to them directly. No state is kept between calls, so
 * the methods can be called separately and in any order. The background and text color helpers are
 * also handed a lambda that sets a plain value, either the config's color or the default config's
 * resource.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig

import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.TextColorHelper
import unnamed.WidgetUtils

class DesktopAudioViewLogic {
    
    fun updateAvatar(
        root: View, 
        config: DesktopAudioConfig
    ) {
        val flAvatar: FrameLayout = root.findViewById(com.dalritro.pipi.wallpaper.R.id.flAvatar)
        val ivAvatar: ImageView = root.findViewById(R.id.ivAvatar)
        val tvComponentText: TextView = root.findViewById(com.dalritro.pipi.wallpaper.R.id.tvComponentText)

        // Reset to visible first, so that an avatar hidden by an earlier call with itemType -1
        // appears again on later updates.
        flAvatar.visibility = View.VISIBLE
        val avatar = config.desktopAudio.avatar
        // Any itemType other than -1, 0, 1 or 2 leaves the previous image in place.
        when (avatar.itemType) {
            -1 -> {
                flAvatar.visibility = View.GONE
            }
            0 -> {
                WidgetUtils.loadImageInto(avatar.filePath, ivAvatar)
            }
            1 -> {
                if (avatar.filePath.isNotEmpty()) {
                    WidgetUtils.loadImageInto(avatar.filePath, ivAvatar)
                } else if (avatar.resName.isNotEmpty()) {
                    // If no CustomAvatarEnum entry matches resName, the image is left unchanged.
                    CustomAvatarEnum.values().firstOrNull { it.resName == avatar.resName }?.let { ivAvatar.setImageResource(it.resId) }
                } else {
                    // If both filePath and resName are empty, the image is cleared.
                    ivAvatar.setImageDrawable(null)
                }
            }
            2 -> {
                // Type 2 looks only at resName and ignores filePath.
                CustomAvatarEnum.values().firstOrNull { it.resName == avatar.resName }?.let { ivAvatar.setImageResource(it.resId) }
            }
        }
        tvComponentText.text = config.desktopAudio.componentText
    }

    fun updateTextColor(root: View, context: Context, config: DesktopAudioConfig) {
        val textViews = ArrayList<TextView>()
        WidgetUtils.collectTextViews(root, textViews)
        textViews.forEach { tv ->
            TextColorHelper.applyTextColor(tv, config.textColor) {
                tv.setTextColor(config.textColor.color)
            }
        }
    }

    fun updateBackgroundAlpha(root: View, context: Context, config: DesktopAudioConfig) {
        val imageView: ImageView = root.findViewById(R.id.ivBg)
        BackgroundAlphaSetter.setAlpha(imageView, config.alpha)
    }

    fun updateBackground(
        root: View,
        context: Context,
        config: DesktopAudioConfig,
        defaultConfig: DesktopAudioConfig
    ) {
        val imageView: ImageView = root.findViewById(R.id.ivBg)
        // Falls back to the default config's background resource
        BackgroundColorApplier.apply(
            context,
            imageView,
            config.backgroundColor
        ) {
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }
}
