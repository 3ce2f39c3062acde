/*
 * On confirm, it records a tracking event carrying the product's display name, or an empty string
 * when that name is null. It then marks the product as a second pay attempt and pays through the
 * platform.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.DialogDataSource
import unnamed.EventTracker3
import unnamed.PayConfirmCallback
import unnamed.StringDecryptor

/**
 * 支付确认回调
 */
class PayConfirmTrackCallback(
    private val payArg: DialogDataSource
) : PayConfirmCallback {
    override fun onConfirm() {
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
        Tag.logTag(StringDecryptor.decrypt(""))
        // The flag is set before payWithPlatform so that the payment step sees this product as a
        // second attempt.
        payArg.product.isPay4Second = true
        PayManager.payWithPlatform(payArg)

    }

}
