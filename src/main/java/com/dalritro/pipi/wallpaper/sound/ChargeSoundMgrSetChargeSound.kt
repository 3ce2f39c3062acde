/*
 * Downloads the charging sound through downloadSound and saves both the source URL and the local
 * file path in SoundPrefs, returning true, only when a path comes back. It returns false when the
 * download yields null or an exception is caught, leaving the stored values untouched. The
 * previously downloaded file stays on disk until clearSoundCache runs.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SoundPrefs
import unnamed.StringDecoder

/**
 * 设置充电提示音
 */
suspend fun ChargeSoundMgr.setChargeSound(context: Context, url: String): Boolean {
    return withContext(Dispatchers.IO) {
        try {
            // 下载文件到内部存储
            val localPath = downloadSound(context, url, StringDecoder.decode(""))
            if (localPath != null) {
                // 保存URL和路径
                SoundPrefs.putString(StringDecoder.decode(""), url)
                SoundPrefs.putString(
                    StringDecoder.decode(""),
                    localPath
                )
                Log.d(
                    StringDecoder.decode(""),
                    "${StringDecoder.decode("")}$localPath"
                )
                true
            } else {
                Log.e(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                false
            }
        } catch (e: Exception) {
            Log.e(
                StringDecoder.decode(""),
                "${StringDecoder.decode("")}${e.message}",
                e
            )
            false
        }
    }
}
