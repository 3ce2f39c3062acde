/*
 * Wraps the voice list; the list is nullable but defaults to empty.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
data class DesktopAudioListDto(
    val voiceList: List<DesktopAudioBean>? = listOf()
)
