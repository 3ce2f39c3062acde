package com.dalritro.pipi.wallpaper.base

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.AdController2

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {
    override fun 玩想想想玩玩想想() {
        super.玩想想想玩玩想想()
        AdController2.register(this)
    }

    override fun 想玩转畅畅玩转畅转畅() {
        super.想玩转畅畅玩转畅转畅()
        AdController2.unregister(this)
    }
}
