/*
 * Shows a bottom popup for one wallpaper bean, asking the user to confirm or cancel. Launcher.show
 * builds the popup through XPopup, and onCreate binds the layout named by getImplLayoutId and
 * wires the two buttons. An event is logged when the popup is created and on each button tap, each
 * one tagged with the bean's id. The caller's callback runs only on the confirm path, and only
 * after the dismissal finishes.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.databinding.DialogQrCodeWpUploadBinding
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.StringDecryptor

class QRCodeWpUploadDialog(
    context: Context,
    private val bean: QRCodeWpBean,
    private val onConfirm: Function0<Unit>
) : BaseBottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_qr_code_wp_upload

    override fun onCreate() {
        trackEvent("", StringDecryptor.decrypt(""))

        with(DialogQrCodeWpUploadBinding.bind(popupImplView)) {
            tvConfirm.setOnClickListener {
                trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                // Invoke the callback once the dialog has been dismissed
                dismissWith {
                    onConfirm.invoke()
                }
            }
            tvCancel.setOnClickListener {
                trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                // Cancel closes the popup without invoking onConfirm.
                dismiss()
            }
        }
    }

    /**
     * Passes actionID and actionDesc, two fixed properties and the bean id into buildProperties,
     * then sends the result under one fixed event name.
     */
    private fun trackEvent(actionID: String, actionDesc: String) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                actionID,
                actionDesc,
                bean.id.toString(),
            ),
        )
    }

    companion object Launcher {
        fun show(context: Context, bean: QRCodeWpBean, onConfirm: Function0<Unit>) {
            // The popup needs a Context that XPopup can attach it to.
            XPopup.Builder(context)
                .asCustom(QRCodeWpUploadDialog(context, bean, onConfirm))
                .show()
        }
    }
}
