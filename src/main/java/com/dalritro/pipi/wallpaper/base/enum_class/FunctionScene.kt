package com.dalritro.pipi.wallpaper.base.enum_class

/**
 * 触发功能的场景，code 即 EventHelper.actionType（5 属于可看视频解锁的类型）
 */
enum class FunctionScene(val code: Int) {
    SET_MULTICLASS_WALLPAPER(5)
}
