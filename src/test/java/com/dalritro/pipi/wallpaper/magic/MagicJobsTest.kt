package com.dalritro.pipi.wallpaper.magic

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.magic.core.view.MagicService
import com.pipi.wallpaper.networkv2.NetConfigHelper
import com.google.android.material.tabs.TabLayout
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
import unnamed.MagicRepository
import java.io.File

/** F7: the magic list (as the interact tab shows it), its preview page and the magic live wallpaper service. */
@RunWith(RobolectricTestRunner::class)
class MagicJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    /** The list fills from the server; a tap opens the preview page with that effect, which fetches its picture and
     *  leaf from the server and renders them; "set" hands the system's live wallpaper page the magic service, and once
     *  that is the wallpaper the effect is saved where the service's renderer reads it (an effect previewed later
     *  changes only the pending one). The success dialog shown next stops: the set count is stored under a hidden
     *  preference key (""), where the dialog reads the user info as a String. The wallpaper service makes its engine,
     *  which hands its GL surface the renderer once the surface exists. The rows are not drawn: their background colours
     *  are hidden strings (Color.parseColor("")). */
    @Test
    fun magicEffectFromTheListIsSetFromItsPreviewPage() {
        val host = System.getProperty(NetConfigHelper.HOST_KEY)
        File(s.folder, "bg32.png").writeText("bg")
        File(s.folder, "leaf32.png").writeText("leaf")
        s.answer("requestMagicByKeyword", """{"":[{"id":31,"wallpaperName":"火"},{"id":32,"wallpaperName":"水",
            "sourceImage":"${host}bg32.png","elementGroup":[{"materialNo":"m32","imgUrl":"${host}leaf32.png"}]}]}""")
        val f = MagicItemFragment()
        hostFragment(f, drawn = false)
        val adapter = f.requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).adapter as MagicAdapter
        assertTrue(StandIn.waitFor { adapter.data.map { it.id } == listOf(31, 32) })

        adapter.getOnItemClickListener()!!.onItemClick(adapter, f.requireView(), 1) // the row's tap
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val preview = Robolectric.buildActivity(MagicPreviewActicity::class.java, intent).setup().get()
        assertEquals(32, preview.bean!!.id)
        val set = preview.findViewById<View>(R.id.tvSetWallpaper)
        assertTrue(StandIn.waitFor { set.isEnabled })

        set.performClick()
        val chooser = shadowOf(preview).nextStartedActivityForResult
        val service = chooser.intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!
        assertEquals(MagicService::class.java.name, service.className)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        WallpaperManager.getInstance(preview).setWallpaperComponent(service) // the system page sets what the user picks
        runCatching { shadowOf(preview).receiveResult(chooser.intent, Activity.RESULT_OK, null) } // the success dialog stops
        MagicRepository.saveMaterial("31", "m31")
        assertEquals("32", MagicRepository.getKey(false))
        assertEquals("m32", MagicRepository.getMaterial(false))

        val engine = Robolectric.buildService(MagicService::class.java).create().get().onCreateEngine()
        engine.onSurfaceCreated(engine.surfaceHolder)
    }

    /** The magic page shows the server's categories as its tabs. */
    @Test
    fun magicPageOpensWithItsTabs() {
        s.answer("requestCategoryPage", """{"":[{"id":5,"name":"粒子"},{"id":6,"name":"光效","defaultShow":true}]}""")
        val a = Robolectric.buildActivity(MagicActivity::class.java).setup().get()
        val tabs = a.findViewById<TabLayout>(R.id.baseTabOptions)
        assertTrue(StandIn.waitFor { tabs.tabCount == 2 })
        assertEquals("光效", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text)
    }

    /** Offline, the magic page shows its retry page; tapped twice before the answers come, it keeps one page per tab. */
    @Test
    fun magicPageRetriedTwiceKeepsOnePagePerTab() {
        val a = Robolectric.buildActivity(MagicActivity::class.java).setup().get()
        val retry = a.findViewById<View>(R.id.baseTabNoNetRoot)
        assertTrue(StandIn.waitFor { retry.visibility == View.VISIBLE }) // no answer yet: the stand-in server says 404
        s.answer("requestCategoryPage", """{"":[{"id":5,"name":"粒子"},{"id":6,"name":"光效"}]}""")
        retry.performClick(); retry.performClick()
        val tabs = a.findViewById<TabLayout>(R.id.baseTabOptions)
        assertTrue(StandIn.waitFor { tabs.tabCount >= 2 })
        val end = System.currentTimeMillis() + 1500
        StandIn.waitFor { System.currentTimeMillis() > end } // the second answer comes too
        assertEquals(2, tabs.tabCount)
        assertEquals(2, a.adapter.itemCount)
    }

    /** The magic tab's retry, tapped twice after a failed load, leaves one page per category when both answers come. */
    @Test
    fun magicTabRetriedTwiceKeepsOnePagePerTab() {
        val f = MagicFragment()
        hostFragment(f, drawn = false)
        var end = System.currentTimeMillis() + 1500
        StandIn.waitFor { System.currentTimeMillis() > end } // the first load fails: the stand-in server says 404
        s.answer("requestCategoryPage", """{"":[{"id":5,"name":"粒子"},{"id":6,"name":"光效"}]}""")
        val retry = f.requireView().findViewById<View>(R.id.clNoNetRoot)
        retry.performClick(); retry.performClick()
        val tabs = f.requireView().findViewById<TabLayout>(R.id.magicTbHome)
        assertTrue(StandIn.waitFor { tabs.tabCount >= 2 })
        end = System.currentTimeMillis() + 1500
        StandIn.waitFor { System.currentTimeMillis() > end } // the second answer comes too
        assertEquals(2, tabs.tabCount)
        assertEquals(2, f.adapter.itemCount)
    }
}
