/*
 * Shows a centered popup as wide as the screen for a RedPackage, filling in its amount and
 * description, then letting the user open it, use it or close it. Creation and each tap first send
 * an event through EventTracker3. Opening swaps the view to its opened state and calls onOpen.
 * Using it dismisses and calls onUse. Every other dismissal reaches close() through onDismiss,
 * which call2CloseDialog gates.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.main.bean.RedPackage
import kotlinx.android.synthetic.main.layout_dialog_red_package.view.*
import unnamed.EventTracker3
import unnamed.StringDecryptor

class RedPackageDialog constructor(
    var mContext: Context,
    var callback: RedPackageCallback? = null,
    var redPackage: RedPackage?,
) : BaseCenterPopupView(mContext) {

    override fun getImplLayoutId(): Int = R.layout.layout_dialog_red_package

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    override fun getPopupWidth() = ScreenUtils.getScreenWidth()

    override fun onCreate() {
        super.onCreate()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        // A null redPackage or field shows empty text rather than "null".
        tvPrice.text = redPackage?.amount ?: ""
        tvHint.text = redPackage?.redPackageDes ?: ""
        // Opening does not dismiss: the popup stays up in its opened state so that tvUse, made
        // visible by showOpenedState, can be tapped next.
        imgOpen.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            showOpenedState()
            callback?.onOpen()
        }
        tvUse.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            // Cleared before dismiss() so that onDismiss skips close() and the caller hears only
            // onUse.
            this@RedPackageDialog.call2CloseDialog = false
            this@RedPackageDialog.dismiss()
            callback?.onUse()
        }
        imgClose.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            this@RedPackageDialog.dismiss()
        }
    }

    /**
     * Hides the closed-state title, open button and hint, shows the opened title, price row and
     * use button, and swaps the background; nothing here restores the closed state.
     */
    private fun showOpenedState() {
        imgCloseStateTitle.visibility = View.GONE
        imgOpen.visibility = View.GONE
        tvHint.visibility = View.GONE
        tvOpenStateTitle.visibility = View.VISIBLE
        llPrice.visibility = View.VISIBLE
        tvUse.visibility = View.VISIBLE
        rlRootView.setBackgroundResource(R.mipmap.open_state_red_package)
    }

    /**
     * Stays true unless the use path clears it, so closing by button or any other dismissal
     * reports close().
     */
    var call2CloseDialog = true

    override fun onDismiss() {
        super.onDismiss()
        if (call2CloseDialog) {
            callback?.close()
        }
    }

    interface RedPackageCallback {
        fun onUse()

        fun onOpen()

        //用户关闭了对话框
        fun close()
    }

}
