/*
 * Three load states declared in the order DEFAULT, LOADING, LOADED.
 */
package com.dalritro.pipi.wallpaper.base.ab

/**
 * 数据加载状态
 */
enum class LoadState {
    DEFAULT,
    LOADING,
    LOADED
}
