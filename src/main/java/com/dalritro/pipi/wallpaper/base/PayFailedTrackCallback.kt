/*
 * Gives the payment-failed dialog its two outcomes. A retry tracks an event with the goods name
 * and runs payBySignType again on the same payArg; closing reports code 1 to fallback.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.DialogDataSource
import unnamed.EventTracker3
import unnamed.PayFailedCallback
import unnamed.StringDecryptor

/**
 * 支付失败跟踪回调
 */
class PayFailedTrackCallback(
    private val payArg: DialogDataSource,
    private val fallback: (Int) -> Unit
) : PayFailedCallback {
    /**
     * 重新支付回调
     */
    override fun onConfirm() {
        Tag.logTag(StringDecryptor.decrypt(""))
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                payArg.product.showGoodsName ?: ""
            )
        )
        PayManager.payBySignType(payArg)

    }

    /**
     * 关闭回调
     */
    override fun close() {
        // Closing sends 1, which differs from the 500 that the Alipay fallback callback sends on a
        // failed request.
        fallback(1)

    }
}
