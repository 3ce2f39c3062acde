/*
 * Deletes every file in the sound directory except the two whose absolute paths match the current
 * charge and uncharge sound paths, running on the IO dispatcher. Exceptions thrown inside are
 * caught and logged rather than passed to the caller.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.StringDecoder

/**
 * 清除音效缓存
 */
suspend fun ChargeSoundMgr.clearSoundCache(context: Context) {
    withContext<Unit>(Dispatchers.IO) {
        try {
            val soundDir = getSoundDir(context)
            // A file is kept only if its absolute path equals one of these two exactly, so files
            // from earlier downloads, which carry older timestamp suffixes, are removed.
            val chargePath = chargeSoundPath()
            val unchargePath = unchargeSoundPath()

            // Keep only the files currently in use for charge and uncharge sounds
            soundDir.listFiles()?.forEach { file ->
                if (file.absolutePath != chargePath && file.absolutePath != unchargePath) {
                    file.delete()
                }
            }

            Log.d(StringDecoder.decode(""), StringDecoder.decode(""))

        } catch (e: Exception) {
            Log.e(StringDecoder.decode(""), "${StringDecoder.decode("")}${e.message}", e)
        }
    }
}
