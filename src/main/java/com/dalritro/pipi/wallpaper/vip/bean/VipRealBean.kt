package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/**
 * VIP优惠信息
 */
@Keep
class VipRealBean {
    /**
     * 优惠id
     */
    var discountId: Int = 0
    /**
     * 支付实际金额
     */
    var actualAmount: String = ""

    /**
     * 实际商品id
     */
    var actualGoodsId: String = ""

    /**
     * 支付优惠金额
     */
    var discountAmount: String = ""

    /**
     * 优惠说明
     */
    var discountDoc: String = ""
}
