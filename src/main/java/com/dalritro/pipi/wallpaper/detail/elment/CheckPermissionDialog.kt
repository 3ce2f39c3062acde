/*
 * Shows a centered popup whose hint text is built from three decrypted pieces, with the middle
 * piece chosen by style. It reports which of two buttons was tapped to an optional callback and
 * then closes. Chain withCallBack after construction so the listener is in place before any tap.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.StringDecryptor

class CheckPermissionDialog : BaseCenterPopupView {
    var activity: Activity
    var style: Int = 0

    constructor(context: Activity, style: Int = 0) : super(context) {
        activity = context
        this.style = style
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_check_permission_dialog
    }

    override fun onCreate() {
        super.onCreate()

        // Only styles 1 and 2 pick a middle segment. Any other value, including the default 0,
        // leaves it empty.
        val action = when (style) {
            1 -> StringDecryptor.decrypt("")
            2 -> StringDecryptor.decrypt("")
            else -> ""
        }
        val hintInfo = StringDecryptor.decrypt("") + action + StringDecryptor.decrypt("")
        val tvHintInfo = findViewById<TextView>(R.id.tvHintInfo)
        tvHintInfo.text = hintInfo

        val imgClose = findViewById<ImageView>(R.id.imgClose)
        // The close icon dismisses without calling the callback, so the listener sees no choice in
        // that case.
        imgClose.setOnClickListener {
            dismiss()
        }
        val tvNoOpened = findViewById<TextView>(R.id.tvNoOpened)
        tvNoOpened.setOnClickListener {
            // Reports choice 0 with the style the dialog was built with. The safe call skips
            // reporting when no callback was set.
            callBack?.onChoice(style, 0)
            dismiss()
        }
        val tvOpened = findViewById<TextView>(R.id.tvOpened)
        tvOpened.setOnClickListener {
            // Reports choice 1 for this button, then closes like the other button.
            callBack?.onChoice(style, 1)
            dismiss()
        }
    }

    override fun getMaxWidth(): Int {
        // Caps width at screen width less 64dp. For example, a 1080px screen at density 3 gives
        // 1080 - 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    var callBack: ChoiceCallBack? = null
    /**
     * Returns the same dialog so the setter can be chained onto the constructor.
     */
    fun withCallBack(callBack: ChoiceCallBack?): CheckPermissionDialog {
        this.callBack = callBack
        return this
    }

    interface ChoiceCallBack {
        fun onChoice(style: Int, choice: Int)
    }
}
