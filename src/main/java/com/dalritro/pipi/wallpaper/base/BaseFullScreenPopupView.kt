/*
 * Full-screen popup base with the same AdController2 pairing: unregister once the popup is shown,
 * register after its dismiss call.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.AdController2

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {
    override fun dismiss() {
        super.dismiss()
        AdController2.register(this)
    }

    override fun onShow() {
        super.onShow()
        AdController2.unregister(this)
    }
}
