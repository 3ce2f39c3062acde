/*
 * Manages charge and uncharge sound files kept under filesDir/charge_sounds. Their download URLs
 * and local paths are remembered in SoundPrefs under four keys.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.Context
import android.media.AudioManager
import java.io.File
import unnamed.SoundPrefs

/**
 * 充电 / 拔电提示音管理：下载的音效存于内部存储，URL 与本地路径存于 SoundPrefs
 */
object ChargeSoundMgr {
    const val KEY_CHARGE_SOUND = "charge_sound_url"
    const val KEY_CHARGE_PATH = "charge_sound_path"
    const val KEY_UNCHARGE_SOUND = "uncharge_sound_url"
    const val KEY_UNCHARGE_PATH = "uncharge_sound_path"

    fun getSoundDir(context: Context): File = File(context.filesDir, "charge_sounds")

    fun chargeSoundPath(): String = SoundPrefs.getString(KEY_CHARGE_PATH)

    fun unchargeSoundPath(): String = SoundPrefs.getString(KEY_UNCHARGE_PATH)

    /** 按系统通知音量的比例播放 */
    fun getVolume(context: Context): Float {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = am.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)
        // The ratio of current to maximum notification volume: 5 out of 15 gives about 0.33. A
        // maximum of zero falls back to full volume, 1.
        return if (max > 0) am.getStreamVolume(AudioManager.STREAM_NOTIFICATION).toFloat() / max else 1f
    }

    /** 删除充电与拔电提示音文件及其记录 */
    fun clearAllSounds() {
        // Only non-empty stored paths are deleted. After that, all four keys are removed.
        listOf(chargeSoundPath(), unchargeSoundPath()).filter { it.isNotEmpty() }.forEach { File(it).delete() }
        listOf(KEY_CHARGE_SOUND, KEY_CHARGE_PATH, KEY_UNCHARGE_SOUND, KEY_UNCHARGE_PATH).forEach { SoundPrefs.remove(it) }
    }
}
