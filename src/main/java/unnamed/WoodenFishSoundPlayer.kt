/*
 * Plays one sound at a time with ExoPlayer: each play call releases the previous player, builds a
 * fresh non-repeating one and starts the chosen sound.
 */
package unnamed

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

class WoodenFishSoundPlayer {
    private var player: ExoPlayer? = null

    private fun createPlayer(context: Context) {
        player = ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_OFF
            volume = 1.0f
        }
    }

    /**
     * Can be called repeatedly, because once player is null later calls do nothing.
     */
    fun release() {
        player?.release()
        player = null
    }

    fun play(context: Context, sound: WoodenFishSound) {
        release()
        createPlayer(context)
        val player = player ?: return

        // The URI is the decrypted prefix, followed by the package name and the sound's resource
        // ID.
        val mediaItem = MediaItem.fromUri(
            StringDecryptor.decrypt("") + "${context.packageName}/${sound.resId}"
        )
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
    }
}
