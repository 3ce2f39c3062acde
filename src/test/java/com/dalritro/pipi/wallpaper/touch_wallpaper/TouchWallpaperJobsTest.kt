package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.opengl.GLSurfaceView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.touchWhileGlBusy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.TouchWallpaperApi

/** F9: touch wallpapers from the interact tab's list, and their live wallpaper service. */
@RunWith(RobolectricTestRunner::class)
class TouchWallpaperJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    /** The grid keeps the touch wallpapers of the server's list; a tap opens the detail page; the wallpaper service makes
     *  its engine, which hands its GL surface the renderer. The detail page gets no wallpaper to preview or set: the
     *  names of its two extras (the wallpaper, the from-detail flag) are hidden strings, both "", so the flag overwrites it. */
    @Test
    fun touchListOpensTheDetailAndTheServiceMakesItsEngine() {
        s.answer("requestBaseBeans", """{"":[{"":6,"id":"61","wallpaperName":"星"},{"":3,"id":5},{"":6,"id":"62"}]}""")
        val f = TouchWallpaperListFragment()
        hostFragment(f)
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rcvList)
        assertTrue(StandIn.waitFor { rv.findViewHolderForAdapterPosition(1) != null })
        assertEquals(listOf("61", "62"), (rv.adapter as TouchWallpaperListAdapter).data.take(2).map { it.id }) // load-more may repeat the page

        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TouchWallpaperDetailAct::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(TouchWallpaperDetailAct::class.java, intent).setup()

        val engine = Robolectric.buildService(TouchWallpaperService::class.java).create().get().onCreateEngine()
        engine.onSurfaceCreated(engine.surfaceHolder)
    }

    /** The user leaves the tab before the server's list arrives: the list is kept for when the tab's view comes back. */
    @Test
    fun listArrivingAfterTheTabIsLeftIsKept() {
        s.answer("requestBaseBeans", """{"":[{"":6,"id":"61"}]}""")
        val f = TouchWallpaperListFragment()
        val host = hostFragment(f)
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rcvList)
        host.supportFragmentManager.beginTransaction().remove(f).commitNow()
        assertTrue(StandIn.waitFor { (rv.adapter as TouchWallpaperListAdapter).data.isNotEmpty() })
    }

    /** A drag on the home screen: Android recycles each touch event once the engine's onTouchEvent returns and reuses it
     *  for the next, while the GL thread reads it later; the renderer gets each touch where it was. */
    @Test
    fun wallpaperTouchesReachTheRendererWhereTheyWere() {
        val engine = Robolectric.buildService(TouchWallpaperService::class.java).create().get().onCreateEngine()
        engine.onSurfaceCreated(engine.surfaceHolder)
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        val gl = field(engine, "surfaceView") as GLSurfaceView
        touchWhileGlBusy(gl) { engine.onTouchEvent(it) }
        @Suppress("UNCHECKED_CAST")
        val touches = field(field(engine, "renderer")!!, "touches") as List<FloatArray>
        assertEquals(listOf(10f, 300f), touches.map { it[0] })
    }

    /** The touch wallpaper API hands on the server's wallpapers with their fields. */
    @Test
    fun touchWallpaperApiKeepsTheServersWallpapers() {
        s.answer("sendWithCallback", """{"":[{"id":"61","wallpaperName":"星"}]}""")
        var got: ArrayList<TouchWallpaperBean>? = null
        TouchWallpaperApi().fetchTouchWallpapers(1) { got = it }
        assertTrue(StandIn.waitFor { got != null })
        assertEquals(listOf("61" to "星"), got!!.map { it.id to it.wallpaperName })
    }
}
