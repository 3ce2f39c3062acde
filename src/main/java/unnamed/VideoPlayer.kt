/*
 * Plays a looping video through one MediaPlayer and runs its lifecycle calls on a dedicated
 * HandlerThread. Each control method only posts a message code, and PlaybackHandler performs the
 * matching MediaPlayer work in arrival order. Calling prepare posts MSG_PREPARE, which resets the
 * player, sets the data source and starts async preparation. The prepared listener then marks the
 * player ready and posts MSG_START, and the completion listener posts MSG_PLAY to seek to zero and
 * start again. The ready flag is kept in VideoPlayerBase through setPrepared and isReady, and
 * MSG_START does nothing until that flag is set.
 */
package unnamed

import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Surface
import android.view.SurfaceHolder
import java.io.IOException

class VideoPlayer : VideoPlayerBase() {
    private val handlerThread = HandlerThread(StringDecryptor.decrypt(""))
    /**
     * Assigned in init, which runs after these property initializers, because the handler needs
     * the looper of the already started thread.
     */
    private lateinit var handler: Handler
    private val mediaPlayer: MediaPlayer? = MediaPlayer()
    private val preparedListener:
            MediaPlayer.OnPreparedListener = MediaPlayer.OnPreparedListener {
        // The flag must be set before MSG_START is posted, since the start case checks it and
        // would skip starting otherwise.
        setPrepared(true)
        handler.sendEmptyMessage(MSG_START)
    }

    // Restarts playback from the beginning, so the video loops
    private val completionListener: MediaPlayer.OnCompletionListener =
        MediaPlayer.OnCompletionListener {
            handler.sendEmptyMessage(MSG_PLAY)
        }
    /**
     * Returning false makes MediaPlayer go on to call the completion listener, which restarts
     * playback.
     */
    private val errorListener: MediaPlayer.OnErrorListener =
        MediaPlayer.OnErrorListener { mp, what, extra -> false }

    override fun play() {
        handler.sendEmptyMessage(MSG_START)
    }

    override fun stop2() {
        handler.sendEmptyMessage(MSG_STOP)
    }

    override fun pause2() {
        handler.sendEmptyMessage(MSG_PAUSE)
    }

    override fun getDuration(): Long {
        return if (mediaPlayer == null) 0 else mediaPlayer.duration.toLong()
    }

    override fun prepare() {
        // With no data source nothing is posted, so the current player state is left as it is.
        if (TextUtils.isEmpty(getDataSource())) {
            return
        }
        handler.sendEmptyMessage(MSG_PREPARE)
    }

    override fun reset2() {
        handler.sendEmptyMessage(MSG_RESET)
    }

    override fun release2() {
        handler.sendEmptyMessage(MSG_RELEASE)
    }

    override fun isPlaying2(): Boolean {
        // The ready flag is checked first, and any exception from MediaPlayer counts as not
        // playing.
        if (mediaPlayer != null && isPrepared()) {
            try {
                return mediaPlayer.isPlaying
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    override fun isPrepared(): Boolean {
        return super.isReady()
    }

    /**
     * Unlike the control methods, this and the next two setters call MediaPlayer directly on the
     * caller's thread.
     */
    override fun setDisplay(holder: SurfaceHolder?) {
        mediaPlayer!!.setDisplay(holder)
    }

    override fun setSurface(surface: Surface?) {
        mediaPlayer!!.setSurface(surface)
    }

    override fun setVolume(left: Float, right: Float) {
        mediaPlayer!!.setVolume(left, right)
    }

    inner class PlaybackHandler(looper: Looper?) : Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_PREPARE -> {
                    if (mediaPlayer != null) {
                        try {
                            // A running video is stopped and reset first, because setDataSource
                            // needs the idle state that reset gives.
                            if (isPlaying2()) {
                                mediaPlayer.stop()
                            }
                            mediaPlayer.reset()
                            // The flag is cleared before prepareAsync so that any MSG_START
                            // handled during preparation is ignored until the prepared listener
                            // sets it again.
                            setPrepared(false)
                            mediaPlayer.setDataSource(getDataSource())
                            mediaPlayer.prepareAsync()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
                MSG_RESET -> {
                    if (mediaPlayer != null) {
                        try {
                            if (isPlaying2()) {
                                mediaPlayer.stop()
                            }
                            mediaPlayer.reset()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        setPrepared(false)
                    }
                }
                MSG_STOP -> {
                    if (mediaPlayer != null) {
                        // Only a playing video is stopped; clearing the flag then makes later
                        // MSG_START messages do nothing until prepare runs again.
                        if (mediaPlayer.isPlaying) {
                            mediaPlayer.stop()
                            setPrepared(false)
                        }
                    }
                }
                MSG_PAUSE -> {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying) {
                            mediaPlayer.pause()
                        }
                    }
                }
                MSG_START -> {
                    if (mediaPlayer != null) {
                        if (isPrepared()) {
                            mediaPlayer.start()
                        }
                    }
                }
                MSG_PLAY -> {
                    if (mediaPlayer != null) {
                        try {
                            // Seeking to 0 is what turns completion into a loop; an
                            // IllegalStateException from the player state is printed and ignored.
                            mediaPlayer.seekTo(0)
                            mediaPlayer.start()
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                }
                MSG_RELEASE -> {
                    if (mediaPlayer != null) {
                        // The flag is cleared after release so later MSG_START messages never call
                        // start on the released player.
                        mediaPlayer.release()
                        setPrepared(false)
                    }
                }
            }
        }

    }

    companion object {
        private val TAG = VideoPlayer::class.java.simpleName
        /**
         * These codes only need to be distinct, because the handler compares them for equality in
         * its when block.
         */
        private const val MSG_PREPARE = 2
        private const val MSG_STOP = 4
        private const val MSG_PAUSE = 16
        private const val MSG_RELEASE = 32
        private const val MSG_PLAY = 64
        private const val MSG_RESET = 128
        private const val MSG_START = 8

        /**
         * Forwards size changes to the listener held by VideoPlayerBase when one is set; mp is not
         * read.
         */
        private fun dispatchVideoSize(
            videoPlayer: VideoPlayer,
            mp: MediaPlayer?,
            width: Int,
            height: Int
        ) {
            if (videoPlayer.getVideoSizeListener() != null) {
                videoPlayer.getVideoSizeListener()!!.onVideoSizeChanged(width, height)
            }
        }
    }

    init {
        // The thread must be started before getLooper, which returns null for a thread that isn't
        // running, and PlaybackHandler's looper!! would then throw.
        handlerThread.start()
        handler = PlaybackHandler(handlerThread.getLooper())
        mediaPlayer!!.setOnPreparedListener(preparedListener)
        mediaPlayer.setOnCompletionListener(completionListener)
        mediaPlayer.setOnErrorListener(errorListener)
        mediaPlayer.setOnVideoSizeChangedListener { mp, width, height -> dispatchVideoSize(this, mp, width, height) }
    }
}
