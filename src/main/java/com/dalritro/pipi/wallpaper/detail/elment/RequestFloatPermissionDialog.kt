/*
 * Shows a centered popup with a close button and an open button. When sceneType is 0, showing the
 * popup and tapping either button each send an event through EventTracker3. Any other value,
 * including the default -1, skips all tracking. Both buttons dismiss, but only the open button
 * also plays the FLOAT voice hint and calls onConfirm.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import unnamed.EventTracker3
import unnamed.StringDecryptor

class RequestFloatPermissionDialog constructor(
    var mContext: Context,
    var callback: FloatPermissionCallback?=null,
    var sceneType: Int = -1
) : BaseCenterPopupView(mContext){


    override fun getImplLayoutId(): Int = R.layout.layout_request_float_permission_dialog

    override fun onCreate() {
        super.onCreate()
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // Tracking depends on scene 0 alone; the dismiss below runs for every scene.
            if (sceneType == 0){
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                    )
                )
            }
            dismiss()

        }
        contentView.findViewById<TextView>(R.id.tvOpen).setOnClickListener {
            if (sceneType == 0){
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                    )
                )
            }
            // Dismisses first, then plays the hint and notifies the callback, so onConfirm runs
            // after the popup has been asked to close.
            dismiss()
            VoiceHintHelper.playHint(context, VoiceHintHelper.SceneType.FLOAT)
            callback?.onConfirm()
        }
    }

    override fun onShow() {
        super.onShow()
        // Sent when the popup is shown, gated on scene 0 like the button events, with three
        // properties where the taps use four.
        if (sceneType == 0){
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
        }
    }

    interface FloatPermissionCallback{
        fun onConfirm()
    }

}
