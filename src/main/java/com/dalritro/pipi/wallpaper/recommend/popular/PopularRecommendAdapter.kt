/*
 * Binds each wallpaper row by setting the like-count text, loading the cover image with Glide and
 * building a looping ExoPlayer for the row's video. Once that player reports STATE_READY, its
 * listener configures the row's StyledPlayerView, attaches the player, starts playback and hides
 * the cover. The adapter keeps one player field that each bind overwrites. release() pauses,
 * releases and clears whichever player that field currently holds.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.bumptech.glide.Glide
import unnamed.StringDecryptor
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer

/**
 * 热门推荐列表
 * PopularRecommendAdapter
 */
class PopularRecommendAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_popular_recommend) {
    /**
     * Used as the Log.d tag in setupPlayer.
     */
    private val tag = StringDecryptor.decrypt("")
    /**
     * Refers only to the player built by the most recent convert call, and release() acts on that
     * one alone.
     */
    private var player: ExoPlayer? = null
    /**
     * BaseQuickAdapter calls this for every bound row: the cover image is shown first, and the
     * video replaces it later from the READY callback.
     */
    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<TextView>(R.id.setUpSum).text = bean.likeNumStr + StringDecryptor.decrypt("")
        Glide.with(context).load(bean.wallpaperImg).into(holder.itemView.findViewById<ImageView>(R.id.popularRecommendImage))
        setupPlayer(holder, bean)
        Tag.print(StringDecryptor.decrypt("") + holder.itemId)
    }

    /**
     * Steps run in this order: build the player, register the listener, set the media item, set
     * the volume, then prepare. prepare comes last, so the READY state arrives after the listener
     * exists.
     */
    private fun setupPlayer(holder: BaseViewHolder, bean: WallPaperBean) {
        // REPEAT_MODE_ONE replays the single media item endlessly, so STATE_ENDED is not normally
        // reached.
        player = ExoPlayer.Builder(context).build().also { exoPlayer ->
            exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        }
        player?.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                Tag.print(StringDecryptor.decrypt(""))
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        //播放器停止，未加载媒体items
                        Tag.print(StringDecryptor.decrypt(""))
                    }
                    Player.STATE_BUFFERING -> {
                        //缓冲中
                        Tag.print(StringDecryptor.decrypt(""))
                    }
                    // The player view is set up and attached only here, so the cover stays visible
                    // until the video can render.
                    Player.STATE_READY -> {
                        //准备就绪
                        Tag.print(StringDecryptor.decrypt(""))
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).useController = false//去除播放器默认控件
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM//开启自适应 画面可能被遮挡
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).visibility = View.VISIBLE//开启播放器
                        holder.itemView.findViewById<StyledPlayerView>(R.id.popularRecommendSurfaceView).player = player//设置播放器
                        player?.play()
                        holder.itemView.findViewById<ImageView>(R.id.popularRecommendImage).visibility = View.GONE//然后隐藏封面图
                    }
                    Player.STATE_ENDED -> {
                        //播放完毕
                        Tag.print(StringDecryptor.decrypt(""))
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Tag.print(StringDecryptor.decrypt("") + error.errorCodeName)
            }
        })

        // videoUrl!! throws NullPointerException when the bean has no video URL, before any media
        // is set.
        Tag.print(StringDecryptor.decrypt("") + bean.videoUrl!!)
        val mediaItem = MediaItem.fromUri(bean.videoUrl!!)
        player?.setMediaItem(mediaItem)
        player?.setVideoScalingMode(2)
        val isFirstUse = WallPaperModuleHelper.isFirstUse()
        Log.d(tag, StringDecryptor.decrypt("") + isFirstUse)
        // During first use playback is muted (volume 0f); otherwise it plays at full volume (1f).
        if (isFirstUse) {
            player?.volume = 0f
        } else {
            player?.volume = 1f
        }
        player?.prepare()
    }

    /**
     * After this the field is null, and the next convert call builds a fresh player.
     */
    fun release() {
        player?.pause()
        player?.release()
        player = null
    }
}
