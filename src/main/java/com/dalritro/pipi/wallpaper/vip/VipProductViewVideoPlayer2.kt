/*
 * Each call builds a fresh ExoPlayer that loops its current item, plays muted and has a default
 * listener attached; the caller owns it and should release it.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class VipProductViewVideoPlayer2(private val _context: Context) : () -> ExoPlayer {
    override fun invoke(): ExoPlayer {
        val videoPlayer = ExoPlayer.Builder(_context).build()
        videoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE)
        videoPlayer.addListener(VipProductViewVideoPlayer21())
        videoPlayer.setVolume(0f)
        return videoPlayer
    }
}
