package com.dalritro.pipi.wallpaper.base.enum_class

/**
 * 支付方式：code 为支付渠道编号，des 为描述
 */
enum class PayType(val code: Int, val des: String) {
    ALI(1, "alipay"),
    WX(2, "wechat")
}
