package com.dalritro.pipi.wallpaper.vip

import android.content.Context

import unnamed.ri

class VipProductViewVideoPlayer2(private val _context: Context) : () -> ri {
    override fun invoke(): ri {
        val videoPlayer = ri.u73a9u7545u7545u60f3u7545u8f6cu7545u7545u60f3u8f6c(_context).想想想想畅转转玩玩转()
        videoPlayer.setRepeatMode(1)
        videoPlayer.想转玩玩玩转转玩转(VipProductViewVideoPlayer21())
        videoPlayer.畅转转想转畅想玩想畅(0f)
        return videoPlayer
    }
}
