package com.dalritro.pipi.wallpaper.base.enum_class

/**
 * 支付方式：code 为支付渠道编号（InnerBuyService 的 type：1 微信，2 支付宝），des 为描述
 */
enum class PayType(val code: Int, val des: String) {
    ALI(2, "alipay"),
    WX(1, "wechat")
}
