/*
 * Centered popup that asks the user to accept the app's agreement, with its text built around the
 * app name. Agree reports 200 to the callback and then dismisses. Cancel only dismisses, so the
 * callback never hears of a refusal.
 */
package com.dalritro.pipi.wallpaper.mine.elment

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.ResultCallback2
import unnamed.StringDecryptor

class ConfirmAgreementDialog(context: Context, var customCallBack: ResultCallback2<Int>) :
    BaseCenterPopupView(context) {
    /**
     * Both width hooks return the screen width minus 48dp, leaving 24dp on each side. On a 1080px
     * screen at density 3 that is 1080 - 144 = 936px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun onCreate() {
        super.onCreate()
        // The message is the app name placed between two decrypted pieces of text.
        findViewById<TextView>(R.id.tv1).text =
            StringDecryptor.decrypt("") + StringUtils.getString(R.string.app_name) + StringDecryptor.decrypt("")
        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            customCallBack.call(200)
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_confirm_agreenment
    }

}
