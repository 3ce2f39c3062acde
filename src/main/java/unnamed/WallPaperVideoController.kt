package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.video.VideoSize
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.lang.ref.WeakReference

class WallPaperVideoController {

    private var wallPaper: WallPaperBean? = null
    private var adapter: BaseDetailAdapter? = null
    private var itemMap: HashMap<Int, DetailItem> = HashMap()
    private var sourceUrl: String? = ""
    private var context: Context? = null

    private var player: ExoPlayer? = null
    private var playerViewRef: WeakReference<StyledPlayerView>? = null

    fun refreshVisibleItems() {
        context?.apply {
            player?.pause()
            adapter?.let { adapter ->
                var index =
                    (adapter.recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                val ivDetailUp =
                    itemMap[index - 1]?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)
                ivDetailUp?.visibility = View.VISIBLE
                val flLoadDetailAdUp =
                    itemMap[index - 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
                flLoadDetailAdUp?.visibility = View.GONE
                itemMap[index - 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.removeAllViews()
                val ivDetailDown =
                    itemMap[index + 1]?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)
                ivDetailDown?.visibility = View.VISIBLE
                val flLoadDetailAdDown =
                    itemMap[index + 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
                flLoadDetailAdDown?.visibility = View.GONE
                itemMap[index + 1]?.holder?.itemView?.findViewById<RelativeLayout>(R.id.flLoadDetailAd)?.removeAllViews()
                Tag.logTag(StringDecoder.decode(""))
                if (!itemMap.containsKey(index)) {
                    return
                }
                val detailItem = itemMap[index]
                val holder: BaseViewHolder? = detailItem?.holder
                val item: WallPaperBean? = detailItem?.bean
                if (holder == null) {
                    return
                }
                if (item == null) {
                    return
                }
                if (AppStateManager.matchesChannel(227)) {
                    holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
                        .startBoom()
                }
                holder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
                    .visibility =
                    View.GONE
                holder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd).removeAllViews()
                val cachePath = WallPaperModuleHelper.getWallpaperCachePath(this, item)
                val file = File(
                    cachePath
                )
                val uri: Uri
                if (file.exists()) {
                    Tag.logTag(StringDecoder.decode("") + item.designer)
                    uri = Uri.fromFile(file)
                } else {
                    Tag.logTag(StringDecoder.decode("") + item.designer)
                    if (itemMap.containsKey(index)) {
                        itemMap[index]?.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)
                            ?.visibility = View.VISIBLE
                        holder.itemView.findViewById<RelativeLayout>(R.id.rlProgress)
                            .visibility =
                            View.VISIBLE
                        showFlowAd(adapter.activity, holder)
                    }
                    DownloadHelper.download(item)
                    val videoUrl = item.videoUrl
                    if (!TextUtils.isEmpty(videoUrl)) {
                        uri = Uri.parse(videoUrl)
                    } else {
                        uri = Uri.parse(item.downloadUrl)
                    }
                }
                bindVideo(uri, holder)
            }
        }
    }

    private fun showFlowAd(activity: Activity, holder: BaseViewHolder) {
        if (AppStateManager.matchesChannel(212)) {
            val flLoadDetailAd =
                holder.itemView.findViewById<RelativeLayout>(R.id.flLoadDetailAd)
            val adSlot = AdSlot2.Builder(StringDecoder.decode(""), StringDecoder.decode(""), AdType.FLOW)
                .withExtra(flLoadDetailAd)
                .withListener(object : AdListener() {
                    override fun onAdLoaded(ad: AdSlot2) {
                        val adView = ad.extra
                        if (adView is ViewGroup) {
                            adView.removeAllViews()
                            val adContainer = FrameLayout(activity)
                            adContainer.background =
                                activity.resources?.getDrawable(com.nimble.ldbz.R.drawable.bg_white_c16)
                            adContainer.setPadding(
                                ConvertUtils.dp2px(16f),
                                ConvertUtils.dp2px(16f),
                                ConvertUtils.dp2px(16f),
                                0
                            )
                            adView.addView(
                                adContainer,
                                FrameLayout.LayoutParams(
                                    ConvertUtils.dp2px(296f),
                                    ConvertUtils.dp2px(286f)
                                )
                            )

                            ad.showAd(activity, SlotState().apply {
                                container = adContainer
                            })
                        }
                    }
                })
                .build()
            adSlot.loadAd(activity)
        }
    }

    private fun bindVideo(uri: Uri, holder: BaseViewHolder) {
        try {
            initPlayer()
            player?.prepare()
            val surfaceView: StyledPlayerView =
                holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            playerViewRef?.get()?.setPlayer(null)
            playerViewRef = WeakReference(surfaceView)
            surfaceView.setPlayer(player)
            val mediaItem = MediaItem.fromUri(uri)
            player?.setMediaItem(mediaItem)
        } catch (e: Exception) {
        }
    }

    private fun initPlayer() {
        context?.apply {
            if (player == null) {
                player = ExoPlayer.Builder(this).build()
                player?.apply {
                    repeatMode = Player.REPEAT_MODE_ONE
                    addListener(object : Player.Listener {
                        override fun onVideoSizeChanged(videoSize: VideoSize) {
                            super.onVideoSizeChanged(videoSize)

                            Tag.logTag(StringDecoder.decode("") + videoSize.height + StringDecoder.decode("") + videoSize.width)
                        }

                        override fun onPlaybackStateChanged(playbackState: Int) {
                            super.onPlaybackStateChanged(playbackState)
                            when (playbackState) {
                                Player.STATE_IDLE -> {
                                    Tag.logTag(StringDecoder.decode(""))
                                }
                                Player.STATE_BUFFERING -> {
                                    Tag.logTag(StringDecoder.decode(""))
                                }
                                Player.STATE_READY -> {
                                    Tag.logTag(StringDecoder.decode(""))
                                    try {
                                        adapter?.let { adapter ->
                                            var index =
                                                (adapter.recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                                            var wallPaperBean: WallPaperBean?
                                            if (itemMap.containsKey(index)) {
                                                itemMap[index]?.let {
                                                    it.holder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility =
                                                        View.GONE
                                                    it.holder?.itemView?.findViewById<ImageView>(R.id.ivDetail)
                                                        ?.visibility = View.GONE

                                                    wallPaperBean = it.wallPaperBean
                                                    wallPaperBean?.let {
                                                        if (wallPaper == null || wallPaper!!.id != it.id) {
                                                            val time = System.currentTimeMillis()
                                                            it.startPlayTime = time
                                                            wallPaper = it
                                                            Tag.logTag(
                                                                StringDecoder.decode("") + wallPaper?.id + StringDecoder.decode(
                                                                    ""
                                                                ) + time,
                                                                StringDecoder.decode("")
                                                            )
                                                        }
                                                        EventTracker3.trackEvent(
                                                            StringDecoder.decode(""),
                                                            EventTracker3.buildProperties(
                                                                StringDecoder.decode(""),
                                                                StringDecoder.decode(""),
                                                                null,
                                                                StringDecoder.decode(""),
                                                                null,
                                                                it.id.toString()
                                                            )
                                                        )
                                                    }
                                                }
                                            } else {
                                                return
                                            }
                                        }
                                    } catch (ex: Exception) {
                                    }
                                    if (player?.isPlaying != true)
                                        player?.play()

                                }
                                Player.STATE_ENDED -> {
                                    Tag.logTag(StringDecoder.decode(""))
                                }
                            }
                        }


                        override fun onPlayerError(error: PlaybackException) {
                            super.onPlayerError(error)
                            Tag.logTag(StringDecoder.decode("") + error.errorCodeName)
                        }

                        override fun onMediaItemTransition(
                            mediaItem: MediaItem?,
                            reason: Int
                        ) {
                            super.onMediaItemTransition(mediaItem, reason)
                            Tag.logTag(StringDecoder.decode(""))
                        }
                    })
                }
                player?.prepare()
            }
        }
    }


    companion object {
        private val MSG_SET_PLAY_INDEX: Int = 0x00010001
    }

    private val handler: Handler
    fun setItemMap(map: HashMap<Int, DetailItem>) {
        itemMap = map
    }

    fun getItemMap(): HashMap<Int, DetailItem> {
        return itemMap
    }


    fun showItemAt(index: Int = 0) {
        if ((adapter?.wallpaperType ?: 0) != 0) return
        if (!itemMap.containsKey(index)) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_PLAY_INDEX, index, 0), 10)
            return
        }
        refreshVisibleItems()
    }


    fun mute() {
        player?.volume = 0f
    }

    fun unmute() {
        player?.volume = 1f
    }

    fun release() {
        try {
            Tag.logTag(StringDecoder.decode(""))
            handler.removeCallbacksAndMessages(null)
            player?.release()
            player = null
            playerViewRef = null
            reportPlayTime()
        } catch (e: Exception) {
        }
    }

    // Reports how long the current wallpaper has been playing, then forgets it
    fun reportPlayTime() {
        if (wallPaper == null) return
        val time = System.currentTimeMillis()
        val startPlayTime = wallPaper?.startPlayTime ?: 0L
        if (startPlayTime != 0L && time > startPlayTime) {
            val playTime = time - startPlayTime
            Tag.logTag(
                StringDecoder.decode("") + wallPaper?.id + StringDecoder.decode("") + playTime,
                StringDecoder.decode("")
            )
            EventTracker3.trackEvent(
                StringDecoder.decode(""),
                EventTracker3.buildProperties(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    playTime.toString(),
                    wallPaper?.id.toString(),
                    AppStateManager.getSex(),
                    sourceUrl ?: ""
                )
            )
        }
        wallPaper = null
    }

    init {
        // Retries until the item at the requested index has been bound
        handler =
            object : Handler(Looper.myLooper()!!) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    when (msg.what) {
                        MSG_SET_PLAY_INDEX -> {
                            val index = msg.arg1
                            if (!itemMap.containsKey(index)) {
                                sendMessageDelayed(
                                    obtainMessage(
                                        MSG_SET_PLAY_INDEX,
                                        index,
                                        0
                                    ), 10
                                )
                                return
                            }
                            refreshVisibleItems()
                        }
                    }
                }
            }
    }

    fun setAdapter(adapter: BaseDetailAdapter?) {
        this.adapter = adapter
    }

    fun getAdapter(): BaseDetailAdapter? {
        return adapter
    }

    fun getPlayer(): ExoPlayer? {
        return player
    }


    fun setPlayer(player: ExoPlayer?) {
        this.player = player
    }


    fun setContext(context: Context?) {
        this.context = context
    }

    fun getContext(): Context? {
        return context
    }

    fun getWallPaper(): WallPaperBean? {
        return wallPaper
    }

    fun play() {
        player?.play()
    }

    fun pause() {
        player?.pause()
    }

    fun clearWallPaper() {
        wallPaper = null
    }

    fun setSourceUrl(sourceUrl: String?) {
        this.sourceUrl = sourceUrl
    }

    fun getSourceUrl(): String? {
        return sourceUrl
    }

}
