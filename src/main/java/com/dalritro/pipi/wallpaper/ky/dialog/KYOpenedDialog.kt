/*
 * A centered popup with the same flow as the failure dialog: the close icon and the confirm text
 * call dismiss(), and onDismiss then hands control back through closeCallback.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

/**
 * Invokes [closeCallback] once the dialog has been dismissed.
 */
@SuppressLint("ViewConstructor")
class KYOpenedDialog(activity: Activity, var closeCallback: Function0<Unit>) : BaseCenterPopupView(activity) {
    /**
     * Leaves 80dp of the screen width unused; for example, 720px at density 2 gives 720 - 160 =
     * 560px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(80f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ky_opened
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
        }
    }

    /**
     * super.onDismiss runs before closeCallback, so the base teardown comes first.
     */
    override fun onDismiss() {
        super.onDismiss()
        closeCallback.invoke()
    }
}
