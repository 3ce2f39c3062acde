/*
 * Pairs a download url with its savePath, and isReuse defaults to true.
 */
package com.dalritro.pipi.wallpaper.base

import androidx.annotation.Keep

@Keep
data class DownloadTask(
    val savePath: String,
    val url: String,
    var isReuse: Boolean = true
)
