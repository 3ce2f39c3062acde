/*
 * A centered popup showing a first-time wallpaper hint. The close icon only dismisses it, while
 * the confirm text dismisses it and then notifies an optional listener.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

class FirstSetWallpaperDialog(mContext: Context) : BaseCenterPopupView(mContext) {



    interface ClickListener {
        fun onClick()
    }

    var clickListener: ClickListener? = null

    /**
     * Returns the same dialog so the listener can be set in a chain while building the popup.
     */
    fun withClickListener(cl: ClickListener): FirstSetWallpaperDialog {
        clickListener = cl
        return this
    }


    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_first_set_wallpaper_hint
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgFirstSetWallPaperClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvFirstSetWallPaperSure).setOnClickListener{
            dismiss()
            // Runs after dismiss. With no listener set, confirm just closes the dialog.
            clickListener?.onClick()
        }
    }
}
