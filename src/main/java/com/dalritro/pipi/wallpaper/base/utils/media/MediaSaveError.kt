/*
 * Three causes; PERMISSION_DETAIN is declared first, ordinal 0.
 */
package com.dalritro.pipi.wallpaper.base.utils.media

/**
 * 保存媒体失败的原因：未授予读写权限、下载失败、写入相册失败
 */
enum class MediaSaveError {
    PERMISSION_DETAIN,
    DOWNLOAD_FAILED,
    SAVE_FAILED
}
