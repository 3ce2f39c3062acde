/*
 * Center popup base that unregisters from AdController2 once shown and registers with it after the
 * popup's own dismiss call returns.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AdController2

/**
 * description:中间弹窗
 */
open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {
    override fun dismiss() {
        super.dismiss()
        AdController2.register(this)
    }

    override fun onShow() {
        super.onShow()
        AdController2.unregister(this)
    }
}
