/*
 * Shows a full-screen popup that hosts a secret-protection view and reports the user's choice.
 * Closing only dismisses it, while confirming passes the value 1 to setCallback and then
 * dismisses. onCreate marks the popup as having a status bar before attaching the listener.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView

/**
 * 密码保护设置弹窗
 * @property setCallback 设置回调（Int类型的回调参数）
 */
class PwdProtectDialog(
    context: Context,
    var setCallback: Function1<Int, Unit>
) : BaseFullScreenPopupView(context) {

    /**
     * 设置密码保护监听器
     */
    private fun setupSecretProtectionListener() {
        findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView).setSecretProtectionListener(object : TextLockSecretProtectionView.SecretProtectionListener {
            override fun onClose() {
                dismiss()
            }

            override fun onConfirm() {
                // The callback runs before dismiss, so the caller is notified while the popup is
                // still showing.
                setCallback.invoke(1)
                dismiss()
            }
        })
    }

    override fun onCreate() {
        super.onCreate()
        popupInfo.hasStatusBar = true
        setupSecretProtectionListener()
    }

    override fun getImplLayoutId() = R.layout.dialog_pwd_protect
}
