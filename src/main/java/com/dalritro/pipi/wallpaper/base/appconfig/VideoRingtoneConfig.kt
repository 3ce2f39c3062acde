/*
 * Data class holding a feature flag and a nullable video URL; both have defaults, so it can be
 * built with no arguments.
 */
package com.dalritro.pipi.wallpaper.base.appconfig

import androidx.annotation.Keep

import unnamed.StringDecryptor

@Keep
data class VideoRingtoneConfig(
        // 功能开关
        var natureEnable: Int = 0,

        // 视频地址
        var videoRingtoneUrl: String? = "",

    ) {
    override fun toString(): String {
        // Replaces the generated data-class toString with decrypted labels.
        return StringDecryptor.decrypt("") + natureEnable +
                StringDecryptor.decrypt("") + videoRingtoneUrl +
                ")"
    }
}
