/*
 * Full-screen popup wrapping TextLockSecretProtectionView. A confirm from that view sends 1 to
 * setCallback and then dismisses the popup. A close from the view only dismisses it. Touches
 * outside are ignored, so the view's two events or a dismiss call from code are what end it.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView
import kotlinx.android.synthetic.main.dialog_pwd_forget.view.*

class PwdForgetDialog(context: Context, setCallback: (Int) -> Unit) : BaseFullScreenPopupView(context) {

    var setCallback = setCallback

    private fun setupProtectListener() {
        pwdProtectView.setSecretProtectionListener(object : TextLockSecretProtectionView.SecretProtectionListener {
            override fun onConfirm() {
                setCallback.invoke(1)
                dismiss()
            }

            override fun onClose() {
                dismiss()
            }
        })
    }

    override fun onCreate() {
        super.onCreate()
        // Turned off so a stray tap outside cannot skip the secret protection step.
        popupInfo.isDismissOnTouchOutside = false
        // Set in onCreate, after super, so pwdProtectView from dialog_pwd_forget is available.
        setupProtectListener()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_pwd_forget
}
