/*
 * Adapts a plain action to PaySuccessCallback: closing the payment runs failCallback.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.PaySuccessCallback

/**
 * 支付关闭回调
 */
class PayCloseCallback(
    private val failCallback: () -> Unit
) : PaySuccessCallback {
    override fun close() {
        failCallback()
    }

}
