package com.dalritro.pipi.wallpaper.base

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.AdController2

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {
    override fun onShow() {
        super.onShow()
        AdController2.register(this)
    }

    override fun onDismiss() {
        super.onDismiss()
        AdController2.unregister(this)
    }
}
