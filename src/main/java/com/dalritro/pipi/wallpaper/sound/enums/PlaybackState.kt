/*
 * Three playback states of a ringtone preview: playing, paused or stopped.
 */
package com.dalritro.pipi.wallpaper.sound.enums

/**
 * 铃声试听的播放状态
 */
enum class PlaybackState {
    PLAYING,
    PAUSED,
    STOPPED
}
