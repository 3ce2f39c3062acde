package com.dalritro.pipi.wallpaper.base.ad.bean

import androidx.annotation.Keep

/**
 * The server's ad switch: adOpenState 0 turns ads off, 1 turns them on.
 */
@Keep
class AdBean {
    var adOpenState = 1
}
