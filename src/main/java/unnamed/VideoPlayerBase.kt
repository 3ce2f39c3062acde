/*
 * Base class for video players. It keeps the data source, a ready flag and a video-size listener
 * as plain state that subclasses read through the getters, and it leaves all playback control
 * abstract. The ready flag is only what setPrepared last stored. isPrepared() is a separate
 * abstract check that each subclass answers itself, so the two values can differ.
 */
package unnamed

import android.view.Surface
import android.view.SurfaceHolder

/** 视频播放器基类：保存数据源、是否已准备好和视频尺寸监听，播放控制由子类实现 */
abstract class VideoPlayerBase {
    private var dataSource: String? = null
    private var ready = false
    private var videoSizeListener: OnVideoSizeListener? = null

    fun setDataSource(source: String?) {
        dataSource = source
    }

    fun getDataSource(): String? = dataSource

    fun setPrepared(prepared: Boolean) {
        ready = prepared
    }

    fun isReady(): Boolean = ready

    fun setVideoSizeListener(listener: OnVideoSizeListener?) {
        videoSizeListener = listener
    }

    fun getVideoSizeListener(): OnVideoSizeListener? = videoSizeListener

    abstract fun play()
    abstract fun stop2()
    abstract fun pause2()
    abstract fun getDuration(): Long
    abstract fun prepare()
    abstract fun reset2()
    abstract fun release2()
    abstract fun isPlaying2(): Boolean
    abstract fun isPrepared(): Boolean
    abstract fun setDisplay(holder: SurfaceHolder?)
    abstract fun setSurface(surface: Surface?)
    abstract fun setVolume(left: Float, right: Float)

    interface OnVideoSizeListener {
        fun onVideoSizeChanged(width: Int, height: Int)
    }
}
