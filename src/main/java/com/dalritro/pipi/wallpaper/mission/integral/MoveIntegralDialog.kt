/*
 * A full-screen popup that sends a tracking event as soon as it is created and then wires two
 * buttons. The exchange button calls ExchangeHelper.exchange with the application context and
 * dismisses the popup. The close button only dismisses it. Each click first sends a tracking event
 * that carries a key passed in by that button.
 */
package com.dalritro.pipi.wallpaper.mission.integral

import android.app.Activity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import kotlinx.android.synthetic.main.dialog_move_integral.view.*
import unnamed.EventTracker3
import unnamed.ExchangeHelper
import unnamed.StringDecryptor

class MoveIntegralDialog(mContext: Activity) :
    BaseFullScreenPopupView(mContext) {

    /**
     * Held as an Activity so the exchange handler can pass on its application context, which stays
     * valid after the popup is dismissed.
     */
    var mContext: Activity = mContext

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_move_integral
    }

    override fun onCreate() {
        super.onCreate()
        // The show event is sent before any listener is attached, so it is recorded even if the
        // user never taps anything.
        trackDialogShow()
        bindClickListeners()
    }

    private fun trackDialogShow() {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    private fun bindClickListeners() {
        setupExchangeButton()
        setupCloseButton()
    }

    private fun setupExchangeButton() {
        exchange.setOnClickListener {
            // Tracking runs before the exchange so the click is logged even though the popup
            // closes right after.
            trackClickEvent(StringDecryptor.decrypt(""))
            handleExchangeClick()
        }
    }

    private fun handleExchangeClick() {
        ExchangeHelper.exchange(mContext.applicationContext)
        dismiss()
    }

    private fun setupCloseButton() {
        close.setOnClickListener {
            trackClickEvent(StringDecryptor.decrypt(""))
            dismiss()
        }
    }

    /**
     * objectKey fills the third of the four properties; the event name and the other three
     * properties come from fixed arguments.
     */
    private fun trackClickEvent(objectKey: String) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                objectKey,
                StringDecryptor.decrypt("")
            )
        )
    }
}
