/*
 * Lists three possible outcomes, with no data attached to any of them.
 */
package com.dalritro.pipi.wallpaper.vip.helper

/**
 * 开通会员页点击返回后的挽留结果
 */
enum class Detain4ClickBackScene {
    CLOSE,
    PAY_SUCCESSFUL,
    PAY_FAIL
}
