/*
 * Bottom popup base that unregisters from AdController2 once shown and registers with it again on
 * dismiss, before the dismiss itself is handed to runOnMainThread.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import unnamed.AdController2

/**
 * description:底部弹窗
 */
open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {

    override fun dismiss() {
        AdController2.register(this)
        runOnMainThread {
            super.dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        AdController2.unregister(this)
    }
}
