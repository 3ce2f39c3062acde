/*
 * Shows the state of one DesktopAudioState as a single control: a stop icon while playing, a
 * percentage while downloading, a play icon once both local files exist, and a download icon
 * otherwise. bindAudioItem stores the item and redraws it; nothing else redraws, so a changed
 * state appears only after binding again. Taps on the play and download icons go through companion
 * functions that read the bound item and pass its DesktopAudioBean to callback. If no item is
 * bound or no callback is set, a tap does nothing.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import unnamed.DesktopAudioState

/**
 * 桌面音效播放状态View
 * 播放中: 显示停止图标
 * 下载中: 显示下载进度
 * 已下载: 显示播放图标，点击回调 onPlay
 * 未下载: 显示下载图标，点击回调 onDownload
 */
class DesktopAudioPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    var callback: ErrorCallback? = null
    private var audioItem: DesktopAudioState? = null

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    private val ivPlay: ImageView
    private val ivPlayStop: ImageView
    private val ivDownload: ImageView
    private val tvProgress: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_desktop_audio_play, this)
        ivPlay = findViewById(R.id.ivStatusPlay)
        ivPlayStop = findViewById(R.id.ivStatusPlayStop)
        ivDownload = findViewById(R.id.ivStatusDownload)
        tvProgress = findViewById(R.id.tvStatusDownloadProgress)

        this.ivPlay.setOnClickListener { onPlayClick(this, it) }
        this.ivDownload.setOnClickListener { onDownloadClick(this, it) }
    }

    fun bindAudioItem(item: DesktopAudioState) {
        this.audioItem = item
        updateState()
    }

    private fun updateState() {
        // Until an item is bound, the views keep their layout defaults.
        audioItem ?: return
        val bean = audioItem!!.bean
        // Every branch sets all four views, so nothing an earlier item showed is left behind. The
        // order matters: an item that is playing and also downloaded shows the stop icon.
        when {
            // 播放状态优先判断
            // 正在播放
            audioItem!!.isPlaying() -> {
                ivPlay.visibility = View.GONE
                ivPlayStop.visibility = View.VISIBLE
                ivDownload.visibility = View.GONE

                tvProgress.visibility = View.GONE
                // The text is cleared when hidden so an old percentage cannot reappear later.
                tvProgress.text = ""
            }
            // 下载中
            audioItem!!.isDownloading() -> {
                ivPlay.visibility = View.GONE
                ivPlayStop.visibility = View.GONE
                ivDownload.visibility = View.GONE

                tvProgress.visibility = View.VISIBLE
                // For example, a progress of 42 reads "42%".
                tvProgress.text = "${audioItem!!.downloadProgress()}%"
            }
            // 下载完成
            bean.localVoicePath.isNotEmpty() && bean.localIconPath.isNotEmpty() -> {
                ivPlay.visibility = View.VISIBLE
                ivPlayStop.visibility = View.GONE
                ivDownload.visibility = View.GONE

                tvProgress.visibility = View.GONE
                tvProgress.text = ""
            }
            // 未下载
            else -> {
                ivPlay.visibility = View.GONE
                ivPlayStop.visibility = View.GONE
                ivDownload.visibility = View.VISIBLE

                tvProgress.visibility = View.GONE
                tvProgress.text = ""
            }
        }
    }

    /**
     * Only views that were found are cached, so a missing id is searched again on each call.
     */
    fun findCachedViewById(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById<View>(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    companion object {
        /**
         * Calls onPlay whenever a local voice path exists, whatever the icon path holds.
         */
        private fun onPlayClick(holder: DesktopAudioPlayView, view: View) {
            val item = holder.audioItem ?: return
            val desktopAudio = item.bean

            val path = desktopAudio.localVoicePath
            if (path.isNotEmpty()) {
                holder.callback?.onPlay(desktopAudio)
            }
        }

        /**
         * Passes the bound bean on without checking its download state.
         */
        private fun onDownloadClick(holder: DesktopAudioPlayView, view: View) {
            val item = holder.audioItem ?: return
            val desktopAudio = item.bean

            holder.callback?.onDownload(desktopAudio)
        }

    }

    interface ErrorCallback {
        fun onPlay(audio: DesktopAudioBean)
        fun onRetry(audio: DesktopAudioBean)
        fun onDownload(audio: DesktopAudioBean)
    }
}
