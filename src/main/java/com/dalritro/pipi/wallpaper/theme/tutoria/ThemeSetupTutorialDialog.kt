/*
 * Shows a centred popup with a close icon and a confirm button, and both dismiss it. Confirm also
 * opens the theme course through CourseDialogs, passing the stored context.
 */
package com.dalritro.pipi.wallpaper.theme.tutoria

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.CourseDialogs

class ThemeSetupTutorialDialog(var mContext: Context): BaseCenterPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_setup_tutorial
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener{
            dismiss()
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener{
            dismiss()
            // Called after dismiss(), so this dialog is closed before the next one is shown.
            CourseDialogs.showTheme(mContext)
        }
    }
}
