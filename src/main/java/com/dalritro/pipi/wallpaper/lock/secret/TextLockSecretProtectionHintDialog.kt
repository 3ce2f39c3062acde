/*
 * A bottom popup offering three actions. onCreate records a tracking event and then wires the
 * buttons. The close button only dismisses. goOnSetting records an event and dismisses.
 * quitSetting records an event, runs the caller's listeners callback and then dismisses.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.app.Activity

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

import kotlinx.android.synthetic.main.dialog_text_lock_secret_protection_hint.view.*

import unnamed.EventTracker3
import unnamed.StringDecryptor

class TextLockSecretProtectionHintDialog(context: Activity, val listeners: Function0<Unit>) : BaseBottomPopupView(context) {



    override fun onCreate() {
        BuriedPoint("", StringDecryptor.decrypt(""))
        initClickListeners()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_text_lock_secret_protection_hint

    private fun initClickListeners() {

        close.setOnClickListener { dismiss() }
        // This path never calls listeners, so the caller hears about the quit choice only.
        goOnSetting.setOnClickListener {
            BuriedPoint(StringDecryptor.decrypt(""))
            dismiss()
        }
        quitSetting.setOnClickListener {
            BuriedPoint(StringDecryptor.decrypt(""))
            // The callback runs before dismiss, so the caller acts while the popup is still
            // showing.
            listeners.invoke()

            dismiss()
        }
    }


    /**
     * Reports a tracking event with the given action and type.
     */
    private fun BuriedPoint(action: String, type: String = StringDecryptor.decrypt("")) {
        // Packs the fixed values, the action and the type into one property set under a fixed
        // event name; one-argument calls fall back to the default type.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                action,
                type
            )
        )
    }
}
