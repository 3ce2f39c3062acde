package com.dalritro.pipi.wallpaper.base.ab.pipi

/**
 * AB 实验，code 为拉取配置时的实验编码
 */
enum class PiPiABEnum(val code: String) {
    All("all")
}
