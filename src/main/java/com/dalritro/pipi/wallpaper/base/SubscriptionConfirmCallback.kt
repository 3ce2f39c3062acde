/*
 * Converts the result to an Int and starts payment for payArg through PayManager.payBySignType
 * only when it equals 1; every other code does nothing.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.DialogDataSource
import unnamed.ResultCallback2

/**
 * 包月确认回调
 */
class SubscriptionConfirmCallback(
    private val payArg: DialogDataSource
) : ResultCallback2<Any> {
    override fun call(t: Any) {
        onPayConfirmed((t as Number).toInt())
    }

    fun onPayConfirmed(code: Int) {
        when (code) {
            1 -> run {
                PayManager.payBySignType(payArg)
            }
            else -> { }
        }
    }
}
