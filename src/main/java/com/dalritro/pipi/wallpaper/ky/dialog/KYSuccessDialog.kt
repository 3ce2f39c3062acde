/*
 * A centered success popup that shows a day count and a three-part colored message whose middle
 * part opens the QQ customer service link. The close icon and the confirm text dismiss it, and
 * onDismiss then runs closeCallback.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.LinkType
import unnamed.LinkOpener
import unnamed.StringDecryptor

/**
 * Invokes [closeCallback] once the dialog has been dismissed.
 */
@SuppressLint("ViewConstructor")
class KYSuccessDialog(aAtivity: Activity, var closeCallback: Function0<Unit>) : BaseCenterPopupView(aAtivity) {

    var activity = aAtivity
    /**
     * Read only once, in onCreate, so a new value must be set before the popup is created; by
     * default tvNum shows "7".
     */
    var dayNum = 7



    /**
     * The screen width minus 80dp; for example, 1440px at density 4 gives 1440 - 320 = 1120px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(80f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ky_success
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvNum).text = dayNum.toString()

        // SpanUtils applies each color and click span to the text appended just before it, so only
        // the middle segment is clickable. create() writes the result into tvInfo.
        SpanUtils.with(findViewById<TextView>(R.id.tvInfo))
            .append(StringDecryptor.decrypt(""))
            .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))

            .append(StringDecryptor.decrypt(""))
            .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    LinkOpener.handleLinkClick(activity, LinkType.QQ_CUSTOMER_SERVICES)
                }
            })

            .append(StringDecryptor.decrypt(""))
            .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
            .create()



        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        closeCallback.invoke()
    }
}
