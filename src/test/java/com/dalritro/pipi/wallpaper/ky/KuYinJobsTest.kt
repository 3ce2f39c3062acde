package com.dalritro.pipi.wallpaper.ky

import android.os.Looper
import android.view.KeyEvent
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.ky.dialog.KuYinDialog
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.KuYinCallback
import unnamed.StringDecryptor

/** F5: the ringback page loads its web page; the page's result call closes it and reports back (an unknown result is a failure).
 *  MainPopHelper's order check that would show it has no caller, so the test shows the dialog as MainPopHelper does. */
@RunWith(RobolectricTestRunner::class)
class KuYinJobsTest {
    @Test
    fun pageResultClosesTheDialogAndReportsFailure() {
        val a = hostFragment(Fragment())
        val results = mutableListOf<String>()
        val dialog = KuYinDialog(a, object : KuYinCallback {
            override fun complete() { results += "complete" }
            override fun success() { results += "success" }
            override fun fail() { results += "fail" }
        })
        XPopup.Builder(a).asCustom(dialog).show()
        shadowOf(Looper.getMainLooper()).idle()
        val web = shadowOf(dialog.findViewById<WebView>(R.id.mWebView))
        assertTrue(web.lastLoadedUrl!!.endsWith("_" + com.pipi.wallpaper.base.DeviceInformation.deviceId()))

        (web.getJavascriptInterface(StringDecryptor.decrypt("")) as KuYinJsInject).subscribeResult("""{"result":"refused"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("fail"), results)
        assertFalse(dialog.isShow)
    }

    /** One back press (its key-down and key-up) on a ringback page with history goes back one page, not two. */
    @Test
    fun backPressGoesBackOnePage() {
        val a = hostFragment(Fragment())
        val dialog = KuYinDialog(a, object : KuYinCallback {
            override fun complete() {}
            override fun success() {}
            override fun fail() {}
        })
        XPopup.Builder(a).asCustom(dialog).show()
        shadowOf(Looper.getMainLooper()).idle()
        val page = dialog.findViewById<KuYinWebView<Any>>(R.id.kyWb)
        val webView = dialog.findViewById<WebView>(R.id.mWebView)
        val web = shadowOf(webView)
        // the user follows two links inside the page
        listOf(web.lastLoadedUrl!!, "http://localhost/second", "http://localhost/third").forEach { web.pushEntryToHistory(it) }

        // the plain key listener gets the press's key-down and key-up
        page.onKey(page, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        page.onKey(page, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals("http://localhost/second", webView.url)
    }
}
