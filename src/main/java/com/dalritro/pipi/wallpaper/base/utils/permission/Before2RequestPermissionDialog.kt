/*
 * Centered popup shown before a permission request. It fills in the title and message, and its
 * single button closes it and reports true.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

/**
 * 申请权限前的说明确认框
 */
class Before2RequestPermissionDialog(
    context: Context,
    val title: String = "",
    val message: String = "",
    var callback: Function1<Boolean, Unit>
) : BaseCenterPopupView(context) {

    /**
     * Screen width minus 72dp. For example, 1080px at density 3 gives 1080 - 216 = 864px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(72f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_before_to_request_permission
    }

    override fun onCreate() {
        super.onCreate()

        // Dismisses before invoking the callback. This is the only place the callback is called,
        // and it always passes true.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
            callback.invoke(true)
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvInfo).text = message
    }
}
