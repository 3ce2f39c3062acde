/*
 * Keeps at most one ExoPlayer alive: play swaps in a new one and release clears it.
 */
package unnamed

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/**
 * 播放本地音频文件；每次播放换一个新的播放器，播放状态回调给 listener
 */
class AudioPlayer {
    private var player: ExoPlayer? = null

    fun play(context: Context, path: String, listener: Player.Listener) {
        // The earlier player is released first, so two players never play or hold resources at
        // once.
        player?.release()
        player = ExoPlayer.Builder(context).build().apply {
            addListener(listener)
            setMediaItem(MediaItem.fromUri(path))
            prepare()
            play()
        }
    }

    fun release() {
        player?.release()
        player = null
    }
}
