/*
 * Keeps at most one voice hint player: a new hint releases the one still playing, and a finished
 * hint releases itself and clears the field.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes
import com.dalritro.pipi.wallpaper.R

/**
 * 跳转系统权限设置时播放对应场景的语音提示
 */
object VoiceHintHelper {

    enum class SceneType(@RawRes val voiceRes: Int) {
        FLOAT(R.raw.voice_hint_float),
        ACCESSIBILITY(R.raw.voice_hint_accessibility)
    }

    private var player: MediaPlayer? = null

    fun playHint(context: Context, sceneType: SceneType) {
        player?.release()
        // create returns null when the resource cannot be played, leaving no player.
        player = MediaPlayer.create(context.applicationContext, sceneType.voiceRes)?.apply {
            setOnCompletionListener {
                it.release()
                player = null
            }
            start()
        }
    }
}
