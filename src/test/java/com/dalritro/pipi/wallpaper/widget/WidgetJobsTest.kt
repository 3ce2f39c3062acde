package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.JsBridge
import unnamed.StringDecryptor
import unnamed.WidgetStore

/** W9, W11, W12: home-screen widgets placed as Android places them (ShadowAppWidgetManager sends the update broadcast). */
@RunWith(RobolectricTestRunner::class)
class WidgetJobsTest {
    private lateinit var s: StandIn
    private val app get() = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** W9: placing a fixed status widget records it among the placed widgets (which the helper refreshes); removing the
     *  last one forgets it. (It updates its views by provider name, which Robolectric's widget host does not show.) */
    @Test
    fun oldFixedWidgetIsRememberedWhilePlaced() {
        fun placed() = GsonUtils.fromJson(SPUtils.getInstance().getString(StringDecryptor.decrypt("")), WidgetStore::class.java).widgetIds
        widgets.createWidget(AppWidget1::class.java, R.layout.app_widget1)
        assertEquals(listOf(1), placed())
        AppWidget1().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        assertEquals(emptyList<Int>(), placed())
    }

    /** W11: a placed server-driven widget opens "my widgets"; the page lists the server's widgets and choosing one
     *  redraws the placed widget as the chosen kind, then closes. */
    @Test
    fun myWidgetPageReplacesThePlacedWidget() {
        val id = widgets.createWidget(AppIconWidget::class.java, R.layout.layout_widget_katongdae_22_1)
        widgets.getViewFor(id).findViewById<View>(R.id.imgSet).performClick()
        assertEquals(MyWidgetAct::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        s.answer("post", """{"":[{"code":"clock","name":"Clock","colNum":2,"rowNum":2}]}""")
        // the page as the widget opens it (the widget's extras share one hidden key, so it is given the widget's id)
        val a = Robolectric.buildActivity(MyWidgetAct::class.java,
            Intent(app, MyWidgetAct::class.java).putExtra(StringDecryptor.decrypt(""), id)).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.rcvList)
        assertTrue(StandIn.waitFor { list.findViewHolderForAdapterPosition(0) != null })
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Clock", row.findViewById<TextView>(R.id.tvWidgetName).text.toString())
        row.findViewById<View>(R.id.tvAddWidget).performClick()
        idle()
        assertTrue(a.isFinishing)
        assertNotNull(widgets.getViewFor(id).findViewById<TextView>(R.id.hm))
    }

    /** W12: the widget course page opens its web page, the online one in this (not debuggable) build, with the app's JS bridge. */
    @Test
    fun widgetCoursePageLoadsTheWebPage() {
        val c = Robolectric.buildActivity(WidgetCourseAct::class.java)
        // its two addresses are hidden strings that read alike here; told apart for the test
        c.get().onlineBaseUrl = "https://online.test/"; c.get().testBaseUrl = "https://test.test/"
        val a = c.setup().get()
        val web = shadowOf(a.findViewById<WebView>(R.id.mWebView))
        assertEquals("https://online.test/", web.lastLoadedUrl)
        assertTrue(web.getJavascriptInterface(a.jsInterfaceName) is JsBridge)
    }
}
