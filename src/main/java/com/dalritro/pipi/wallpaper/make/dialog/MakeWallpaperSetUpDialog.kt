/*
 * Shows a centred popup that reports whether a wallpaper was set up, choosing its text and logo by
 * the given type and passing the user's choice back through an optional callback. onCreate builds
 * the detail text, colours part of it and wires the confirm and close buttons. Each button
 * dismisses the popup before calling its callback. Only the success type sends tracking events,
 * once when the popup is created and again on confirm, and both carry content.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.StringDecryptor

class MakeWallpaperSetUpDialog(
    val activity: Activity,
    private val type: SetUpDialogType,
    val callback: DialogCallback?,
    private val content:String = "",
    ) : BaseCenterPopupView(activity) {


    /**
     * Starts as a base string; onCreate appends the success or failure text once, before the text
     * is shown.
     */
    private var detailText = StringDecryptor.decrypt("")
    override fun getImplLayoutId(): Int {
        return com.dalritro.pipi.wallpaper.R.layout.layout_dialog_make_setup
    }

    override fun onCreate() {
        super.onCreate()
        if(type == SetUpDialogType.success){
            detailText += StringDecryptor.decrypt("")
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    content
                )
            )
        }else {
            detailText += StringDecryptor.decrypt("")
            // Only the failure case swaps the logo, so success keeps the logo set in the layout.
            findViewById<ImageView>(R.id.makeDialogSetupLogo).setImageResource(R.mipmap.make_dialog_setup_failure_logo)
        }
        val spannable = SpannableStringBuilder(detailText)
        // Colours the characters from index 2 up to, but not including, 12; the inclusive flags
        // only decide whether text inserted at those edges also takes the colour.
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(""))),
            2,
            12,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        findViewById<TextView>(R.id.makeDialogSetupDetails).text = spannable

        findViewById<TextView>(R.id.makeDialogSetupSure).setOnClickListener {
            dismiss()
            callback?.onConfirm()
            if(type == SetUpDialogType.success){
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        content)
                )
            }
        }

        findViewById<ImageView>(R.id.makeDialogSetupClose).setOnClickListener {
            dismiss()
            callback?.close()
        }
    }


    interface DialogCallback {
        fun onConfirm()
        fun close()
    }


}
