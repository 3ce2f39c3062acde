/*
 * Reacts to network state changes by closing the held dialog once a request either succeeds or
 * fails.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import android.app.Dialog
import android.content.Context
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState
import java.lang.ref.WeakReference

/**
 * 网络请求加载弹窗状态监听
 */
class LoadDialogObserver(context: Context) : NetworkObserver<NetworkState> {

    /**
     * 弹窗容器
     */
    private var dialog: Dialog? = null

    /**
     * Context弱引用
     */
    private val contextRef = WeakReference(context)

    override fun onChanged(t: NetworkState) {
        // Nothing is done once the Context has been garbage collected.
        contextRef.get() ?: return
        when (t) {
            // The safe call does nothing when no dialog is held; states other than these two leave
            // the dialog as it is.
            NetworkState.SUCCESS, NetworkState.ERROR -> dialog?.dismiss()
            else -> {
            }
        }
    }
}
