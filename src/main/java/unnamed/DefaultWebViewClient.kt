package unnamed

import android.webkit.WebViewClient

/** 网页内的跳转仍在当前 WebView 中打开 */
class DefaultWebViewClient : WebViewClient()
