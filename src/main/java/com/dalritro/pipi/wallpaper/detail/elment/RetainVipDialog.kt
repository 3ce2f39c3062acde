/*
 * A centered popup, capped at 312 dp wide, that reports an event each time it is shown and offers
 * two buttons, the close icon and tvLook. Both buttons report an event, call Callback.onDismiss
 * and then dismiss the popup, so the caller is told before the dismiss call is made.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.StringDecryptor

class RetainVipDialog(var activity: Activity, var callback: Callback) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_vip
    }

    /**
     * ConvertUtils.dp2px scales 312 dp by the screen density, e.g. to about 936 px at density 3.0.
     */
    override fun getMaxWidth(): Int {
        return ConvertUtils.dp2px(312f)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            // Both buttons call the same onDismiss with no argument, so the caller cannot tell
            // which one was tapped.
            callback.onDismiss()
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvLook).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            callback.onDismiss()
            dismiss()
        }
    }

    /**
     * This event is sent with three property values, where the click events send four.
     */
    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    /**
     * Only the two click handlers in onCreate call onDismiss, so closing the popup any other way
     * does not reach the callback.
     */
    interface Callback {
        fun onDismiss()
    }
}
