package com.dalritro.pipi.wallpaper.vip

import android.content.Context

import com.google.android.exoplayer2.SimpleExoPlayer

class VipProductViewVideoPlayer2(private val _context: Context) : () -> SimpleExoPlayer {
    override fun invoke(): SimpleExoPlayer {
        val videoPlayer = SimpleExoPlayer.Builder(_context).build()
        videoPlayer.setRepeatMode(1)
        videoPlayer.addListener(VipProductViewVideoPlayer21())
        videoPlayer.setVolume(0f)
        return videoPlayer
    }
}
