/*
 * Maps each network state onto a StateView's view state, holding the view only weakly so it can be
 * collected while requests still report.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import com.dalritro.pipi.wallpaper.base.net.okhttp.interfaces.ViewState
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState
import unnamed.StateView
import java.lang.ref.WeakReference

/**
 * 网络请求状态监听者
 */
class ViewStateObserver(view: StateView) : NetworkObserver<NetworkState> {

    /**
     * StateView弱引用
     */
    private val viewRef = WeakReference(view)

    override fun onChanged(t: NetworkState) {
        // Once the view has been collected, state changes are ignored.
        val view = viewRef.get() ?: return
        // LOADING, SUCCESS and ERROR map to LOADING, NORMAL and ERROR; any other state leaves the
        // view unchanged.
        when (t) {
            NetworkState.LOADING -> view.setState(ViewState.LOADING)
            NetworkState.SUCCESS -> view.setState(ViewState.NORMAL)
            NetworkState.ERROR -> view.setState(ViewState.ERROR)
            else -> {
            }
        }
    }
}
