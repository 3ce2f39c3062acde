/*
 * Plays one sound at a time with ExoPlayer, streaming each SoundBean's resource URL through a disk
 * cache shared by the whole process, and follows a lifecycle owner. play() releases any previous
 * player, builds a new one whose data source reads through the shared SimpleCache, and adds a
 * listener that clears the current sound and resets the view model's play state on error or
 * completion. Lifecycle pause pauses playback and destroy releases the player. The companion
 * creates the SimpleCache once with double-checked locking, and every SoundMgr instance uses that
 * one cache.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.dalritro.pipi.wallpaper.sound.list.SoundBean
import java.io.File
import unnamed.StringDecoder

// 播放器管理器，支持缓存、播放、暂停、停止和错误处理
class SoundMgr(
    private val context: Context,
    private val viewModel: SoundVM
) : DefaultLifecycleObserver {

    private var exoPlayer: ExoPlayer? = null
    /**
     * Lazy, so the cache is first created when play() builds a data source.
     */
    private val cache: SimpleCache by lazy {
        CacheHolder.getCache(context) // 单例缓存
    }
    private var currentSoundBean: SoundBean? = null

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        releasePlayer()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        pausePlayer()
    }

    // 播放逻辑（优先使用缓存）
    fun play(soundBean: SoundBean) {
        // Returns early only when the same bean is actually playing; a paused or buffering player
        // for that bean is torn down and rebuilt.
        if (soundBean == currentSoundBean && exoPlayer?.isPlaying == true) {
            return
        }

        val url = soundBean.resourceUrl

        // releasePlayer also clears currentSoundBean, so the new bean must be assigned after this
        // call.
        releasePlayer() // 释放之前的播放器
        currentSoundBean = soundBean

        val player = ExoPlayer.Builder(context).build()
        val mediaItem = MediaItem.fromUri(url)

        val upstreamDataSourceFactory = DefaultDataSource.Factory(context)
        // Reads are served from the cache first and fall back to DefaultDataSource, whose fetched
        // bytes are written into the cache.
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamDataSourceFactory)

        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
            .createMediaSource(mediaItem)

        player.setMediaSource(mediaSource)
        player.prepare()
        player.playWhenReady = true

        // 添加播放错误和播放完毕监听
        player.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // Clearing the bean means a later play() of the same sound starts over instead of
                // being skipped.
                currentSoundBean = null
                viewModel.resetPlayState()
            }

            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    currentSoundBean = null
                    viewModel.resetPlayState() // 播放完成后重置播放状态
                }
            }
        })

        exoPlayer = player
    }

    // 停止播放器并释放资源
    fun stop() {
        releasePlayer()
        // Only stop() calls onPlayStopped; the release on destroy does not notify the view model.
        viewModel.onPlayStopped()
    }

    // 暂停播放（生命周期 onPause 时调用）
    fun pausePlayer() {
        exoPlayer?.let { player ->
            if (player.isPlaying) {
                player.pause()
            }
        }
    }

    // 释放播放器资源
    private fun releasePlayer() {
        exoPlayer?.release()
        exoPlayer = null
        currentSoundBean = null
    }

    companion object CacheHolder {
        @Volatile
        private var sharedCache: SimpleCache? = null

        private fun createCache(context: Context): SimpleCache {
            // The cache directory name comes from StringDecoder.decode.
            val cacheDir = File(context.cacheDir, StringDecoder.decode(""))
            val databaseProvider = StandaloneDatabaseProvider(context)
            // Evicts least recently used content once the total passes 10 * 1024 * 1024 =
            // 10,485,760 bytes.
            val evictor = LeastRecentlyUsedCacheEvictor(10 * 1024 * 1024) // 10MB
            return SimpleCache(cacheDir, evictor, databaseProvider)
        }

        fun getCache(context: Context): SimpleCache {
            // The second null check inside the lock keeps two threads from each creating a
            // SimpleCache, and @Volatile lets other threads see the stored instance.
            return sharedCache ?: synchronized(this) {
                sharedCache ?: createCache(context).also { sharedCache = it }
            }
        }
    }
}
