/*
 * Sets the unplug sound with the same flow as setChargeSound, using its own file name prefix and
 * SoundPrefs keys. It downloads through downloadSound on the IO dispatcher, then persists the URL
 * and local path and returns true. A null path or any caught exception returns false and leaves
 * the stored values unchanged.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SoundPrefs
import unnamed.StringDecoder

/**
 * 设置拔电提示音
 */
suspend fun ChargeSoundMgr.setUnchargeSound(context: Context, url: String): Boolean {
    return withContext(Dispatchers.IO) {
        try {
            // downloadSound catches its own errors and returns null, so download failures arrive
            // here as null rather than as exceptions.
            val localPath = downloadSound(context, url, StringDecoder.decode(""))
            if (localPath != null) {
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
