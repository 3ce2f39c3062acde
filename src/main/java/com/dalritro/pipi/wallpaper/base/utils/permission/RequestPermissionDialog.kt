/*
 * Confirmation popup, built only through show, with a cancel button and a settings button. The
 * buttons only set a flag and dismiss; onDismiss then reads the flag and calls either
 * onSettingsClick or onResult, once per dismissal.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.lxj.xpopup.XPopup

class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: PermissionRequestCallback
) : BaseCenterPopupView(
    context
) {

    /**
     * Set only by the settings button. Any other way of closing the popup, such as cancel or back,
     * leaves it false.
     */
    private var confirmed: Boolean = false


    companion object {
        fun show(context: Context, title: String, info: String, callback: PermissionRequestCallback) {
            XPopup.Builder(context)
                .asCustom(
                    RequestPermissionDialog(
                        context = context,
                        title = title,
                        info = info,
                        callback = callback
                    )
                )
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_dialog
    }

    override fun getMaxWidth(): Int {
        // Screen width minus 64dp, so 1080px at density 3 becomes 1080 - 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }


    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // The flag is set before dismiss because onDismiss decides the outcome from it.
            confirmed = true
            dismiss()
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info
    }


    override fun onDismiss() {
        super.onDismiss()
        if (confirmed) {
            callback.onSettingsClick()
        } else {
            callback.onResult(0, false) // 取消即未授权（弹窗不持有请求码）
        }
    }

    interface PermissionRequestCallback {
        fun onSettingsClick()
        fun onResult(requestCode: Int, hasPermission: Boolean)
    }
}
