/*
 * Three-constant enum; WallPaperListAdapter stores one in its mode field.
 */
package com.dalritro.pipi.wallpaper.detail.view

/**
 * 列表/详情的使用场景
 */
enum class AdapterMode {
    COMMON,
    TEXT_LOCK,
    DECORATE
}
