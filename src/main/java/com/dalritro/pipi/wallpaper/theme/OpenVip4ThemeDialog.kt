/*
 * Shows a bottom popup for a theme, with dialog_open_vip_for_theme as its layout. onCreate fills
 * in the author photo and name when present. It wires the close icon to dismiss, and wires
 * tvGrantVip to launch an action through ActionLauncher and then dismiss.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper

import de.hdodenhof.circleimageview.CircleImageView

import unnamed.ActionLauncher
import com.bumptech.glide.Glide

class OpenVip4ThemeDialog(
    var mContext: Context,
    var themeBean: ThemeBean
) : BaseBottomPopupView(mContext) {
    override fun onCreate() {
        super.onCreate()
        val dialog = this
        // Each inner let shadows it, so there it refers to the url or name string, not the author.
        themeBean.author?.let {
            it.headUrl?.let {
                Glide.with(mContext).load(it)
                    .into(findViewById<CircleImageView>(R.id.imgAuthorPhoto))
            }
            it.name?.let {
                findViewById<TextView>(R.id.tvAuthorName).text = it
            }
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dialog.dismiss()
        }
        // The launch uses the context passed into the constructor, and the popup closes right
        // after.
        findViewById<TextView>(R.id.tvGrantVip).setOnClickListener {
            ActionLauncher.launch(
                dialog.mContext,
                EventHelper()
            )
            dialog.dismiss();
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_vip_for_theme
    }
}
