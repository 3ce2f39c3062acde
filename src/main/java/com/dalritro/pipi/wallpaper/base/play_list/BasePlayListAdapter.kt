/*
 * Shares one looping ExoPlayer among a paged list: refreshCurrent hands it to the holder at the
 * first fully visible position, stopPlayer takes it back, and the PlayItem map filled on each bind
 * supplies the URL, cache path and view. The player exists only after attachment to a
 * RecyclerView, so playback calls must follow that, and release ends it. Subclasses build
 * PlayItems and may react to a first rendered frame or a stop.
 */
package com.dalritro.pipi.wallpaper.base.play_list

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.io.File
import unnamed.PlayItem

/**
 * 视频翻页列表：一个播放器循环播放首个完整可见的条目，有本地缓存时播缓存，否则在线播放并后台缓存
 */
abstract class BasePlayListAdapter<T>(private val layoutId: Int) : RecyclerView.Adapter<BaseViewHolder>() {
    val playList = ArrayList<T>()
    /**
     * Keyed by layout position and overwritten whenever that position is bound again.
     */
    val playHolders = HashMap<Int, PlayItem>()
    lateinit var recyclerView: RecyclerView
    lateinit var context: Context
        private set
    lateinit var player: ExoPlayer
    /**
     * -1 means nothing is playing.
     */
    private var playingIndex = -1

    abstract fun createPlayHolder(holder: BaseViewHolder, itemBean: T): PlayItem

    open fun onPlayStarted() {}

    open fun onPlayReleased() {}

    override fun onAttachedToRecyclerView(rv: RecyclerView) {
        super.onAttachedToRecyclerView(rv)
        recyclerView = rv
        context = rv.context
        player = ExoPlayer.Builder(context).build()
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.addListener(object : Player.Listener {
            // Fires on the first rendered frame of prepared media, letting subclasses start
            // preloading.
            override fun onRenderedFirstFrame() = onPlayStarted()
        })
    }

    fun setData(list: List<T>) {
        // Stop first so the old view is detached from the player before its data goes away.
        stopPlayer()
        playList.clear()
        playList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = playList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = convert(holder, playList[position])

    open fun convert(holder: BaseViewHolder, item: T) {
        playHolders[holder.layoutPosition] = createPlayHolder(holder, item)
    }

    /**
     * Non-linear managers give 0; with no item fully visible the linear manager gives -1, which
     * has no holder.
     */
    open fun getFirstVisiblePosition(): Int =
        (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0

    /** 播放首个完整可见的条目（已在播放它时不动） */
    fun refreshCurrent() {
        val index = getFirstVisiblePosition()
        val item = playHolders[index] ?: return
        if (index == playingIndex) return
        stopPlayer()
        playingIndex = index
        val cache = File(item.cachePath)
        // The file is checked again when choosing the source, so a finished download plays from
        // disk and otherwise the URL streams.
        if (!cache.exists()) DownloadHelper.download(item.url, item.cachePath, null)
        item.holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).player = player
        player.setMediaItem(MediaItem.fromUri(if (cache.exists()) Uri.fromFile(cache) else Uri.parse(item.url)))
        player.prepare()
        player.play()
    }

    fun startPlayer() {
        // Does nothing before the adapter is attached.
        if (::player.isInitialized) refreshCurrent()
    }

    fun stopPlayer() {
        if (playingIndex < 0) return
        player.stop()
        playHolders[playingIndex]?.holder?.itemView?.findViewById<StyledPlayerView>(R.id.surfaceView)?.player = null
        playingIndex = -1
        onPlayReleased()
    }

    fun pausePlay() = player.pause()

    fun resumePlay() = player.play()

    fun release() {
        stopPlayer()
        if (::player.isInitialized) player.release()
    }
}
