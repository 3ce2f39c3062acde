/*
 * Lets page JavaScript call into the app. Each exposed call goes to the current listener and does
 * nothing when no listener is set.
 */
package com.dalritro.pipi.wallpaper.ky

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import unnamed.TextSink

@Keep
class KuYinJsInject {
    var listener: TextSink? = null

    @JavascriptInterface
    fun subscribeResult(result: String) {
        listener?.setLabel(result)
    }

    @JavascriptInterface
    fun closeWebView() {
        listener?.close()
    }
}
