package com.dalritro.pipi.wallpaper.base.ad

/**
 * States an ad slot passes through, from creation to its end.
 */
enum class AdStateEnum {
    INITIAL,
    LOADED,
    LOAD_FAILED,
    SHOWED,
    SHOW_FAILED,
    CLOSE,
    FINISH
}
