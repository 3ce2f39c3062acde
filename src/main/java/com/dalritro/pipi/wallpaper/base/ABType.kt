package com.dalritro.pipi.wallpaper.base

/**
 * AB 实验项
 */
enum class ABType {
    CHECK_IS_AGREE_PROXY, //支付前是否需确认同意协议
    AUTO_SELECT_PRODUCT //会员商品是否支持自动选择
}
