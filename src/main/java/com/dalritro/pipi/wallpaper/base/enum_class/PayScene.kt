/*
 * Four payment entry points; each info is the lower-case constant name.
 */
package com.dalritro.pipi.wallpaper.base.enum_class

/**
 * 支付发起的场景，info 用于统计
 */
enum class PayScene(val info: String) {
    PAY_VIEW("pay_view"),
    PAY_DIALOG("pay_dialog"),
    SINGLE_PAY("single_pay"),
    PAY_FAILED_DETAIN_DIALOG("pay_failed_detain_dialog")
}
