/*
 * Result passed to MakeWallpaperSetUpDialog: the wallpaper was either set successfully or not.
 */
package com.dalritro.pipi.wallpaper.make.dialog

/**
 * 制作壁纸设置结果
 */
enum class SetUpDialogType {
    success,
    failure
}
