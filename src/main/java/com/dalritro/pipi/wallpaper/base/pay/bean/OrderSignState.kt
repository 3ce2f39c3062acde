/*
 * Kept holder whose signStatus stays 0 until set.
 */
package com.dalritro.pipi.wallpaper.base.pay.bean

import androidx.annotation.Keep

/**
 * 签约订单状态，signStatus 为 2 时已签约
 */
@Keep
class OrderSignState {
    var signStatus = 0
}
