package com.dalritro.pipi.wallpaper.act

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.WebView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.JsBridge
import unnamed.StringDecryptor

/** H8: the desk page loads its web page, and the page's action call opens the VIP page. */
@RunWith(RobolectricTestRunner::class)
class DeskJobsTest {
    @Test
    fun pageLoadsAndItsActionOpensVip() {
        val a = Robolectric.buildActivity(DeskAct::class.java).setup().get()
        StandIn.waitFor { shadowOf(a.findViewById<WebView>(R.id.seahorseWebview)).lastLoadedUrl != null }
        val web = shadowOf(a.findViewById<WebView>(R.id.seahorseWebview))
        assertNotNull(web.lastLoadedUrl)
        (web.getJavascriptInterface(StringDecryptor.decrypt("")) as JsBridge).onAction()
        assertEquals(GrantVipAct::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    /** H8: a window that the page opens (a link with a new-window target) shows on the desk page. */
    @Test
    fun windowThePageOpensIsShown() {
        val a = Robolectric.buildActivity(DeskAct::class.java).setup().get()
        val web = a.findViewById<WebView>(R.id.seahorseWebview)
        StandIn.waitFor { shadowOf(web).webChromeClient != null }
        val transport = web.WebViewTransport()
        shadowOf(web).webChromeClient!!.onCreateWindow(web, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, transport))
        assertTrue(transport.webView.isShown)
    }
}
