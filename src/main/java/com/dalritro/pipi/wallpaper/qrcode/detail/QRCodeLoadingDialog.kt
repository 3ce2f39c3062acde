/*
 * Offers a centered popup class for QR code loading that caches views found by id. Its companion
 * factory builds an XPopup loading popup from a custom layout, shows it and returns it. That
 * factory returns a LoadingPopupView, not an instance of this class.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import android.view.View
import com.lxj.xpopup.impl.LoadingPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.lxj.xpopup.XPopup

/**
 * 二维码加载对话框类，继承自BaseCenterPopupView。
 * 该类用于显示二维码加载时的界面。
 */
class QRCodeLoadingDialog(context: Context) : BaseCenterPopupView(context) {
    companion object {
        /**
         * 创建并显示一个二维码加载弹窗
         *
         * @param context 上下文环境，用于创建弹窗
         * @return LoadingPopupView 返回创建的加载弹窗实例
         */
        fun createLoadingPopup(context: Context): LoadingPopupView {
            // 构建一个加载弹窗
            val dialog = XPopup.Builder(context)
                .asLoading( "", R.layout.dialog_qr_code_loading) // 使用自定义布局

            dialog.show() // 显示弹窗
            return dialog // 返回弹窗实例
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    fun findCachedView(viewId: Int): View? {
        // A null lookup returns null from the whole function, so misses are never cached and are
        // looked up again on the next call.
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }

    fun clearCache() {
        viewCache.clear()
    }
}
