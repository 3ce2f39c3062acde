/*
 * Keeps two notification sounds, one per chat type, as local audio files whose paths and on/off
 * flags are stored in SoundPrefs, and plays them through one MediaPlayer per type. A sound comes
 * in either by downloading a URL into the app's files directory (setWechatSound or setQQSound,
 * through downloadSound) or by recording an existing file path. playSoundByType checks only the
 * master switch, reads the stored path and hands off to playSoundFile, which replaces any earlier
 * player of that type. The two player fields are shared state: stop methods release and null them,
 * while completion and error callbacks release a player without clearing its field.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SoundPrefs
import unnamed.StringDecoder

/**
 * 通知提示音管理工具
 * 提供微信和QQ通知提示音的设置、下载和播放功能
 * 支持网络音频文件下载和本地存储管理
 */
object NotificationSoundMgr {

    private val TAG = StringDecoder.decode("")
    private val TYPE_WECHAT = StringDecoder.decode("")
    private val KEY_WECHAT_SOUND = StringDecoder.decode("")
    private val KEY_WECHAT_PATH = StringDecoder.decode("")
    private val KEY_WECHAT_ENABLED = StringDecoder.decode("")
    private val KEY_QQ_SOUND = StringDecoder.decode("")
    private val KEY_QQ_PATH = StringDecoder.decode("")
    private val KEY_QQ_ENABLED = StringDecoder.decode("")
    private val KEY_SOUND_ENABLED = StringDecoder.decode("")
    private val SOUND_DIR = StringDecoder.decode("")
    private val TYPE_QQ = StringDecoder.decode("")
    
    // 协程作用域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    // MediaPlayer 实例缓存
    private var wechatPlayer: MediaPlayer? = null
    private var qqPlayer: MediaPlayer? = null
    
    /**
     * 设置微信通知提示音（从URL下载）
     */
    suspend fun setWechatSound(context: Context, url: String): Boolean = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher, and any exception from the download or from the prefs writes
        // is turned into false rather than thrown to the caller.
        try {
            val path = downloadSound(context, url, StringDecoder.decode(""))
            if (path != null) {
                // Both records are written only after the download returned a path, so a failed
                // download leaves the previously stored records untouched.
                SoundPrefs.putString(StringDecoder.decode(""), url)
                SoundPrefs.putString(StringDecoder.decode(""), path)
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + path)
                true
            } else {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""))
                false
            }
        } catch (e: Exception) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + e.message, e)
            false
        }
    }
    
    /**
     * 设置QQ通知提示音（从URL下载）
     */
    suspend fun setQQSound(context: Context, url: String): Boolean = withContext(Dispatchers.IO) {
        // Same flow as the WeChat setter, with its own file-name prefix and its own pref keys.
        try {
            val path = downloadSound(context, url, StringDecoder.decode(""))
            if (path != null) {
                SoundPrefs.putString(StringDecoder.decode(""), url)
                SoundPrefs.putString(StringDecoder.decode(""), path)
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + path)
                true
            } else {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""))
                false
            }
        } catch (e: Exception) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + e.message, e)
            false
        }
    }
    
    /**
     * 获取保存的微信提示音记录
     */
    fun getWechatCachedPath(): String? {
        // Reads the raw record; setWechatSoundPath writes an empty string here, so callers can get
        // "" as well as null.
        return SoundPrefs.getString(KEY_WECHAT_SOUND)
    }
    
    /**
     * 获取保存的QQ提示音记录
     */
    fun getQqCachedPath(): String? {
        return SoundPrefs.getString(KEY_QQ_SOUND)
    }
    
    /**
     * 播放指定类型的通知提示音
     */
    fun playSoundByType(context: Context, type: String) {
        // The master switch defaults to true when never written; the per-type switches are not
        // consulted on this path.
        if (!isSoundEnabled()) {
            Log.d(TAG, StringDecoder.decode(""))
            return
        }
        // An unrecognised type maps to null, which the empty check below turns into an early
        // return.
        val path = when (type) {
            TYPE_WECHAT -> getWechatSoundPathByKey()
            TYPE_QQ -> getQqSoundPath()
            else -> null
        }
        if (path.isNullOrEmpty()) {
            Log.d(TAG, StringDecoder.decode("") + type)
            return
        }
        playSoundFile(context, path, type)
    }
    
    /**
     * 清除微信通知提示音
     */
    fun clearWechatSound() {
        // The player is stopped and released before its file is deleted, so no player is left
        // reading a removed file.
        stopWechatPlayer()
        val path = getWechatSoundPathByKey()
        if (!path.isNullOrEmpty()) {
            try {
                // The result of delete is ignored, and the pref records below are removed whether
                // or not a file was actually deleted.
                File(path).delete()
            } catch (e: Exception) {
                Log.e(TAG, StringDecoder.decode("") + e.message, e)
            }
        }
        SoundPrefs.remove(KEY_WECHAT_SOUND)
        SoundPrefs.remove(KEY_WECHAT_PATH)
        Log.d(TAG, StringDecoder.decode(""))
    }
    
    /**
     * 清除QQ通知提示音
     */
    fun clearQqSound() {
        stopQqPlayer()
        val path = getQqSoundPath()
        if (!path.isNullOrEmpty()) {
            try {
                File(path).delete()
            } catch (e: Exception) {
                Log.e(TAG, StringDecoder.decode("") + e.message, e)
            }
        }
        SoundPrefs.remove(KEY_QQ_SOUND)
        SoundPrefs.remove(KEY_QQ_PATH)
        Log.d(TAG, StringDecoder.decode(""))
    }
    
    /**
     * 清除所有通知提示音
     */
    fun clearAllSounds() {
        clearWechatSound()
        clearQqSound()
    }
    
    /**
     * 检查系统设置中是否已启用本应用的组件
     */
    fun isNotificationListenerEnabled(context: Context): Boolean {
        val packageName = context.packageName
        // The setting holds flattened component names joined by a separator; each one is
        // unflattened and matched on package name alone, so any component of this app counts as
        // enabled.
        val flat = Settings.Secure.getString(context.contentResolver, StringDecoder.decode(""))
        if (!TextUtils.isEmpty(flat)) {
            val names = flat.split(StringDecoder.decode("")).toTypedArray()
            for (name in names) {
                val componentName = ComponentName.unflattenFromString(name)
                // unflattenFromString gives null for malformed entries, and those entries are
                // skipped.
                if (componentName != null && TextUtils.equals(packageName, componentName.packageName)) {
                    return true
                }
            }
        }
        return false
    }
    
    /**
     * 打开系统设置页面
     */
    fun openSoundSettings(context: Context) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity; a
            // failure such as no matching activity is logged, not thrown.
            val intent = Intent(StringDecoder.decode(""))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            Log.d(TAG, StringDecoder.decode(""))
        } catch (e: Exception) {
            Log.e(TAG, StringDecoder.decode("") + e.message, e)
        }
    }
    
    /**
     * 启用微信提示音
     */
    fun enableWechatSound() {
        SoundPrefs.putBoolean(KEY_WECHAT_ENABLED, true)
        Log.d(TAG, StringDecoder.decode(""))
    }
    
    /**
     * 禁用微信提示音
     */
    fun disableWechatSound() {
        SoundPrefs.putBoolean(KEY_WECHAT_ENABLED, false)
        Log.d(TAG, StringDecoder.decode(""))
    }
    
    /**
     * 设置微信提示音文件路径
     */
    fun setWechatSoundPath(path: String) {
        // Only an existing file is accepted; otherwise nothing is written and the previous path
        // stays in place.
        if (File(path).exists()) {
            SoundPrefs.putString(KEY_WECHAT_PATH, path)
            // Blanks the KEY_WECHAT_SOUND record, so getWechatCachedPath returns an empty string
            // after a path is set by hand.
            SoundPrefs.putString(KEY_WECHAT_SOUND, "")
            Log.d(TAG, StringDecoder.decode("") + path)
        } else {
            Log.e(TAG, StringDecoder.decode("") + path)
        }
    }
    
    /**
     * 检查微信提示音是否有本地文件
     */
    fun hasWechatSound(): Boolean {
        val path = getWechatSoundPathByKey()
        // True only when a path is stored and that file is still on disk.
        return !path.isNullOrEmpty() && File(path).exists()
    }
    
    /**
     * 获取微信提示音文件路径
     */
    fun getWechatSoundPathByKey(): String? {
        return SoundPrefs.getString(KEY_WECHAT_PATH)
    }
    
    /**
     * 获取QQ提示音文件路径
     */
    fun getQqSoundPath(): String? {
        return SoundPrefs.getString(KEY_QQ_PATH)
    }
    
    /**
     * 设置QQ提示音文件路径
     */
    fun setQqSoundPath(path: String) {
        if (File(path).exists()) {
            SoundPrefs.putString(KEY_QQ_PATH, path)
            SoundPrefs.putString(KEY_QQ_SOUND, "")
            Log.d(TAG, StringDecoder.decode("") + path)
        } else {
            Log.e(TAG, StringDecoder.decode("") + path)
        }
    }
    
    /**
     * 检查微信提示音是否启用
     */
    fun isWechatEnabled(): Boolean {
        // Defaults to true when the flag was never written.
        return SoundPrefs.getBoolean(KEY_WECHAT_ENABLED, true)
    }

    
    /**
     * 启用QQ提示音
     */
    fun enableQqSound() {
        SoundPrefs.putBoolean(KEY_QQ_ENABLED, true)
        Log.d(TAG, StringDecoder.decode(""))
    }
    
    /**
     * 禁用QQ提示音
     */
    fun disableQqSound() {
        SoundPrefs.putBoolean(KEY_QQ_ENABLED, false)
        Log.d(TAG, StringDecoder.decode(""))
    }
    
    /**
     * 检查QQ提示音是否启用
     */
    fun isQqEnabled(): Boolean {
        // Defaults to true when the flag was never written.
        return SoundPrefs.getBoolean(KEY_QQ_ENABLED, true)
    }
    
    /**
     * 检查QQ提示音是否有本地文件
     */
    fun hasQqSound(): Boolean {
        val path = getQqSoundPath()
        return !path.isNullOrEmpty() && File(path).exists()
    }
    
    /**
     * 启用总体铃声提醒
     */
    fun enableSound() {
        SoundPrefs.putBoolean(KEY_SOUND_ENABLED, true)
        Log.d(TAG, StringDecoder.decode(""))
    }
    
    /**
     * 禁用总体铃声提醒
     */
    fun disableSound() {
        SoundPrefs.putBoolean(KEY_SOUND_ENABLED, false)
        // Turning the master switch off also stops any sound already playing; turning it back on
        // does not restart anything.
        stopAllPlayers()
        Log.d(TAG, StringDecoder.decode(""))
    }
    
    /**
     * 检查总体铃声提醒是否启用
     */
    fun isSoundEnabled(): Boolean {
        return SoundPrefs.getBoolean(KEY_SOUND_ENABLED, true)
    }
    
    /**
     * 检查指定类型的提示音是否启用
     */
    fun isSoundTypeEnabled(type: String): Boolean {
        // Any type other than the two known ones reports false.
        return when (type) {
            TYPE_WECHAT -> isWechatEnabled()
            TYPE_QQ -> isQqEnabled()
            else -> false
        }
    }
    
    /**
     * 获取提示音缓存目录中文件的总大小
     */
    fun getSoundCacheSize(context: Context): Long {
        var size = 0L
        try {
            // listFiles returns null when the directory cannot be listed, and the size then stays
            // 0.
            val files = getSoundDir(context).listFiles()
            if (files != null) {
                // Summing into a local total means an exception part-way through leaves the result
                // at 0 instead of a partial sum; only top-level file lengths are added.
                var total = 0L
                for (file in files) {
                    total += file.length()
                }
                size = total
            }
        } catch (e: Exception) {
            Log.e(TAG, StringDecoder.decode("") + e.message, e)
        }
        return size
    }
    
    /**
     * 播放提示音文件
     */
    private fun playSoundFile(context: Context, path: String, type: String) {
        try {
            // 停止之前的播放
            when (type) {
                // The previous player of this type is stopped and released before a new instance
                // takes its field.
                TYPE_WECHAT -> {
                    stopWechatPlayer()
                    wechatPlayer = MediaPlayer().apply {
                        setAudioAttributes(
                            AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                                .build()
                        )
                    }
                }
                TYPE_QQ -> {
                    stopQqPlayer()
                    qqPlayer = MediaPlayer().apply {
                        setAudioAttributes(
                            AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                                .build()
                        )
                    }
                }
                else -> {
                    // An unknown type returns before any player is created or any field changes.
                    Log.e(TAG, StringDecoder.decode("") + type)
                    return
                }
            }
            
            // Reads back the field just assigned, so the rest of the method works on the new
            // instance.
            val player = when (type) {
                TYPE_WECHAT -> wechatPlayer
                TYPE_QQ -> qqPlayer
                else -> null
            }
            
            player?.apply {
                // 设置数据源
                if (File(path).exists()) {
                    setDataSource(path)
                } else {
                    Log.e(TAG, StringDecoder.decode("") + path)
                    return
                }
                
                // 设置音量
                val volume = com.dalritro.pipi.wallpaper.sound.ChargeSoundMgr.getVolume(context)
                // The same value from ChargeSoundMgr.getVolume is used for the left and right
                // channels.
                setVolume(volume, volume)
                
                // 设置监听器
                setOnCompletionListener { mp ->
                    onPlayerCompletion(mp)
                }
                
                // Returning true from the error listener marks the error as handled, which keeps
                // MediaPlayer from also calling the completion listener.
                setOnErrorListener { mp, what, extra ->
                    onPlayerError(mp, what, extra)
                }
                
                // 准备并播放
                prepare()
                // The prepare call above is synchronous and blocks this thread until the file is
                // ready; start must come after it, or MediaPlayer throws IllegalStateException.
                start()
                
                Log.d(TAG, StringDecoder.decode("") + type)
            }
            
        } catch (e: Exception) {
            Log.e(TAG, StringDecoder.decode("") + e.message, e)
        }
    }
    
    /**
     * 下载提示音文件，成功时返回本地文件路径
     */
    private suspend fun downloadSound(context: Context, urlString: String, fileName: String): String? = withContext(Dispatchers.IO) {
        try {
            // Both the connect and the read timeouts are 15000 ms.
            val connection = URL(urlString).openConnection() as HttpURLConnection
            connection.requestMethod = StringDecoder.decode("")
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.connect()
            // Only status 200 is accepted; any other code, such as 204 or 206, gives null without
            // creating a file.
            if (connection.responseCode != 200) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + connection.responseCode)
                return@withContext null
            }
            // The extension comes from the last path segment, e.g. path /a/ding.mp3 gives
            // "ding.mp3" and then "mp3"; a segment with no dot uses the fallback value.
            val extension = URL(urlString).path.substringAfterLast('/').substringAfterLast('.', StringDecoder.decode(""))
            // The millisecond timestamp keeps each download's name distinct, e.g.
            // prefix_<millis>.mp3, so a new download never reuses an earlier file's name.
            val soundFileName = fileName + "_" + System.currentTimeMillis() + "." + extension
            val dir = File(context.filesDir, StringDecoder.decode(""))
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir, soundFileName)
            // Refuses any file whose resolved parent is not the directory itself, so the built
            // name cannot place the file anywhere else.
            if (file.canonicalFile.parentFile != dir.canonicalFile) {
                return@withContext null
            }
            // use closes both streams whether the copy finishes or throws.
            FileOutputStream(file).use { output ->
                connection.inputStream.use { input ->
                    input.copyTo(output)
                }
            }
            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + file.absolutePath)
            // The absolute path returned here is what the setters store and what clearSoundCache
            // compares against.
            file.absolutePath
        } catch (e: Exception) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + e.message, e)
            null
        }
    }
    
    /**
     * 停止微信提示音播放
     */
    fun stopWechatPlayer() {
        try {
            val player = wechatPlayer
            if (player != null) {
                // stop is called only while playing, but release runs in every case.
                if (player.isPlaying) {
                    player.stop()
                }
                releasePlayer(player)
                // The field is cleared only after release succeeds; an exception skips this line
                // and leaves the reference in place.
                wechatPlayer = null
            }
        } catch (e: Exception) {
            Log.e(TAG, StringDecoder.decode("") + e.message, e)
        }
    }
    
    /**
     * 停止QQ提示音播放
     */
    fun stopQqPlayer() {
        try {
            val player = qqPlayer
            if (player != null) {
                if (player.isPlaying) {
                    player.stop()
                }
                releasePlayer(player)
                qqPlayer = null
            }
        } catch (e: Exception) {
            Log.e(TAG, StringDecoder.decode("") + e.message, e)
        }
    }
    
    /**
     * 播放器完成回调
     */
    private fun onPlayerCompletion(player: MediaPlayer) {
        // Releases the finished player; the type's field still refers to it until the next stop or
        // play replaces it.
        releasePlayer(player)
    }
    
    /**
     * 播放器错误回调
     */
    private fun onPlayerError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.e(TAG, StringDecoder.decode("") + what + StringDecoder.decode("") + extra)
        releasePlayer(player)
        // Returning true tells MediaPlayer the error was handled here.
        return true
    }
    
    /**
     * 释放播放器资源
     */
    private fun releasePlayer(player: MediaPlayer?) {
        if (player != null) {
            try {
                player.release()
            } catch (e: Exception) {
                Log.e(TAG, StringDecoder.decode("") + e.message, e)
            }
        }
    }
    
    /**
     * 获取音频文件存储目录
     */
    fun getSoundDir(context: Context): File {
        // The result of mkdirs is ignored, so the returned File may not exist if creation failed.
        val dir = File(context.filesDir, SOUND_DIR)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
    
    /**
     * 停止所有播放器
     */
    fun stopAllPlayers() {
        stopWechatPlayer()
        stopQqPlayer()
    }
    
    /**
     * 清理音频文件缓存，保留当前使用的提示音文件
     */
    fun clearSoundCache(context: Context) {
        // Returns at once and does the work on the IO scope, so the caller cannot wait for it or
        // see its outcome.
        scope.launch {
            try {
                val dir = getSoundDir(context)
                val wechatPath = getWechatSoundPathByKey()
                val qqPath = getQqSoundPath()
                val files = dir.listFiles()
                if (files != null) {
                    for (file in files) {
                        // A file is kept only if its absolute path equals a stored path exactly;
                        // downloaded files match because their absolute path is what gets stored.
                        if (file.absolutePath != wechatPath && file.absolutePath != qqPath) {
                            file.delete()
                        }
                    }
                }
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
            } catch (e: Exception) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + e.message, e)
            }
        }
    }
    
    /**
     * 释放所有资源
     */
    fun releasePlayers() {
        stopAllPlayers()
        // Clearing the fields again covers the case where a stop call threw before it could null
        // its field.
        wechatPlayer = null
        qqPlayer = null
        Log.d(TAG, StringDecoder.decode(""))
    }
}
