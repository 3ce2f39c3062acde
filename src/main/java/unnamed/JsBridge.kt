/*
 * Object exposed to page script, which forwards onAction and onReport to an optional
 * NavigationListener.
 */
package unnamed

import android.webkit.JavascriptInterface

/** 注入网页的 JS 接口：网页调用时转给 [NavigationListener] */
class JsBridge {

    private var navigationListener: NavigationListener? = null

    fun setNavigationListener(listener: NavigationListener?) {
        navigationListener = listener
    }

    /**
     * WebView calls these methods on its own bridge thread, not the main thread. With no listener
     * set, the call is ignored.
     */
    @JavascriptInterface
    fun onAction() {
        navigationListener?.onAction()
    }

    @JavascriptInterface
    fun onReport() {
        navigationListener?.onReport()
    }
}
