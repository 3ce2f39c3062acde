package com.dalritro.pipi.wallpaper.vip

import com.google.android.exoplayer2.Player

// Listener that keeps every default callback of Player.Listener
class VipProductViewVideoPlayer21 : Player.Listener
